/*
 * Holds the navigation action and graph ids that other code reads from one place. Each field is
 * copied from the app's R.id when the class initializes, so a later write changes the value that
 * every following reader sees.
 */
package navgraph;

import com.priravik.driver.R;

/** Navigation ids of the app's graphs (actions and graph destinations): static, not final. */
public abstract class NavIds {
    public static int ActionListToDetails = R.id.action_list_to_details;
    /**
     * Unlike its neighbours, this names a whole graph rather than an action.
     */
    public static int DESTINATION_ID = R.id.create_order_graph;
    public static int actionDefault = R.id.actionDefault;
    public static int actionOrganization = R.id.actionOrganization;
    public static int action_order_to_edit_order = R.id.action_order_to_edit_order;
    public static int action_order_to_order_actions = R.id.action_order_to_order_actions;
    public static int action_order_to_order_map = R.id.action_order_to_order_map;
    public static int orderCancel = R.id.orderCancel;
}
