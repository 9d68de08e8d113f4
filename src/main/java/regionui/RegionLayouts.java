package regionui;

/** Layouts of the city selection screen and its rows: static, not final. */
public abstract class RegionLayouts {
    public static int citySelect = R.layout.city_select;
    public static int cityItem = R.layout.city_item;
}
