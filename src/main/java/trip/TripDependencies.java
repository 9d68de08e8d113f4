package trip;

/** What the trip feature asks of the app component: it has no code in this build, so nothing. */
public interface TripDependencies {
}
