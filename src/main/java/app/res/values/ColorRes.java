package app.res.values;

import com.priravik.driver.R;

/** Colours of the order counter badge: static, not final. */
public abstract class ColorRes {
    public static int counterEmpty = R.color.counterEmpty;
    public static int counterFilled = R.color.counterFilled;
    // The order's price text when the order gives no colour, and the price details' background.
    public static int priceText = R.color.priceDefaultText;
    public static int priceDetailsBackground = R.color.priceDetailsBackground;
}
