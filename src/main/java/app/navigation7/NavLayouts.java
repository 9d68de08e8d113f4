package app.navigation7;

/**
 * Layouts of the navigation screens: static, not final.
 */
public abstract class NavLayouts {
    public static int fragment_container = R.layout.fragment_container;
}
