package app.chat;

import com.priravik.driver.R;

/** Bubble shapes of chat messages by their place in a group of messages. */
public abstract class PelteDor {
    public static int a = R.drawable.chat_bubble_first;
    public static int b = R.drawable.chat_bubble_last;
    public static int c = R.drawable.chat_bubble_middle;
    public static int d = R.drawable.chat_status_first;
    public static int e = R.drawable.chat_status_last;
    public static int f = R.drawable.chat_status_middle;
}
