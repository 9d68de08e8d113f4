/*
 * Exposes layout resource ids as static int fields, copied from R.layout and from
 * app.res.ids.LayoutIds once, when this class is first initialized.
 */
package app.resources2;

import com.priravik.driver.R;

public abstract class LayoutIds {
    public static int orderServiceCardRowOrderPosition = R.layout.order_service_card_row_order_position;
    public static int orderServiceCardRowTelephonePersons = R.layout.order_service_card_row_telephone_persons;
    public static int orderServiceCardRowService = R.layout.order_service_card_row_service;

    /** The VoIP sheets' layouts, whose fixed ids app.res.ids.LayoutIds holds. */
    public static int layoutIdB = app.res.ids.LayoutIds.layoutIdB;
    public static int layoutIdC = app.res.ids.LayoutIds.layoutIdC;
}
