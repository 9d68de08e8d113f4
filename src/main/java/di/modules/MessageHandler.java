package di.modules;

/** The object that {@link LoginRequest} provides; its users call no members of it. */
public final class MessageHandler {
}
