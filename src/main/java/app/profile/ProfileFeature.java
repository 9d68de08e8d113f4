package app.profile;

import android.app.Activity;

/**
 * The driver profile screen as other features reach it: its activity class (deep links) and a way
 * to open it (DriverInfoNavigator).
 */
public interface ProfileFeature {

    Class<?> getActivityClass();

    void openDriverInfo(Activity activity);
}
