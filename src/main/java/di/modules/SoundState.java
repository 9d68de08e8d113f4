package di.modules;

/** The object that {@link PushSoundController} provides; its users call no members of it. */
public final class SoundState {
}
