/*
 * Holds drawable resource IDs as public static int fields, grouped under comments by where they
 * are shown, so Java and Kotlin code can name an icon as DrawableIds.field. Since none of the
 * fields is final, any code may assign a different ID to one, and every read after that gets the
 * new value instead of the resource named here.
 */
package drawables;

import com.priravik.driver.R;

/**
 * Drawables of the app that the notifications and screens set by id: static, not final.
 */
public abstract class DrawableIds {
    // order actions popup
    public static int actionArrivedIcon = R.drawable.action_arrived_icon;
    /**
     * Each initial value is a generated R.drawable ID, so renaming or deleting the drawable file
     * breaks the build until the matching field changes too.
     */
    public static int actionStartIcon = R.drawable.action_start_icon;
    public static int actionChatIcon = R.drawable.action_chat_icon;
    public static int actionCallIcon = R.drawable.action_call_icon;
    public static int actionOperatorIcon = R.drawable.action_operator_icon;
    public static int actionCallMeIcon = R.drawable.action_call_me_icon;
    public static int actionAddressIcon = R.drawable.action_address_icon;
    public static int actionCancelIcon = R.drawable.action_cancel_icon;
    public static int actionMoneyIcon = R.drawable.action_money_icon;
    public static int actionFiscalizationIcon = R.drawable.action_fiscalization_icon;
    public static int actionContractIcon = R.drawable.action_contract_icon;
    public static int notificationIcon = R.drawable.notification_icon;
    public static int summaryIcon = R.drawable.summary_icon;
    /**
     * arrow_up and arrow_down keep snake_case names, unlike most fields around them; callers have
     * to use these exact spellings.
     */
    public static int arrow_up = R.drawable.arrow_up;
    public static int arrow_down = R.drawable.arrow_down;
    // the in-app browser's back icon
    public static int navigationIcon = R.drawable.ic_navigation_back;

    // the wallet premium upgrade types (automatic, manual)
    public static int istat_replace = R.drawable.istat_replace;
    public static int ic_bookmark_outline = R.drawable.ic_bookmark_outline;
    // top-up payment channels
    public static int minimart = R.drawable.top_up_minimart;
    /**
     * The top-up fields use short names (minimart, mobile, internet, sms, atm, fallback) while
     * their resources carry a top_up_ prefix, so search by resource name to find where a file is
     * used.
     */
    public static int mobile = R.drawable.top_up_mobile;
    public static int internet = R.drawable.top_up_internet;
    public static int sms = R.drawable.top_up_sms;
    public static int atm = R.drawable.top_up_atm;
    public static int fallback = R.drawable.top_up_fallback;
    // the filter list's row actions (active, read-only, editable)
    public static int checkInFilled = R.drawable.ic_filter_check;
    public static int arrowRight = R.drawable.ic_filter_arrow_right;
    public static int optionsVertical = R.drawable.ic_filter_options;

    // the menu items' icons (placeholders, one colour each)
    public static int iconMoney = R.drawable.ic_menu_money;
    /**
     * Every menu field starts with icon and points to the ic_menu_ resource of the matching name,
     * iconTalmeDor included.
     */
    public static int iconProfile = R.drawable.ic_menu_profile;
    public static int iconStatistics = R.drawable.ic_menu_statistics;
    public static int iconOrganizations = R.drawable.ic_menu_organizations;
    public static int iconAddFunds = R.drawable.ic_menu_add_funds;
    public static int iconAccountsAndCards = R.drawable.ic_menu_accounts_and_cards;
    public static int iconPanic = R.drawable.ic_menu_panic;
    public static int iconTalmeDor = R.drawable.ic_menu_talme_dor;
    public static int iconWeb = R.drawable.ic_menu_web;
    public static int iconPreferences = R.drawable.ic_menu_preferences;
    public static int iconTooling = R.drawable.ic_menu_tooling;
    public static int iconSupport = R.drawable.ic_menu_support;
    public static int iconSocialPages = R.drawable.ic_menu_social_pages;
    public static int iconAbout = R.drawable.ic_menu_about;
    public static int iconExit = R.drawable.ic_menu_exit;
    public static int iconSharedIntercity = R.drawable.ic_menu_shared_intercity;
    public static int iconFuel = R.drawable.ic_menu_fuel;
    // the premium upgrade's date fields
    public static int datePickerIcon = R.drawable.ic_date_picker;
}
