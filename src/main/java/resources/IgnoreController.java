package resources;

/** The intercity order map's layout, under the holder name the map screen gives it: static, not final. */
public abstract class IgnoreController {
    public static int fragment_shared_intercity_order_map = R.layout.fragment_shared_intercity_order_map;
}
