package app.chat;

import com.priravik.driver.R;

/** Views of a chat message row: the bubble, the location icon, the sender, the text and the time. */
public abstract class OptionsRemoteRepository {
    public static int a = R.id.chatMessageBubble;
    public static int b = R.id.chatMessageLocation;
    public static int c = R.id.chatMessageSender;
    public static int d = R.id.chatMessageText;
    public static int e = R.id.chatMessageTime;
}
