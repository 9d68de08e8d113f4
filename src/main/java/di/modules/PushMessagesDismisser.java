/*
 * Dagger factory for DismissedPushState. INSTANCE is the shared factory, and get() calls
 * createDismissedPushState, so every call returns a separate state object.
 */
package di.modules;

public final class PushMessagesDismisser implements dagger.internal.Factory {

    public static final PushMessagesDismisser INSTANCE = new PushMessagesDismisser();

    private PushMessagesDismisser() {
    }

    public static final PushMessagesDismisser getInstance() {
        return INSTANCE;
    }

    public static final DismissedPushState createDismissedPushState() {
        return new DismissedPushState();
    }

    @Override
    public DismissedPushState get() {
        return createDismissedPushState();
    }

}
