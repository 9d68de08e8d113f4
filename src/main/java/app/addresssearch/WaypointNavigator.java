/*
 * Declares three ways to open a screen for one waypoint: build its Intent, start it from an
 * Activity, or start it from a Fragment. Each takes the same waypoint response, stop position and
 * two focus flags. The nested helper imitates default argument values: a bit mask chooses which
 * arguments are swapped for fixed defaults before the call goes to the navigator.
 */
package app.addresssearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.priravik.remote.dto.WaypointResponse;

public interface WaypointNavigator {
    public Class getTargetClass();

    public Intent getStartIntent(Context context,
                                          WaypointResponse pointResponse,
                                          int stopPosition,
                                          boolean focus,
                                          boolean focusC);

    public void start(Activity activity,
                                          WaypointResponse pointResponse,
                                          int stopPosition,
                                          boolean focus,
                                          boolean focusC);

    public void startFromFragment(Fragment fragment,
                                  WaypointResponse pointResponse,
                                  int stopPosition,
                                  boolean focus,
                                  boolean focusC);

    static abstract class WaypointNavigatorDefaults {
        /**
         * Besides the real arguments, each helper takes defaultsMask and a trailing Object that
         * must be null; a non-null value throws UnsupportedOperationException before anything is
         * forwarded.
         */
        public static Intent getStartIntent(WaypointNavigator navigator, Context context, WaypointResponse pointResponse, int stopPosition, boolean focus, boolean focusC, int defaultsMask, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStartIntent");
            // Bit 0b10 swaps pointResponse for null, 0b100 swaps stopPosition for -1, 0b1000 swaps
            // focus for true and 0b10000 swaps focusC for true; the context is never swapped.
            // Example: mask 0b10100 keeps pointResponse and focus but sends -1 and focusC true.
            return navigator.getStartIntent(context, (defaultsMask & 0b10) != 0 ? null : pointResponse, (defaultsMask & 0b100) != 0 ? -1 : stopPosition, (defaultsMask & 0b1000) != 0 ? true : focus, (defaultsMask & 0b10000) != 0 ? true : focusC);
        }

        public static void start(WaypointNavigator navigator, Activity activity, WaypointResponse pointResponse, int stopPosition, boolean focus, boolean focusC, int defaultsMask, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: start");
            // Uses the same mask layout as getStartIntent.
            navigator.start(activity, (defaultsMask & 0b10) != 0 ? null : pointResponse, (defaultsMask & 0b100) != 0 ? -1 : stopPosition, (defaultsMask & 0b1000) != 0 ? true : focus, (defaultsMask & 0b10000) != 0 ? true : focusC);
        }

        public static void startFromFragment(WaypointNavigator navigator, Fragment fragment, WaypointResponse pointResponse, int stopPosition, boolean focus, boolean focusC, int defaultsMask, Object o) {
            if (o != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startFromFragment");
            navigator.startFromFragment(fragment, (defaultsMask & 0b10) != 0 ? null : pointResponse, (defaultsMask & 0b100) != 0 ? -1 : stopPosition, (defaultsMask & 0b1000) != 0 ? true : focus, (defaultsMask & 0b10000) != 0 ? true : focusC);
        }
    }
}
