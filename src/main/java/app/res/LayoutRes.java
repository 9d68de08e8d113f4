/*
 * Holds integer ids as public static, non-final fields: twenty-seven fixed numbers and thirteen
 * values copied from R.layout during class initialization. Because none is final, any class can
 * reassign them, and none can serve as a switch case label, which requires a constant expression.
 */
package app.res;

public abstract class LayoutRes {

    /**
     * layoutIdA, 2131558754, exceeds every Lower value; those rise strictly from layoutIdLowerA
     * 2131558428 to layoutIdLowerZ 2131558734 with no repeats, so name order and numeric order
     * agree only within the Lower series.
     */
    public static int layoutIdA = 2131558754;

    public static int layoutIdLowerA = 2131558428;

    public static int layoutIdLowerB = 2131558441;

    public static int layoutIdLowerC = 2131558455;

    public static int layoutIdLowerD = 2131558555;

    public static int layoutIdLowerE = 2131558558;

    public static int layoutIdLowerF = 2131558583;

    public static int layoutIdLowerG = 2131558643;

    public static int layoutIdLowerH = 2131558648;

    public static int layoutIdLowerI = 2131558649;

    public static int layoutIdLowerJ = 2131558650;

    public static int layoutIdLowerK = 2131558651;

    public static int layoutIdLowerL = 2131558652;

    public static int layoutIdLowerM = 2131558653;

    public static int layoutIdLowerN = 2131558666;

    public static int layoutIdLowerO = 2131558695;

    public static int layoutIdLowerP = 2131558696;

    public static int layoutIdLowerQ = 2131558698;

    public static int layoutIdLowerR = 2131558699;

    public static int layoutIdLowerS = 2131558700;

    public static int layoutIdLowerT = 2131558701;

    public static int layoutIdLowerU = 2131558702;

    public static int layoutIdLowerV = 2131558703;

    public static int layoutIdLowerW = 2131558704;

    public static int layoutIdLowerX = 2131558705;

    public static int layoutIdLowerY = 2131558733;

    public static int layoutIdLowerZ = 2131558734;

    // Named resources; aapt gives their values.
    public static int activityCommissions = R.layout.activity_commissions;
    /**
     * Like activityCommissions above, these named fields read R.layout once, when LayoutRes
     * initializes, and keep that value; later reads of LayoutRes never consult R again.
     */
    public static int changeDriverAutoItem = R.layout.change_driver_auto_item;
    public static int fragmentChangeCommissionParam = R.layout.fragment_change_commission_param;
    public static int itemCommissionParam = R.layout.item_commission_param;
    public static int menuCalsavoBanner = R.layout.menu_calsavo_banner;
    public static int menuCalsavoWallet = R.layout.menu_calsavo_wallet;
    public static int menuCheckableItem = R.layout.menu_checkable_item;
    public static int menuCommissionActivityLevel = R.layout.menu_commission_activity_level;
    public static int menuCommissionBanner = R.layout.menu_commission_banner;
    public static int menuGroup = R.layout.menu_group;
    public static int menuItem = R.layout.menu_item;
    public static int menuSwitchItem = R.layout.menu_switch_item;
    public static int menuSystemNotification = R.layout.menu_system_notification;
}
