/*
 * Holds ids for XML-backed resources in two groups: fifty-five numeric literals, then a block of
 * fields copied from the generated R class. All of the R-backed fields are R.layout entries except
 * the last one, which is an R.xml entry. Every field is a public static int without final. Its
 * value is set at class initialization but can still be reassigned by any caller, and any code
 * that reads it afterwards sees the new value.
 */
package app.orderdetail;

/**
 * IDs of XML files
 */
public abstract class XmlIds {
    /**
     * The literal ids do not track R, so if the resource table is rebuilt with different ids,
     * these numbers keep their old values.
     */
    public static int xml_7f0d0109 = 2131558665;
    public static int xml_7f0d0123 = 2131558691;
    public static int xml_7f0d0139 = 2131558713;
    public static int xml_7f0d013d = 2131558717;
    public static int xml_7f0d0140 = 2131558720;
    public static int xml_7f0d0141 = 2131558721;
    public static int xml_7f0d015d = 2131558749;
    public static int xml_7f0d015e = 2131558750;
    public static int xml_7f0d016f = 2131558767;
    public static int xml_7f0d0176 = 2131558774;
    public static int xml_7f0d0177 = 2131558775;
    public static int xml_7f0d0181 = 2131558785;
    public static int xml_7f0d018a = 2131558794;
    public static int xml_7f0d019f = 2131558815;
    public static int xml_7f0d01e7 = 2131558887;
    public static int xml_7f0d01e8 = 2131558888;
    public static int xml_7f0d01e9 = 2131558889;
    public static int xml_7f0d0204 = 2131558916;
    public static int xml_7f0d0209 = 2131558921;
    public static int xml_7f0d020c = 2131558924;
    public static int xml_7f0d020d = 2131558925;
    public static int xml_7f0d0210 = 2131558928;
    public static int xml_7f0d0211 = 2131558929;
    public static int xml_7f0d0215 = 2131558933;
    public static int xml_7f0d0216 = 2131558934;
    public static int xml_7f0d0219 = 2131558937;
    /**
     * From here the literals no longer follow ascending name order; code reaches fields by name,
     * so declaration order has no effect on their values.
     */
    public static int xml_7f0d0036 = 2131558454;
    public static int xml_7f0d021a = 2131558938;
    public static int xml_7f0d0041 = 2131558465;
    public static int xml_7f0d021b = 2131558939;
    public static int xml_7f0d005f = 2131558495;
    public static int xml_7f0d021e = 2131558942;
    public static int xml_7f0d0060 = 2131558496;
    public static int xml_7f0d0068 = 2131558504;
    public static int xml_7f0d006a = 2131558506;
    public static int xml_7f0d006b = 2131558507;
    /**
     * Consecutive names such as 006a through 006f are independent fields, and nothing here links
     * one to the next.
     */
    public static int xml_7f0d006c = 2131558508;
    public static int xml_7f0d006d = 2131558509;
    public static int xml_7f0d006e = 2131558510;
    public static int xml_7f0d006f = 2131558511;
    public static int xml_7f0d0081 = 2131558529;
    public static int xml_7f0d0082 = 2131558530;
    public static int xml_7f0d0084 = 2131558532;
    public static int xml_7f0d0085 = 2131558533;
    public static int xml_7f0d0087 = 2131558535;
    public static int xml_7f0d0096 = 2131558550;
    public static int xml_7f0d00a1 = 2131558561;
    public static int xml_7f0d00b8 = 2131558584;
    public static int xml_7f0d00bd = 2131558589;
    public static int xml_7f0d00be = 2131558590;
    public static int xml_7f0d00c2 = 2131558594;
    public static int xml_7f0d00d7 = 2131558615;
    public static int xml_7f0d00e7 = 2131558631;
    public static int xml_7f0d00eb = 2131558635;
    /**
     * This is the last literal; the fields after it read R instead of embedding numbers.
     */
    public static int xml_7f0d0106 = 2131558662;

    // Named resources; aapt gives their values.
    public static int actionFilter = R.layout.action_filter;
    /**
     * Each R-backed field copies its value from R once, when XmlIds is initialized.
     */
    public static int assign_order = R.layout.assign_order;
    /**
     * containerLayout and container_layout both read R.layout.container_layout, so they start
     * equal; assigning one leaves the other unchanged.
     */
    public static int containerLayout = R.layout.container_layout;
    public static int container_layout = R.layout.container_layout;
    public static int control_common_view = R.layout.control_common_view;
    public static int control_custom_button_view = R.layout.control_custom_button_view;
    public static int control_panic_view_new = R.layout.control_panic_view_new;
    /**
     * customPriceDialog, dialogButtons, dialogButtonsReversed and dialogMessage each read a
     * different R.layout entry, so each holds its own id.
     */
    public static int customPriceDialog = R.layout.custom_price_dialog;
    public static int dialogButtons = R.layout.dialog_buttons;
    public static int dialogButtonsReversed = R.layout.dialog_buttons_reversed;
    public static int dialogMessage = R.layout.dialog_message;
    public static int fragmentSlideMenu = R.layout.fragment_slide_menu;
    public static int fragment_order_detail_map = R.layout.fragment_order_detail_map;
    public static int fragment_order_details = R.layout.fragment_order_details;
    public static int geoColumnItem = R.layout.geo_column_item;
    public static int geoColumnsView = R.layout.geo_columns_view;
    /**
     * Each of the item fields below reads a different R.layout entry, and none of them shares an
     * entry with another field.
     */
    public static int itemListView = R.layout.item_list_view;
    public static int itemPhotoSource = R.layout.item_photo_source;
    public static int itemRecommendationHint = R.layout.item_recommendation_hint;
    public static int itemRecommendationOrder = R.layout.item_recommendation_order;
    public static int itemTextView = R.layout.item_text_view;
    public static int itemWebView = R.layout.item_web_view;
    public static int item_add_option = R.layout.item_add_option;
    public static int item_additional_info = R.layout.item_additional_info;
    public static int item_order_icon = R.layout.item_order_icon;
    public static int item_order_option = R.layout.item_order_option;
    public static int item_route_order = R.layout.item_route_order;
    public static int listItemText = R.layout.list_item_text;
    public static int notificationOrder = R.layout.notification_order;
    public static int notificationOrderIcon = R.layout.notification_order_icon;
    public static int optionItem = R.layout.option_item;
    public static int optionMoreButton = R.layout.option_more_button;
    public static int optionsView = R.layout.options_view;
    /**
     * orderActionItem and orderActionsPopup read different R entries, so they hold different ids
     * at initialization.
     */
    public static int orderActionItem = R.layout.order_action_item;
    public static int orderActionsPopup = R.layout.order_actions_popup;
    public static int order_countdown = R.layout.order_countdown;
    public static int order_wait = R.layout.order_wait;
    public static int organizationDropDownItem = R.layout.organization_drop_down_item;
    public static int organizationItem = R.layout.organization_item;
    public static int priceInfoView = R.layout.price_info_view;
    public static int timeSliderPanel = R.layout.time_slider_panel;
    public static int view_screen_progress_panel_state = R.layout.view_screen_progress_panel_state;
    public static int w = R.layout.w;
    public static int x = R.layout.x;
    /**
     * This is the only R.xml entry in the class; it is not a layout id, so it must not be inflated
     * as a layout.
     */
    public static int sound_settings = R.xml.sound_settings;
}
