package ids;

/**
 * Id of the edit frame inside AppCompat's SearchView layout.
 */
public abstract class SearchViewLayoutId {
    public static final int ID = androidx.appcompat.R.id.search_edit_frame;
}
