package di.modules;

/** The object that {@link PushMessagesDismisser} provides; its users call no members of it. */
public final class DismissedPushState {
}
