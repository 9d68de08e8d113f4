package app.resources3;

import com.priravik.driver.R;

/** Colours of the offline map list. */
public abstract class ColorRes {
    public static int progressTint = R.color.offlineMapProgressTint;
}
