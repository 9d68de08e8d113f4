/*
 * Dagger factory for MessageHandler. INSTANCE is shared, and each get() builds a new handler
 * through the static creator.
 */
package di.modules;

public final class LoginRequest implements dagger.internal.Factory {

    public static final LoginRequest INSTANCE = new LoginRequest();

    private LoginRequest() {
    }

    public static final LoginRequest getInstance() {
        return INSTANCE;
    }

    public static final MessageHandler createMessageHandler() {
        return new MessageHandler();
    }

    @Override
    public MessageHandler get() {
        return createMessageHandler();
    }

}
