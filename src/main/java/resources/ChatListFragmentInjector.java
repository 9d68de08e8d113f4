package resources;

/**
 * The navigation graph whose back stack entry holds the intercity order's view model (shared by
 * the order screen and its map), under the holder name the map screen gives it: static, not final.
 */
public abstract class ChatListFragmentInjector {
    public static int sharedIntercityOrderScreenBinding = R.id.shared_intercity_graph;
}
