package sound;

import android.app.Activity;

/** The preferences screens as other features reach them (PreferencesNavigator implements it). */
public interface PreferencesFeature {
    Class<?> getActivityClass();

    void openIxleZo(Activity activity);

    void openPreferencesForResult(Activity activity);
}
