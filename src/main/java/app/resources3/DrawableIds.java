package app.resources3;

/**
 * Drawables that the order screens set by id: static, not final. Where the app already has the
 * picture (the action icons, the payment marks), the field names that one.
 */
public abstract class DrawableIds {
    // The order details' actions sheet
    public static int unload = R.drawable.order_action_unload;
    public static int photo = R.drawable.order_action_photo;
    public static int callToClient = R.drawable.action_call_icon;
    public static int clientChat = R.drawable.action_chat_icon;
    public static int operatorChat = R.drawable.action_operator_icon;
    public static int moneyTransferToClient = R.drawable.action_money_icon;
    public static int hold = R.drawable.order_action_hold;
    public static int complete = R.drawable.order_action_complete;
    public static int fiscalization = R.drawable.action_fiscalization_icon;
    public static int pickup = R.drawable.order_action_pickup;

    // Order rows and the intercity passengers
    public static int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static int ic_arrow = R.drawable.ic_arrow;
    public static int ic_auction = R.drawable.ic_auction;
    public static int ic_payment_done = R.drawable.payment_done;
    public static int ic_payment_in_progress = R.drawable.payment_in_progress;
    public static int ic_shared_intercity = R.drawable.ic_shared_intercity;
    public static int ic_star = R.drawable.ic_star;
}
