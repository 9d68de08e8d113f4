package layouts;

/**
 * Layout resource ids of the cancel-order screen.
 */
public abstract class CancelOrderLayouts {
    public static int reasonItem = R.layout.item_cancel_reason;
}
