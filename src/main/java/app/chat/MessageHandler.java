/*
 * Holds chat row layout ids in static fields; a and layoutRes hold the same layout.
 */
package app.chat;

import com.priravik.driver.R;

/** Layouts of chat message rows. */
public abstract class MessageHandler {
    public static int a = R.layout.chat_message;
    public static int b = R.layout.chat_message_status;
    public static int layoutRes = R.layout.chat_message;
}
