package app.res.drawables;

import com.priravik.driver.R;

/**
 * IDs of the drawables that the order screens name.
 */
public abstract class DrawableIds {
    // Route point icons of an order's address list: first, intermediate and last stop.
    public static int icAddressFirst = R.drawable.ic_address_first;
    public static int icAddressMiddle = R.drawable.ic_address_middle;
    public static int icAddressLast = R.drawable.ic_address_last;
    // An order option without an icon of its own, and the purchases line (courier or plain).
    public static int ic_option_placeholder = R.drawable.image_placeholder;
    public static int ic_purchases = R.drawable.ic_purchases;
    public static int ic_courier_purchases = R.drawable.ic_courier_purchases;
}
