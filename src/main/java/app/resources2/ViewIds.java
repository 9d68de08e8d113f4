/*
 * Mirrors view ids from R.id into static int fields whose values are copied once, when this class
 * is first initialized.
 */
package app.resources2;

import com.priravik.driver.R;

/**
 * View resource IDs.
 */
public abstract class ViewIds {
    /**
     * These fields are not final, so an assignment anywhere changes the value for every later
     * reader; nothing here sets them back.
     */
    public static int orderDetailsMapHolder = R.id.order_details_map_holder;
    public static int statusDetail = R.id.status_detail;
    public static int fullDescriptionContainer = R.id.full_description_container;
    public static int routesContainer = R.id.routes_container;
    public static int currentPriceBlock = R.id.current_price_block;
    public static int distanceBlock = R.id.distance_block;
    public static int freeTimeBlock = R.id.free_time_block;
    public static int serviceBlock = R.id.service_block;
    public static int forbiddenRouteBlock = R.id.forbidden_route_block;
    public static int paymentMethodBlock = R.id.payment_method_block;

    /**
     * Each field name is the camelCase form of its R.id name, so renaming an id in the layout
     * resources means changing both sides of its line.
     */
    public static int fareMaxChangeButton = R.id.fare_max_change_button;
    public static int fareChangedBlock = R.id.fare_changed_block;
    public static int restoreOrderBlock = R.id.restore_order_block;
    public static int totalWaitingBlock = R.id.total_waiting_block;
    public static int contactsInviteBlock = R.id.contacts_invite_block;
    public static int selfBookBlock = R.id.self_book_block;
    public static int orderServiceCardAppBarLayout = R.id.order_service_card_app_bar_layout;
    public static int forbiddenRouteBlockText = R.id.forbidden_route_block_text;
    public static int changedPriceBlockTitle = R.id.changed_price_block_title;
    public static int restoreOrderBlockText = R.id.restore_order_block_text;
    public static int totalWaitingBlockTitle = R.id.total_waiting_block_title;
    public static int totalPriceBlockTitle = R.id.total_price_block_title;
    public static int contactsInviteBlockText = R.id.contacts_invite_block_text;
    public static int orderCountryRepoSuggestText = R.id.order_country_repo_suggest_text;
    /**
     * The field follows the id name letter for letter; changing the resource id without this line
     * stops the code from compiling.
     */
    public static int taximeterProfileDetaileCard = R.id.taximeter_profile_detaile_card;
    public static int paymentGroupHolder = R.id.payment_group_holder;
    public static int orderDetailsScroll = R.id.order_details_scroll;
    public static int orderActionsBlock = R.id.order_actions_block;
    public static int orderButtonsBlock = R.id.order_buttons_block;
    /**
     * Kept in step with order_position_selfteleph_holder as spelled in the resources.
     */
    public static int orderPositionSelftelephHolder = R.id.order_position_selfteleph_holder;
}
