package actions;

import com.priravik.driver.R;

/**
 * Ids of the login graph's navigation actions (res/xml/nav_login.xml).
 */
public abstract class ActionIds {
    /** From the callsign screen to the phone screen. */
    public static int actionEnterCallsign = R.id.actionEnterCallsign;
    /** From the code screen to the login-variant sheet. */
    public static int actionEnterCode = R.id.actionEnterCode;
    /** From the phone screen to the login-variant sheet. */
    public static int emptyAction = R.id.emptyAction;
    /** From the phone screen to the code screen. */
    public static int enterCode = R.id.enterCode;
    /** From the phone screen to the callsign screen. */
    public static int enterCallsign = R.id.enterCallsign;
}
