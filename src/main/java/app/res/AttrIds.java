package app.res;

/**
 * IDs of the theme attributes that the screens read by name.
 */
public abstract class AttrIds {
    public static int primaryButtonStyle = R.attr.primaryButtonStyle;
    public static int secondaryButtonStyle = R.attr.secondaryButtonStyle;
}
