package di.modules;

/** The object that {@link Tracker} provides; its users call no members of it. */
public final class TrackingState {
}
