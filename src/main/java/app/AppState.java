/*
 * Holds the app's runtime state in static fields shared by the whole process: order and car
 * details, zone flags, timers and alarm data. The interval setters check their input and fall back
 * to defaults, and the getters return the stored values. Server time comes from passing
 * SystemClock.elapsedRealtime through orderStatusHolder, which must be set before getServerTimeMs
 * or getLocationAgeSec is called. resetState puts most order-related fields back to their initial
 * values. The alarm id is saved to and loaded from SharedPreferences separately.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import app.model.Time;
import strings.StringIds;

import com.priravik.remote.dto.AutoCancelInfoResponse;
import com.priravik.remote.dto.DriverPhoto;
import com.priravik.remote.dto.StatusRadiuses;
import com.priravik.remote.dto.UpdateExResponse;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

import servertime.OrderStatusHolder;
import servertime.OrderStatusInfo;

/**
 * Runtime application state held in static fields.
 */
public abstract class AppState
{
    public static int statusCode;
    /**
     * Changed only through setDelayMs, which replaces a negative value with 1000.
     */
    private static int delayMs;
    /**
     * In milliseconds. setTimeoutMs takes seconds and multiplies by 1000, falling back to 0x1d4c0
     * (120000) for negative input.
     */
    private static long timeoutMs;
    private static int retryIntervalMs;
    /**
     * volatile, so a value written on one thread is seen by readers on other threads without
     * locking; setRefreshIntervalMs takes seconds.
     */
    private static volatile int refreshIntervalMs;
    public static StatusRadiuses statusRadiuses;
    public static String cityName;
    public static String serverMessage;
    public static String lastMessage;
    public static String statusText;
    /** The current order's id as the order code reads it; set together with statusText. */
    public static String currentOrderId = "";
    public static String carNumber;
    public static String carModel;
    public static String carColor;
    public static String driverName;
    public static String driverPhone;
    public static boolean isDeliveryMode;
    public static boolean isCancelled;
    public static boolean isAlertActive;
    public static boolean isLocationGranted;
    public static boolean isNetworkAvailable;
    public static boolean isConnected;
    public static int pollCount;
    public static int errorCount;
    public static String orderId;
    public static long startTime;
    public static double totalDistance;
    public static Location currentLocation;
    public static String webSocketHost;
    public static int inplaceRadiusState;
    public static double lastDistance;
    // Where a map's camera starts before the first location fix (orders map, gas stations map).
    public static double defaultLatitude;
    public static double defaultLongitude;
    public static long stopTime;
    public static long pauseTime;
    public static long resumeTime;
    public static boolean driverActive;
    public static boolean autoAssignEnabled;
    public static int orderRetryCount;
    public static boolean isFirstLaunch;
    public static long lastEventId;
    public static String paymentType;
    public static String paymentNote;
    public static UpdateExResponse.Status updateStatus;
    public static String cancelText;
    public static boolean inplaceZoneEntered;
    public static boolean completeZoneEntered;
    public static boolean isTracking;
    public static int useGpsTracking;
    public static List pendingActions;
    public static long lastUpdateTime;
    public static String driverCode;
    public static DriverPhoto driverPhoto;
    public static List zoneList;
    public static List cachedItems;
    public static UpdateExResponse.ProgressStatusPanel progressStatusPanel;
    public static boolean isPaused;
    public static boolean isOnline;
    public static String lastCheckedCity;
    public static int maxOrders;
    public static int pendingCount;
    public static boolean isPolling;
    public static String pendingOrderId;
    public static boolean isSoundEnabled;
    public static boolean isSoundOn;
    public static boolean isBusy;
    public static boolean isNotificationEnabled;
    public static boolean isVibrationEnabled;
    public static String tariffName;
    /**
     * Long.MIN_VALUE marks that the event hasn't happened; resetState restores it for all three
     * zone timestamps.
     */
    public static long lastInplaceTime;
    public static long lastCompleteTime;
    public static long lastZoneTime;
    public static String[] allowedStatuses;
    /**
     * A ConcurrentSkipListSet with natural ordering, so it tolerates concurrent access and its
     * elements must be mutually Comparable; resetState empties it.
     */
    public static final Set activeSockets;
    /**
     * Written by getLocationAgeSec as the whole seconds between server time and elapsed realtime.
     */
    public static long elapsedOffsetSec;
    public static boolean isAuthorized;
    public static int orderState;
    public static boolean isLocationFresh;
    public static boolean isSearchActive;
    /**
     * Starts at Long.MAX_VALUE, which resetState restores as well.
     */
    public static long lastAccuracyCheck;
    public static boolean isGpsEnabled;
    public static float distanceAccumulated;
    public static boolean isMapEnabled;
    /** Set once the map's camera position is restored, so the orders map keeps it instead of moving to the device. */
    public static boolean mapPositionRestored;
    /** When on, a confirmed in-place click leaves out the in-place report (InPlaceClickListener). */
    public static boolean notifyOnInPlace;
    /** Raised on each reset of the map; the orders map re-centres when it sees a new value. */
    public static int mapResetVersion;
    public static String alarmId;
    public static Location alarmLocation;
    public static int lastStatusCode;
    public static String fareAmount;
    public static AutoCancelInfoResponse autoCancelInfo;
    /**
     * Assigned in PriravikApplication.onCreate; getServerTimeMs and getLocationAgeSec dereference
     * it.
     */
    public static OrderStatusHolder orderStatusHolder;
    public static OrderStatusInfo orderStatusInfo;

    // Initializer
    static
    {
        delayMs = 1000;
        // 0x1d4c0 is 120000, the same fallback setTimeoutMs uses.
        timeoutMs = 0x1d4c0L;
        retryIntervalMs = 15000;
        // The same value as the 0xea60 fallback in setRefreshIntervalMs.
        refreshIntervalMs = 60000;
        // Built with the no-argument constructor, while setStatusRadiuses(null) uses 500 for each
        // radius.
        statusRadiuses = new StatusRadiuses();
        cityName = null;
        serverMessage = null;
        lastMessage = "";
        statusText = "";
        currentOrderId = "";
        carNumber = "";
        carModel = "";
        carColor = "";
        isDeliveryMode = false;
        isCancelled = false;
        pollCount = 0;
        errorCount = 0;
        orderId = null;
        startTime = 0;
        totalDistance = 0;
        currentLocation = null;
        webSocketHost = null;
        lastDistance = 0;
        stopTime = 0;
        pauseTime = 0;
        resumeTime = 0;
        driverActive = false;
        autoAssignEnabled = true;
        orderRetryCount = 0;
        isFirstLaunch = true;
        lastEventId = -1;
        paymentType = "";
        paymentNote = "";
        updateStatus = null;
        cancelText = "";
        inplaceZoneEntered = false;
        completeZoneEntered = false;
        isTracking = false;
        lastUpdateTime = 0;
        driverCode = null;
        driverPhoto = null;
        zoneList = null;
        progressStatusPanel = null;
        isPaused = false;
        isOnline = false;
        // With maxOrders at 1, hasPendingOrder stays true until something sets maxOrders to zero
        // or below.
        maxOrders = 1;
        pendingCount = 0;
        isPolling = false;
        pendingOrderId = null;
        isSoundOn = true;
        isBusy = false;
        isNotificationEnabled = true;
        tariffName = "";
        lastInplaceTime = Long.MIN_VALUE;
        lastCompleteTime = Long.MIN_VALUE;
        lastZoneTime = Long.MIN_VALUE;
        allowedStatuses = new String[0];
        activeSockets = new ConcurrentSkipListSet();
        elapsedOffsetSec = 0;
        isAuthorized = false;
        orderState = 0;
        isLocationFresh = true;
        isSearchActive = false;
        lastAccuracyCheck = Long.MAX_VALUE;
        distanceAccumulated = 0f;
        isMapEnabled = true;
        fareAmount = "";
        autoCancelInfo = null;
    }

    public static long getServerTimeSec()
    {
        // Integer division truncates, so 1999 ms gives 1 second.
        return getServerTimeMs() / 1000;
    }

    public static long getServerTimeMs()
    {
        // Elapsed realtime is monotonic and unaffected by wall-clock changes. orderStatusHolder
        // must already be set (PriravikApplication.onCreate does this first), otherwise this throws
        // NullPointerException.
        Time now = new Time(SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
        return AppState.orderStatusHolder.convert(now).toMillis();
    }

    public static void setDelayMs(int value)
    {
        // Zero is accepted. Any negative value, such as the -1 that resetState passes, restores
        // 1000.
        delayMs = value >= 0 ? value : 1000;
    }

    public static void setTimeoutMs(int value)
    {
        // Input is in seconds: 30 gives 30000 ms, 0 gives 0, and -1 restores 0x1d4c0.
        timeoutMs = value >= 0 ? value * 1000 : 0x1d4c0L;
    }

    public static void setRetryIntervalMs(int value)
    {
        // Unlike setDelayMs and setTimeoutMs, zero also falls back here: 0 or -1 gives 15000,
        // while 20 gives 20000.
        retryIntervalMs = value > 0 ? value * 1000 : 15000;
    }

    public static void setRefreshIntervalMs(int value)
    {
        // 0xea60 is 60000. As in setRetryIntervalMs, any value below 1 falls back to it, so 5
        // gives 5000 and 0 gives 60000.
        refreshIntervalMs = value > 0 ? value * 1000 : 0xea60;
    }

    public static void saveAlarmId(final SharedPreferences preferences, final String value)
    {
        AppState.alarmId = value;
        // Also clears lastMessage and alarmLocation on every call, whether the id is being set or
        // cleared.
        lastMessage = "";
        AppState.alarmLocation = null;

        final SharedPreferences.Editor edit = preferences.edit();
        // TextUtils.isEmpty covers both null and "", so either one removes the key and loadAlarmId
        // later reads null.
        if (TextUtils.isEmpty(value))
        {
            edit.remove("alarm_id");
        }
        else
        {
            edit.putString("alarm_id", value);
        }
        edit.apply();
    }

    public static void loadAlarmId(final SharedPreferences sharedPreferences)
    {
        AppState.alarmId = sharedPreferences.getString("alarm_id", (String)null);
    }

    public static boolean isStatusActive()
    {
        // orderState 1 is the only value treated as active here; the initializer sets 0.
        return AppState.orderState == 1;
    }

    public static boolean hasAlarm()
    {
        // True while the status is active even with no alarm id, or whenever an alarm id is
        // stored.
        return isStatusActive() || !TextUtils.isEmpty((CharSequence)AppState.alarmId);
    }

    public static boolean hasPendingOrder()
    {
        // True whenever maxOrders is positive, whatever pendingCount holds.
        return AppState.maxOrders > 0;
    }

    public static void setStatusRadiuses(final StatusRadiuses statusRadiuses)
    {
        // This setter never stores null, so code reading the radius getters after it needs no null
        // check.
        AppState.statusRadiuses = ((statusRadiuses != null) ? statusRadiuses : new StatusRadiuses(500, 500, 500));
    }

    public static boolean hasFareText()
    {
        // Blank but non-empty text such as " " counts as present here, whereas formatFareText
        // treats it as empty.
        return !TextUtils.isEmpty((CharSequence)AppState.fareAmount);
    }

    public static String formatFareText(final String s)
    {
        final String amount = AppState.fareAmount;
        String fareAmount;
        // Blank amounts such as "" or "  " become "0.00". With fareAmount "12.50" and s "$" the
        // result is "12.50 $"; with fareAmount "" it is "0.00 $".
        if (TextUtils.isEmpty((CharSequence)amount) || amount.trim().isEmpty())
        {
            fareAmount = "0.00";
        }
        else
        {
            fareAmount = amount;
        }
        return fareAmount + ' ' + s;
    }

    public static void initStatusText(final Context context)
    {
        // Fills cancelText only when it is empty and paymentNote has text, so an existing
        // cancelText is kept and an empty note leaves it empty.
        if (TextUtils.isEmpty((CharSequence)AppState.cancelText) && !TextUtils.isEmpty((CharSequence)AppState.paymentNote))
        {
            AppState.cancelText = context.getString(StringIds.defaultCancelText, new Object[] { AppState.paymentNote });
        }
    }

    /**
     * The result is in milliseconds. The fix's elapsed-realtime nanos are converted through
     * orderStatusHolder, and a null location gives 0 and leaves elapsedOffsetSec untouched.
     */
    public static long getLocationAgeSec(final Location location)
    {
        final long n = 0L;
        long millis;
        if (location == null)
        {
            millis = n;
        }
        else
        {
            final long n2 = getServerTimeMs();
            // Recorded as a side effect. For example, a server time of 1000500 ms with an elapsed
            // realtime of 500 ms stores 1000.
            AppState.elapsedOffsetSec = (n2 - SystemClock.elapsedRealtime()) / 1000L;
            final Time a = new Time(location.getElapsedRealtimeNanos(), TimeUnit.NANOSECONDS);
            millis = AppState.orderStatusHolder.convert(a).toMillis();
        }
        return millis;
    }

    public static int getRetryIntervalMs()
    {
        return AppState.retryIntervalMs;
    }

    public static int getDelayMs()
    {
        return AppState.delayMs;
    }

    public static long getTimeoutMs()
    {
        return AppState.timeoutMs;
    }

    public static int getRefreshIntervalMs()
    {
        return AppState.refreshIntervalMs;
    }

    public static String formatTitleWithSuffix(final Context context, final String s, final String s2)
    {
        String string;
        // An empty or null suffix returns s unchanged, without going through the string resource.
        if (TextUtils.isEmpty((CharSequence)s2))
        {
            string = s;
        }
        else
        {
            string = context.getString(StringIds.titleWithSuffix, new Object[] { s, s2 });
        }
        return string;
    }

    /**
     * Leaves refreshIntervalMs, alarm data, driverName, statusRadiuses and the map fields as they
     * are. The interval setters are called with -1 to restore their defaults.
     */
    public static void resetState()
    {
        AppState.activeSockets.clear();
        AppState.statusText = "";
        AppState.currentOrderId = "";
        AppState.carNumber = "";
        AppState.carModel = "";
        AppState.carColor = "";
        AppState.driverPhone = "";
        AppState.isDeliveryMode = false;
        AppState.isCancelled = false;
        AppState.isLocationGranted = false;
        AppState.isNetworkAvailable = false;
        AppState.pollCount = 0;
        AppState.errorCount = 0;
        AppState.currentLocation = null;
        AppState.startTime = 0L;
        AppState.stopTime = 0L;
        AppState.pauseTime = 0L;
        AppState.resumeTime = 0L;
        AppState.orderId = null;
        AppState.driverActive = false;
        AppState.lastEventId = -1L;
        AppState.paymentType = "";
        AppState.paymentNote = "";
        AppState.cancelText = "";
        AppState.fareAmount = "";
        AppState.inplaceZoneEntered = false;
        AppState.completeZoneEntered = false;
        AppState.lastInplaceTime = Long.MIN_VALUE;
        AppState.lastCompleteTime = Long.MIN_VALUE;
        AppState.lastZoneTime = Long.MIN_VALUE;
        AppState.isTracking = false;
        AppState.lastUpdateTime = 0L;
        AppState.zoneList = null;
        setRetryIntervalMs(-1);
        AppState.isPaused = false;
        setTimeoutMs(-1);
        setDelayMs(-1);
        AppState.lastCheckedCity = "";
        AppState.isPolling = false;
        AppState.pendingOrderId = null;
        AppState.pendingCount = 0;
        AppState.isSoundEnabled = true;
        // These two become -1, unlike the 0 they hold before any reset.
        AppState.inplaceRadiusState = -1;
        AppState.statusCode = -1;
        AppState.isLocationFresh = true;
        AppState.isSearchActive = false;
        AppState.lastAccuracyCheck = Long.MAX_VALUE;
    }

    /** The sum grouped by thousands with the currency symbol, in the app's currency format; null counts as empty. */
    public static String getSumWithCurrency(Context context, String sum, String currencySymbol) {
        String format = context.getString(app.resources3.StringIds.currencyFormat);
        // formatSum keeps only digits and '.', so a debt's minus is put back in front.
        return (sum != null && sum.trim().startsWith("-") ? "-" : "") + new app.driver2.NumberFormatter(format).formatSum(sum == null ? "" : sum, currencySymbol, null);
    }
}
