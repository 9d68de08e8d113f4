package dimens;

import com.priravik.driver.R;

/**
 * IDs of XML dimensions the order detail map's buttons read.
 */
public abstract class DimenIds {
    public static int actionButtonTextSize = R.dimen.actionButtonTextSize;
}
