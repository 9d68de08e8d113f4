package app.ui.design;

import com.priravik.driver.R;

/**
 * The base theme that contexts without an activity are wrapped in.
 */
public abstract class TextStyles {
    public static int baseTheme = R.style.AppTheme;
}
