package about;

/** What the about feature asks of the app component: it has no code in this build, so nothing. */
public interface AboutDependencies {
}
