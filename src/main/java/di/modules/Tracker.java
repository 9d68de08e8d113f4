/*
 * Dagger factory for TrackingState. It keeps one static INSTANCE, and each get() returns a newly
 * created state.
 */
package di.modules;

public final class Tracker implements dagger.internal.Factory {

    public static final Tracker INSTANCE = new Tracker();

    private Tracker() {
    }

    public static final Tracker getInstance() {
        return INSTANCE;
    }

    public static final TrackingState createTrackingState() {
        return new TrackingState();
    }

    @Override
    public TrackingState get() {
        return createTrackingState();
    }

}
