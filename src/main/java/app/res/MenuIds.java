package app.res;

/** Menus of the settings screens: static, not final. */
public abstract class MenuIds {
    public static int ringtonesMenu = R.menu.ringtones_menu;
}
