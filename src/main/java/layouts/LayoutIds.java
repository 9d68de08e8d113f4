package layouts;

/**
 * Layout resource ids that the screens look up by name: static, not final.
 */
public abstract class LayoutIds {
    public static int checkbox_item = R.layout.checkbox_item;
}
