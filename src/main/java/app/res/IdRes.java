/*
 * Groups integer ids as public static fields that other code reads by name: seventy-seven fixed
 * numeric values and ten values copied from R.id. None is final, so each is a mutable global any
 * class can reassign. None can serve as a switch case label, which needs a constant expression.
 */
package app.res;

public abstract class IdRes {

    /**
     * Within this lettered series, values rise strictly from viewIdA 2131362566 to viewIdZ
     * 2131363296, with no repeats.
     */
    public static int viewIdA = 2131362566;

    public static int viewIdB = 2131362583;

    public static int viewIdC = 2131362588;

    public static int viewIdD = 2131362590;

    public static int viewIdE = 2131362598;

    public static int viewIdF = 2131362599;

    public static int viewIdG = 2131362609;

    public static int viewIdH = 2131362612;

    public static int viewIdI = 2131362616;

    public static int viewIdJ = 2131362688;

    public static int viewIdK = 2131362758;

    public static int viewIdL = 2131362771;

    public static int viewIdM = 2131362817;

    public static int viewIdN = 2131362931;

    public static int viewIdO = 2131362957;

    public static int viewIdP = 2131362990;

    public static int viewIdQ = 2131363015;

    public static int viewIdR = 2131363018;

    public static int viewIdS = 2131363048;

    public static int viewIdT = 2131363056;

    public static int viewIdU = 2131363206;

    public static int viewIdV = 2131363216;

    public static int viewIdW = 2131363220;

    public static int viewIdX = 2131363232;

    public static int viewIdY = 2131363291;

    public static int viewIdZ = 2131363296;

    /**
     * The Lower series sits numerically below the first series, running from 2131361901 to
     * 2131362559, so alphabetical name order across series does not match numeric order.
     */
    public static int viewIdLowerA = 2131361901;

    public static int viewIdLowerB = 2131361902;

    public static int viewIdLowerC = 2131361948;

    public static int viewIdLowerD = 2131362022;

    public static int viewIdLowerE = 2131362030;

    public static int viewIdLowerF = 2131362050;

    public static int viewIdLowerG = 2131362059;

    public static int viewIdLowerH = 2131362062;

    public static int viewIdLowerI = 2131362063;

    public static int viewIdLowerJ = 2131362064;

    public static int viewIdLowerK = 2131362065;

    public static int viewIdLowerL = 2131362076;

    public static int viewIdLowerM = 2131362209;

    public static int viewIdLowerN = 2131362231;

    public static int viewIdLowerO = 2131362232;

    public static int viewIdLowerP = 2131362242;

    public static int viewIdLowerQ = 2131362243;

    public static int viewIdLowerR = 2131362244;

    public static int viewIdLowerS = 2131362259;

    public static int viewIdLowerT = 2131362261;

    public static int viewIdLowerU = 2131362329;

    public static int viewIdLowerV = 2131362493;

    public static int viewIdLowerW = 2131362497;

    public static int viewIdLowerX = 2131362498;

    public static int viewIdLowerY = 2131362535;

    public static int viewIdLowerZ = 2131362559;

    /**
     * The Lower...0 series continues above both others, from 2131363332 to 2131363636, so all
     * seventy-seven numeric fields hold distinct values.
     */
    public static int viewIdLowerA0 = 2131363332;

    public static int viewIdLowerB0 = 2131363333;

    public static int viewIdLowerC0 = 2131363343;

    public static int viewIdLowerD0 = 2131363344;

    public static int viewIdLowerE0 = 2131363346;

    public static int viewIdLowerF0 = 2131363351;

    public static int viewIdLowerG0 = 2131363352;

    public static int viewIdLowerH0 = 2131363359;

    public static int viewIdLowerI0 = 2131363368;

    public static int viewIdLowerJ0 = 2131363369;

    public static int viewIdLowerK0 = 2131363377;

    public static int viewIdLowerL0 = 2131363386;

    public static int viewIdLowerM0 = 2131363387;

    public static int viewIdLowerN0 = 2131363402;

    public static int viewIdLowerO0 = 2131363434;

    public static int viewIdLowerP0 = 2131363437;

    public static int viewIdLowerQ0 = 2131363438;

    public static int viewIdLowerR0 = 2131363443;

    public static int viewIdLowerS0 = 2131363444;

    public static int viewIdLowerT0 = 2131363446;

    public static int viewIdLowerU0 = 2131363447;

    public static int viewIdLowerV0 = 2131363450;

    public static int viewIdLowerW0 = 2131363451;

    public static int viewIdLowerX0 = 2131363556;

    public static int viewIdLowerY0 = 2131363636;

    // Named resources; aapt gives their values.
    public static int checkbox = R.id.checkbox;
    /**
     * Unlike the numeric fields, these and checkbox take their values from R.id when IdRes is
     * initialized and keep that copy; later reads never consult R again.
     */
    public static int hint = R.id.hint;
    public static int icon = R.id.icon;
    public static int primaryAction = R.id.primaryAction;
    public static int refillButton = R.id.refillButton;
    public static int secondaryAction = R.id.secondaryAction;
    public static int subTitle = R.id.subTitle;
    public static int switchView = R.id.switchView;
    public static int title = R.id.title;
    public static int value = R.id.value;
}
