package di.modules;

/** The object that {@link OptionsRemoteRepository} provides; its users call no members of it. */
public final class PelteDor {
}
