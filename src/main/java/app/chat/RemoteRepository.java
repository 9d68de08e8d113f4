/*
 * Holds chat colour resource ids in static fields that are not final. messageColor holds the
 * help-bubble colour, and senderColor holds the for-me-bubble colour.
 */
package app.chat;

import com.priravik.driver.R;

/** Colours of the chat's message bubbles and texts. */
public abstract class RemoteRepository {
    public static int b = R.color.chatIncomingBubble;
    public static int d = R.color.chatMessageTime;
    public static int e = R.color.chatStatusBubble;
    public static int f = R.color.chatWarningBubble;
    public static int g = R.color.chatWarningText;
    public static int messageColor = R.color.chatHelpBubble;
    public static int senderColor = R.color.chatForMeBubble;
}
