package app.driver.orders;

import com.priravik.driver.R;

/** Colours of the order cards shown to the driver. */
public abstract class DriverColors {
    public static int priceCaptionBackground = R.color.priceCaptionBackground;
}
