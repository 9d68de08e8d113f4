package app.res;

/** Layouts of the sound and city-maps settings screens: static, not final. */
public abstract class LayoutIds {
    public static int ringtonesLayout = R.layout.ringtones_layout;
    public static int ixleZoLayout = R.layout.ixle_zo_layout;
}
