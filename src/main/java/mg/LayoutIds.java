/*
 * Exposes three list layouts from R as non-final static fields that are read at run time.
 */
package mg;

import com.priravik.driver.R;

/**
 * Ids of layouts.
 */
public abstract class LayoutIds {
    public static int action_list = R.layout.action_list;
    public static int button_list = R.layout.button_list;
    public static int coordinator_list = R.layout.coordinator_list;
}
