/*
 * Layout resource IDs from two sources: seven literal numbers set in the static initializer, and
 * fields copied from the generated R.layout class when this class initializes.
 */
package app.res.ids;

public abstract class LayoutIds {
    public static int layoutIdA;
    public static int layoutIdB;
    public static int layoutIdC;
    public static int layoutIdD;
    public static int layoutIdE;
    public static int layoutIdF;
    public static int layoutIdG;

    static {
        // Literals do not follow regenerated resources the way the R.layout fields do, so they
        // must be updated by hand if the layouts change.
        layoutIdA = 2131558456;
        layoutIdB = 2131558470;
        layoutIdC = 2131558491;
        layoutIdD = 2131558501;
        layoutIdE = 2131558502;
        layoutIdF = 2131558503;
        layoutIdG = 2131558557;
    }

    // Named resources; aapt gives their values.
    public static int chat_filter_dialog = R.layout.chat_filter_dialog;
    /**
     * R.layout is read once, at class initialization, and the field keeps whatever value R held
     * then.
     */
    public static int containerItem = R.layout.container_item;
    public static int fragmentChat = R.layout.fragment_chat;
    public static int messageSendPositionLayout = R.layout.message_send_position_layout;
    public static int panic_v2_activity = R.layout.panic_v2_activity;
}
