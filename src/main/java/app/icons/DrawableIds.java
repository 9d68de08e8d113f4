/*
 * Holds drawable resource ids for the driver app's icons as public static fields, each set from
 * R.drawable when the class loads.
 */
package app.icons;

/**
 * Icons of the driver app: static, not final.
 */
public abstract class DrawableIds {
    /**
     * None of these fields is final, so any code may reassign one at run time, and every later
     * reader gets the new id rather than the R value. Names such as drive_ic_na_cancel_search_ride
     * repeat the resource names they are set from.
     */
    public static int arrow = R.drawable.arrow;
    public static int auction = R.drawable.auction;
    public static int drive_ic_na_cancel_search_ride = R.drawable.drive_ic_na_cancel_search_ride;
    public static int ic_air_conditioner = R.drawable.ic_air_conditioner;
    public static int ic_animals = R.drawable.ic_animals;
    public static int ic_auction = R.drawable.ic_auction;
    public static int ic_back = R.drawable.ic_back;
    public static int ic_baggage = R.drawable.ic_baggage;
    public static int ic_cashback = R.drawable.ic_cashback;
    public static int ic_change = R.drawable.ic_change;
    public static int ic_child = R.drawable.ic_child;
    public static int ic_client_debt = R.drawable.ic_client_debt;
    public static int ic_extra_services = R.drawable.ic_extra_services;
    public static int ic_jump_start = R.drawable.ic_jump_start;
    public static int ic_meeting = R.drawable.ic_meeting;
    public static int ic_mileage = R.drawable.ic_mileage;
    public static int ic_regular_client = R.drawable.ic_regular_client;
    public static int ic_tips = R.drawable.ic_tips;
    public static int ic_towing = R.drawable.ic_towing;
    public static int ic_urgency = R.drawable.ic_urgency;
    public static int ic_waiting = R.drawable.ic_waiting;
    public static int ic_zone_special = R.drawable.ic_zone_special;
    public static int sheetCollapsedIcon = R.drawable.sheet_collapsed_icon;
    public static int sheetExpandedIcon = R.drawable.sheet_expanded_icon;
    public static int star = R.drawable.star;
}
