package app.graphics;

import com.priravik.driver.R;

/**
 * The permission wizard's step icons, by id: static, not final.
 */
public abstract class DrawableIds {
    public static int bubblesIcon = R.drawable.bubbles_icon;
    public static int locationIcon = R.drawable.location_icon;
    public static int defaultIcon = R.drawable.default_icon;
}
