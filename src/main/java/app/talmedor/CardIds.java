/*
 * Holds the shift cards' view ids, each read from R.id when the class is first initialized; it is
 * abstract with only static fields, so it is used without instances.
 */
package app.talmedor;

/**
 * View ids of the shift cards: static, not final.
 */
public abstract class CardIds {
    public static int captionView = R.id.captionView;
    public static int errorMessage = R.id.errorMessage;
    public static int progress = R.id.progress;
    public static int retry = R.id.retry;
    public static int shiftList = R.id.shiftList;
    public static int subtitleView = R.id.subtitleView;
    public static int textView = R.id.textView;
    public static int titleView = R.id.titleView;
    public static int valueView = R.id.valueView;
}
