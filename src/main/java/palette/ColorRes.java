package palette;

import com.priravik.driver.R;

/** Colours of the menu's wallet card and the main screen's controls: static, not final. */
public abstract class ColorRes {
    public static int white = R.color.white;
    public static int text_secondary = R.color.text_secondary;
    public static int divider = R.color.divider;
}
