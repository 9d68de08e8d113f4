/*
 * Callback that receives an Activity, for code that must react to one.
 */
package app.activity2;

import android.app.Activity;

public interface ActivityListener {
    void onActivity(Activity activity);
}
