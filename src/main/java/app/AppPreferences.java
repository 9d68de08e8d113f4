/*
 * Keeps user settings twice: in static fields for quick reads and in the SharedPreferences file
 * named "Preferences". loadSettings copies stored values into the fields once. Each setter writes
 * its field first and then saves the key with apply(), which writes asynchronously, so readers use
 * the fields rather than the file. alarmButton, cameraFlashEnabled and chatBanConfirmed are set
 * only by their setters; loadSettings doesn't read them back. getNumberFormat lazily builds one
 * shared formatter.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Cached preference values and their SharedPreferences keys.
 */
public abstract class AppPreferences
{
    public static boolean confirmOrderDriving = true;
    public static boolean alarmButton;
    /**
     * -1 here matches the default loadSettings uses when the key is missing.
     */
    public static int dayNightButton = -1;
    public static boolean autoUpdateTheme;
    public static boolean zoomControls;
    public static int zoneHeight = 3;

    public static String navigationMode;

    public static String defaultNavigator;

    /**
     * Starts true, but loadSettings replaces it with false when the key is absent.
     */
    public static boolean firstZonesInTab = true;

    public static String chatBanConfirmed;

    private static NumberFormat numberFormat;

    public static boolean startShiftWithAutoAssign;

    public static boolean cameraFlashEnabled;
    public static int micPermissionStatus;

    public static void loadSettings(final Context context)
    {
        final SharedPreferences preferences = getPreferences(context);

        // Each default here is the value a field gets on a fresh install with no stored key.
        AppPreferences.confirmOrderDriving = preferences.getBoolean("confirm_order_driving", true);
        AppPreferences.dayNightButton = preferences.getInt("day_night_button", -1);
        AppPreferences.autoUpdateTheme = preferences.getBoolean("auto_update_theme", false);
        AppPreferences.zoomControls = preferences.getBoolean("zoom_controls", true);
        AppPreferences.zoneHeight = preferences.getInt("zone_height", 3);
        AppPreferences.navigationMode = preferences.getString("navigation_mode", (String)null);
        // An old stored value is read as its new one; nothing is written back to preferences.
        if ("nickname-city".equals(AppPreferences.navigationMode))
        {
            AppPreferences.navigationMode = "nickname";
        }
        AppPreferences.defaultNavigator = preferences.getString("default_navigator", (String)null);
        AppPreferences.firstZonesInTab = preferences.getBoolean("first_zones_in_tab_zones", false);
        AppPreferences.startShiftWithAutoAssign = preferences.getBoolean("start_shift_with_auto_assign", true);
        AppPreferences.micPermissionStatus = preferences.getInt("mic_permission_status", -1);
    }

    /**
     * Takes SharedPreferences rather than a Context, so the caller picks the file; loadSettings
     * reads this key from the "Preferences" file.
     */
    public static void setAutoUpdateTheme(final SharedPreferences sharedPreferences, final boolean b)
    {
        AppPreferences.autoUpdateTheme = b;
        sharedPreferences.edit().putBoolean("auto_update_theme", b).apply();
    }

    public static void setAlarmButton(final SharedPreferences sharedPreferences, final boolean b)
    {
        AppPreferences.alarmButton = b;
        sharedPreferences.edit().putBoolean("alarm_button", b).apply();
    }

    public static void setDefaultNavigator(final Context context, final String s)
    {
        AppPreferences.defaultNavigator = s;
        getPreferences(context).edit().putString("default_navigator", s).apply();
    }

    public static void enableCameraFlash(final Context context)
    {
        AppPreferences.cameraFlashEnabled = true;
        getPreferences(context).edit().putBoolean("enable_camera_flash", true).apply();
    }

    public static void disableCameraFlash(final Context context)
    {
        AppPreferences.cameraFlashEnabled = false;
        getPreferences(context).edit().putBoolean("enable_camera_flash", false).apply();
    }

    public static void setMicPermissionStatus(final Context context, final int micPermissionStatus)
    {
        AppPreferences.micPermissionStatus = micPermissionStatus;
        getPreferences(context).edit().putInt("mic_permission_status", micPermissionStatus).apply();
    }

    /**
     * Built on the first call and reused. Locale.US gives ',' grouping and '.' decimals, with up
     * to two fraction digits and none forced, so 1234.5 prints "1,234.5", 3.0 prints "3" and 1.256
     * prints "1.26".
     */
    public static NumberFormat getNumberFormat()
    {
        NumberFormat instance = AppPreferences.numberFormat;
        if (instance == null)
        {
            instance = NumberFormat.getInstance(Locale.US);
            instance.setMaximumFractionDigits(2);
            instance.setMinimumFractionDigits(0);
            AppPreferences.numberFormat = instance;
        }
        return instance;
    }

    public static SharedPreferences getPreferences(final Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE; every accessor here opens the same file by this name.
        return context.getSharedPreferences("Preferences", 0);
    }

    public static void setChatBanConfirmed(final Context context, final String chatBanConfirmed)
    {
        AppPreferences.chatBanConfirmed = chatBanConfirmed;
        final SharedPreferences.Editor edit = getPreferences(context).edit();
        // A null value removes the key, so the stored state matches the null field.
        if (chatBanConfirmed == null)
        {
            edit.remove("chat_ban_confirmed");
        }
        else
        {
            edit.putString("chat_ban_confirmed", chatBanConfirmed);
        }
        edit.apply();
    }
}
