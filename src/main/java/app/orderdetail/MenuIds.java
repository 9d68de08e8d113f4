package app.orderdetail;

import com.priravik.driver.R;

/** Menus of the order screens' toolbars: static, not final. */
public abstract class MenuIds {
    public static int t_more_v2 = R.menu.t_more_v2;
}
