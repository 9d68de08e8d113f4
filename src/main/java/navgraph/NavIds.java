package navgraph;

import com.priravik.driver.R;

/** Navigation action ids of the system notifications graph. */
public abstract class NavIds {
    public static int ActionListToDetails = R.id.action_list_to_details;
}
