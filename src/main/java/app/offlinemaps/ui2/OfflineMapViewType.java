package app.offlinemaps.ui2;

import com.priravik.driver.R;

/** View types of the offline map list: each is the layout that its holder inflates. */
public abstract class OfflineMapViewType {
    public static int DEFAULT = R.layout.item_offline_map;
    public static int UPDATABLE = R.layout.item_offline_map_updatable;
    public static int UNAVAILABLE = R.layout.item_offline_map_unavailable;
    public static int INDETERMINATE = R.layout.item_offline_map_indeterminate;
    public static int PROGRESS = R.layout.item_offline_map_progress;
    public static int LOADING = R.layout.item_offline_map_loading;
    public static int OUTDATED = R.layout.item_offline_map_outdated;
}
