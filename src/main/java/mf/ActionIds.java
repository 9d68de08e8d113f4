/*
 * Exposes R's ids of two navigation actions and three views as non-final statics, which Java
 * readers load at run time.
 */
package mf;

import com.priravik.driver.R;

/**
 * Ids of navigation actions and of views.
 */
public abstract class ActionIds {
    public static int actionSplashToEnterPhone = R.id.actionSplashToEnterPhone;
    public static int actionSplashToEnterCallsign = R.id.actionSplashToEnterCallsign;
    public static int bottomImage = R.id.bottomImage;
    public static int topImage = R.id.topImage;
    public static int scrollView = R.id.scrollView;
}
