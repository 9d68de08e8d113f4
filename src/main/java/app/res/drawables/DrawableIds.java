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
    // The order card's comment tiles: purchases, balance, extra info and the client's message.
    public static int icPurchases = R.drawable.ic_purchases;
    public static int icBalance = R.drawable.courier;
    public static int icDopInfo = R.drawable.courier;
    public static int icClientsInfo = R.drawable.client;
    // The order option icons by option code (OrderShortViews).
    public static int P1 = R.drawable.ic_waiting;
    public static int M1 = R.drawable.ic_urgency;
    public static int p = R.drawable.ic_baggage;
    public static int O = R.drawable.ic_child;
    public static int k = R.drawable.ic_animals;
    public static int i = R.drawable.ic_extra_services;
    public static int q = R.drawable.ic_jump_start;
    public static int o = R.drawable.ic_auction;
    public static int L1 = R.drawable.ic_towing;
    public static int L0 = R.drawable.ic_mileage;
    public static int S = R.drawable.ic_air_conditioner;
    public static int E = R.drawable.ic_cashback;
    public static int F = R.drawable.ic_change;
    public static int T = R.drawable.ic_regular_client;
    public static int A0 = R.drawable.ic_meeting;
    public static int m1 = R.drawable.ic_zone_special;
    public static int P = R.drawable.ic_client_debt;
    public static int J1 = R.drawable.ic_tips;
}
