package app;

import com.priravik.driver.R;

/** Navigation action ids that leave the shared-intercity order list: static, not final. */
public abstract class ActionTypes {
    public static int ORDER_INFO = R.id.action_list_to_order_info;
    public static int CREATE_ORDER = R.id.action_list_to_create_order;
}
