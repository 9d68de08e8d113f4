/*
 * Dagger factory for DestinationState. The factory is a singleton, but get() returns a new
 * DestinationState on every call.
 */
package di.modules;

public final class Destination implements dagger.internal.Factory {

    public static final Destination INSTANCE = new Destination();

    private Destination() {
    }

    public static final Destination getInstance() {
        return INSTANCE;
    }

    public static final DestinationState createDestinationState() {
        return new DestinationState();
    }

    @Override
    public DestinationState get() {
        return createDestinationState();
    }

}
