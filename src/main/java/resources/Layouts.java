package resources;

/**
 * Layout resource ids, as in Ids: static, not final.
 */
public abstract class Layouts {
    public static int activity_menu = R.layout.activity_menu;
    public static int wheelTextItem = R.layout.time_wheel_text_item;
}
