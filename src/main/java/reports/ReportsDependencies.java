package reports;

/** What the reports feature asks of the app component: it has no code in this build, so nothing. */
public interface ReportsDependencies {
}
