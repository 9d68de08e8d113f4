package di.modules;

/** The object that {@link RemoteRepository} provides; its users call no members of it. */
public final class CurrentLanguageSource {
}
