package notifications;

/** What the app component hands the notifications code under this name: nothing that the code asks for. */
public interface MessageHandler {
}
