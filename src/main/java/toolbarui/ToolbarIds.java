package toolbarui;

/** The toolbar of the settings screens' layouts: static, not final. */
public abstract class ToolbarIds {
    public static int toolbar = R.id.toolbar;
}
