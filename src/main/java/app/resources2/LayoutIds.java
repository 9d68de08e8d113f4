package app.resources2;

import com.priravik.driver.R;

public abstract class LayoutIds {
    /**
     * Row layouts for the order service card. As in ViewIds, these are static but not final.
     */
    public static int orderServiceCardRowOrderPosition = R.layout.order_service_card_row_order_position;
    public static int orderServiceCardRowTelephonePersons = R.layout.order_service_card_row_telephone_persons;
    public static int orderServiceCardRowService = R.layout.order_service_card_row_service;
}
