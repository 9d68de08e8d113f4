package di.modules;

/** The object that {@link Destination} provides; its users call no members of it. */
public final class DestinationState {
}
