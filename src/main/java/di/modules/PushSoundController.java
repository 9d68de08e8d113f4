/*
 * Dagger factory for SoundState. The factory is a single static instance, and each get() creates a
 * new SoundState.
 */
package di.modules;

public final class PushSoundController implements dagger.internal.Factory {

    public static final PushSoundController INSTANCE = new PushSoundController();

    private PushSoundController() {
    }

    public static final PushSoundController getInstance() {
        return INSTANCE;
    }

    public static final SoundState createSoundState() {
        return new SoundState();
    }

    @Override
    public SoundState get() {
        return createSoundState();
    }

}
