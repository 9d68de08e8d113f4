package photocontrol;

/** What the photocontrol feature asks of the app component: it has no code in this build, so nothing. */
public interface PhotoControlDependencies {
}
