package app.res.values;

import com.priravik.driver.R;

/** Icons of an order's price block: static, not final. */
public abstract class DrawableIds {
    public static int icPaymentInProgress = R.drawable.payment_in_progress;
    public static int icPaymentDone = R.drawable.payment_done;
    // Collapsed details offer to open them (arrow down); open details offer to close them.
    public static int icPriceDetailsCollapsed = R.drawable.arrow_down;
    public static int icPriceDetailsExpanded = R.drawable.arrow_up;
}
