/*
 * Sets up the app process and then follows device location for the current order. onCreate wires
 * the server-time holders into AppState, loads the native library and the shared validators, and
 * returns early in secondary processes. Only the main process goes on to load preferences,
 * schedule work and register for location updates, once the first activity is created. Each
 * location fix is published as a Position. Accurate fixes also update the travelled distance and
 * whether the first and last stop radii have been reached. Static helpers report foreground,
 * lock-screen and Play services state and stop services.
 */
package app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.priravik.driver.service.DriverService;
import com.priravik.driver.service.WebSocketService;

import analytics.FirstOpenTracker;
import app.config.AppConfig;
import app.storage.cache.EventBus;
import files.FileEventHandler;
import app.location4.LocationFilter;
import flags.FlavorHolder;
import app.ui.helpers.GeoDistance;
import app.driver2.ActivityCallbacks;
import app.location.AppLifecycleListener;
import app.location3.LocationDialogs;
import logging.Log;
import app.model.Position;
import nativelib.LibraryLoader;
import air.OrderInfoStore;
import platform.PlatformInit;
import service.ServiceStatusUtils;
import setup.AppInstaller;
import startup.ContextAttacher;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class PriravikApplication extends BaseApplication
        implements AppLifecycleListener
{
    public static NightModeController locationHelper;
    public static boolean isForeground;
    public static boolean isDebugMode;
    public static boolean isBackgroundRestricted;
    public static boolean isLocationReady;
    /**
     * The last fix that passed locationValidator; onLocationChanged measures the distance from it
     * to the next accurate fix.
     */
    public static Location lastLocation;
    public static boolean isNavigating;
    /**
     * Set in onCreate before the main-process check, so getAppContext works in every process; it
     * is null until then.
     */
    private static Context appContext;
    // The services that stopAllServices stops on exit: the driver service, whose update and
    // recommended-orders polls would otherwise go on after the logout.
    private static final List serviceClasses = new ArrayList<>(Collections.singletonList(DriverService.class));
    public static int minZoneDistance = Integer.MAX_VALUE;
    public static int appVersionCode = 1;

    public static Context getAppContext()
    {
        return appContext;
    }

    public static Context getContext()
    {
        return appContext;
    }

    public static void enableDarkTheme()
    {
        locationHelper.setDarkMode();
    }

    public static void enableLightTheme()
    {
        locationHelper.setLightMode();
    }

    public static boolean isAppInForeground() {
        Context context = getAppContext();
        // "activity" is Context.ACTIVITY_SERVICE. A missing service or process list gives false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        } else {
            runningAppProcesses = null;
        }
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if (info.importance == 100) {
                    String[] pkgList = info.pkgList;
                    for (String packageName : pkgList) {
                        // Only a foreground process whose package list holds this app's package
                        // counts, so any background importance gives false.
                        if (packageName.equals(context.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // True unless the current process is known to be a secondary process of the app
    private boolean isMainProcess() {
        // Without multi-process support there is only one process, so it counts as main.
        if (!android.os.Process.supportsProcesses()) {
            return true;
        }
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    String packageName = getPackageName();
                    if (TextUtils.isEmpty(packageName)) {
                        return true;
                    }
                    int myPid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        if (info != null && info.pid == myPid) {
                            // A secondary process carries a name other than the bare package name,
                            // so the comparison fails for it. If no entry matches this pid, or
                            // anything throws, the method falls back to true.
                            return packageName.equals(info.processName);
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return true;
    }

    public static boolean isScreenLocked()
    {
        Context context = getAppContext();
        // The device counts as locked if either the keyguard is showing or the screen isn't
        // interactive.
        return isKeyguardLocked(context) || isScreenOff(context);
    }

    private static boolean isScreenOff(final Context context)
    {
        return !((PowerManager)context.getSystemService("power")).isInteractive();
    }

    public static boolean isPlayServicesAvailable()
    {
        // 0 is ConnectionResult.SUCCESS; any other code, such as an update being required, counts
        // as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == 0;
    }

    public static boolean hasCameraFeature(final Context context)
    {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    private static void logError(String message) {
        Log.debug(message);
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void clearCityName(SharedPreferences preferences) {
        SharedPreferences.Editor edit = preferences.edit();
        // The key is removed with apply(), and the in-memory order state is reset right after,
        // without waiting for the write.
        edit.remove("cityname");
        edit.apply();
        AppState.resetState();
    }

    public static void stopAllServices(Context context) {
        if (context != null) {
            Iterator it = serviceClasses.iterator();
            while (it.hasNext()) {
                // Each stop has its own try, so one failing class doesn't keep the rest from being
                // stopped; a null context stops nothing.
                try {
                    context.stopService(new Intent(context, (Class) it.next()));
                } catch (Throwable unused) {
                }
            }
        }
    }

    public static void stopWebSocketService(Context context) {
        try {
            // This service isn't in serviceClasses, so stopAllServices leaves it running and it
            // must be stopped with this call.
            context.stopService(new Intent(context, WebSocketService.class));
        } catch (Throwable unused) {
        }
    }

    public static void updateZoneIfFiltered(OrderInfoStore orderInfoStore, LocationFilter locationFilter) {
        Location location = lastLocation;
        // Uses the stored lastLocation, which may be older than the latest fix; nothing happens
        // unless the filter accepts it.
        if (locationFilter.isAccurate(location)) {
            updateZoneState(location, orderInfoStore);
        }
    }

    public static void updateZoneState(Location location, OrderInfoStore orderInfoStore) {
        boolean equals = "TAXIMETER".equals(AppState.orderId);
        List stopLocations = orderInfoStore.getDropOffLocations();
        // A taximeter order, or an order with no drop-off points, marks both zones as entered at
        // once, so no distance is checked.
        if (CollectionUtils.isEmpty(stopLocations) || equals) {
            AppState.inplaceZoneEntered = true;
            AppState.completeZoneEntered = true;
            return;
        }
        // In-place is checked against the first stop and complete against the last; with a single
        // stop both use the same point.
        checkInplaceZone(location, stopLocations);
        checkCompleteZone(location, stopLocations);
    }

    private static void checkInplaceZone(Location location, List list) {
        int inplaceInnerRadius = AppState.statusRadiuses.getInplaceInnerRadius();
        // A zone flag only turns from false to true here, and once entered it stays set until
        // resetState. A radius of zero or less turns the check off.
        if (AppState.inplaceZoneEntered || inplaceInnerRadius <= 0) {
            return;
        }
        Location location2 = null;
        if (list != null) {
            location2 = (Location) list.get(0);
        }
        // For example, with a radius of 500 a distance of 420 sets the flag, while 600 leaves it
        // false, so it is checked again on the next fix.
        AppState.inplaceZoneEntered = isWithinRadius(location, location2, inplaceInnerRadius);
    }

    private static void checkCompleteZone(Location location, List list) {
        int completeInnerRadius = AppState.statusRadiuses.getCompleteInnerRadius();
        if (AppState.completeZoneEntered || completeInnerRadius <= 0) {
            return;
        }
        Location location2 = null;
        if (list != null) {
            location2 = (Location) list.get(list.size() - 1);
        }
        AppState.completeZoneEntered = isWithinRadius(location, location2, completeInnerRadius);
    }

    private static boolean isWithinRadius(Location location, Location location2, int i) {
        // Inclusive: a distance equal to the radius counts as inside.
        return location2 != null && GeoDistance.distanceBetween(location, location2) <= i;
    }

    private static boolean isKeyguardLocked(Context context) {
        // "keyguard" is Context.KEYGUARD_SERVICE; inKeyguardRestrictedInputMode is true while the
        // lock screen is shown.
        return ((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate.
        ContextAttacher.attach(this);
        AppInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any later step can ask AppState for server time.
        AppState.orderStatusHolder = getTimeRelativeServerTime;
        AppState.orderStatusInfo = getLoginServerTime;
        dispatchThemeEvent();
        PlatformInit.init(this);
        try {
            // Loader messages go through logError to the debug log and Crashlytics. A failure to
            // load the "driver" library is logged with Log.error, and start-up goes on.
            LibraryLoader.withLogger(message -> logError(message)).load(this, "driver");
        } catch (Throwable th) {
            Log.error(th);
        }
        AppConfig.install(configurationApk);
        ServiceStatusUtils.locationValidator = locationValidator;
        // The filter that the requests' location parameters (LocationParams) check a known position with.
        app.location6.LocationParams.locationFilter = locationValidator;
        appContext = this;
        // Everything below runs only in the main process; other processes keep only the validators
        // and appContext set above.
        if (!isMainProcess()) {
            return;
        }
        crashHandler.install();
        EventBus.instance.register((name, file, flag) -> FileEventHandler.handle((String) name, (File) file, (Boolean) flag));
        AppPreferences.loadSettings(this);
        notificationChannels.setupChannels();
        workScheduler.schedule();
        syncScheduler.schedule();
        SharedPreferences preferences = AppPreferences.getPreferences(this);
        // The flag is cleared before tracking, so trackFirstOpen runs once unless the preferences
        // file is cleared, even if tracking fails.
        if (preferences.getBoolean("first_open_program", true)) {
            preferences.edit().putBoolean("first_open_program", false).apply();
            ((FirstOpenTracker) firstOpenTrackerProvider.get()).trackFirstOpen();
        }
        // Opens the same "Preferences" file that AppPreferences.getPreferences returns.
        SharedPreferences sharedPreferences = getSharedPreferences("Preferences", 0);
        FirebaseCrashlytics.getInstance().log("App installed from: " + getPackageManager().getInstallerPackageName(configurationApk.getPlatform()));
        LocationDialogs.configure(locationResolver, dialogEventListener, requireRule, nortaLinFeature, locationValidator, toastController);
        AppState.loadAlarmId(sharedPreferences);
        locationHelper = new NightModeController(this);
        registerActivityLifecycleCallbacks(new ActivityCallbacks() {
            boolean created = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                super.onActivityCreated(activity, bundle);
                // The listener is added on the first created activity only, so location updates
                // start once an activity exists and later activities don't add duplicates.
                if (!created) {
                    created = true;
                    locationResolver.addListener(PriravikApplication.this);
                }
            }
        });
        FlavorHolder.instance.set(configurationApk.getFlavor());
    }

    @Override
    public void onLocationChanged(final Location lastLocation) {
        // Every fix is published, accurate or not; the age field is the value returned by
        // AppState.getLocationAgeSec.
        setCurrentPosition.setPosition(new Position(lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getSpeed(), lastLocation.getBearing(), lastLocation.getAccuracy(), AppState.getLocationAgeSec(lastLocation), lastLocation.getElapsedRealtimeNanos()));
        // Only accurate fixes add distance, replace lastLocation and move the zone flags, so a
        // rejected fix leaves all three unchanged.
        if (locationValidator.isAccurate(lastLocation)) {
            AppState.distanceAccumulated += GeoDistance.distanceBetween(PriravikApplication.lastLocation, lastLocation);
            PriravikApplication.lastLocation = lastLocation;
            updateZoneState(lastLocation, currentOrderRepository);
        }
    }
}
