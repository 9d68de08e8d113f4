package app.preferences;

/** Views of the settings activities' layout: static, not final. */
public abstract class ViewIds {
    public static int fragmentContainer = R.id.fragment_container;
}
