package calls;

/** What the calls feature asks of the app component: it has no code in this build, so nothing. */
public interface CallsDependencies {
}
