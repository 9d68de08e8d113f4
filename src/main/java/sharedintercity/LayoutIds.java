package sharedintercity;

/**
 * Layouts of the intercity order screens that the fragments pass to their base class: static, not final.
 */
public abstract class LayoutIds {
    public static int fragment_shared_intercity_order = R.layout.fragment_shared_intercity_order;
    public static int page_intercity_order = R.layout.page_intercity_order;
}
