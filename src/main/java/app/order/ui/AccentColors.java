package app.order.ui;

import com.priravik.driver.R;

/** Colours of the order cards and the order section: new, visited, accent. */
public abstract class AccentColors {
    public static int a = R.color.accent_colors_a;
    public static int c = R.color.accent_colors_c;
    public static int accent = R.color.accent_colors_accent;
    public static int new_order = R.color.accent_colors_new_order;
    public static int pending_order = R.color.accent_colors_pending_order;
}
