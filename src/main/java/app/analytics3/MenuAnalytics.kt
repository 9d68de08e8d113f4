/*
 * Maps menu-screen actions onto EventTracker events. Each method sends one event with at most a
 * few string parameters. Flags are written as "1" or "0". MenuItem, CheckableMenuItem and
 * AddonService carry the ids and states that MenuActionHandler builds from list items. Apart from
 * the tracker, the class keeps no state between calls.
 */
package app.analytics3

import analytics.EventParams
import analytics.EventTracker
import app.instructions2.NotificationList

class MenuAnalytics(
    private val api: EventTracker
) {
    data class AddonService(
        val id: String,
        val isActive: Boolean
    )

    open class MenuItem(open val id: String)

    class CheckableMenuItem(
        override val id: String,
        val checked: Boolean
    ) : MenuItem(id)

    // ── Просто открыть, без параметров ──

    fun showAppInfo() {
        api.logEvent("bInfoApp")
    }

    fun showGooglePlayInfo() {
        api.logEvent("bInfoGP")
    }

    fun showPolicyInfo() {
        api.logEvent("bInfoPolicy")
    }

    fun showConfig() {
        api.logEvent("bConfig")
    }

    fun showProfile() {
        api.logEvent("bProfile")
    }

    fun showSupport() {
        api.logEvent("bSupportOpen")
    }

    fun showCalsavoPremium() {
        api.logEvent("bCalsavoPrem")
    }

    fun openMenuCommission() {
        api.logEvent("bMenuPersonalCommission")
    }

    fun openCommissionUp() {
        api.logEvent("bPersonalCommissionUp")
    }

    fun showCommissionUp() {
        api.logEvent("pPersonalCommissionUp")
    }

    fun sendCalsavoMenuAction1() {
        api.logEventWithParam("bCalsavoMenu", "action", "1")
    }

    fun sendCalsavoMenuAction3() {
        api.logEventWithParam("bCalsavoMenu", "action", "3")
    }

    fun sendCalsavoMenuAction8() {
        api.logEventWithParam("bCalsavoMenu", "action", "8")
    }

    fun sendCalsavoMenuAction0() {
        api.logEventWithParam("bCalsavoMenu", "action", "0")
    }

    fun sendCalsavoMenuAction2() {
        api.logEventWithParam("bCalsavoMenu", "action", "2")
    }

    fun sendCalsavoMenuAction6() {
        api.logEventWithParam("bCalsavoMenu", "action", "6")
    }

    /**
     * The flag picks one of two separate event names, and no parameter is sent.
     */
    fun setMenuAlarm(enabled: Boolean) {
        api.logEvent(if (enabled) "cMenuAlarm" else "cNoMenuAlarm")
    }

    fun openMenu(id: String) {
        api.logEventWithParam("pMenu", "id", id)
    }

    fun sendSystemNotificationCount(notifications: NotificationList) {
        // Only the size of the list is logged, as text.
        api.logEventWithParam("bMenuSystemNotification", "count", notifications.count().toString())
    }

    fun sendCalsavoPromotion(promotion: String, isActive: Boolean) {
        val params = EventParams()
        params.put("promotion", promotion)
        params.put("isActive", if (isActive) "1" else "0")
        api.logEventWithParams("wMenuCalsavo", params)
    }

    fun sendCalsavoRegister() {
        val params = EventParams()
        // Same event as sendCalsavoPromotion, but without the isActive parameter.
        params.put("promotion", "REGISTER")
        api.logEventWithParams("wMenuCalsavo", params)
    }

    /**
     * The value parameter is added only for a CheckableMenuItem, so a plain MenuItem logs just its
     * id.
     */
    fun sendMenuItem(item: MenuItem) {
        val params = EventParams()
        params.put("id", item.id)
        if (item is CheckableMenuItem) {
            params.put("value", if (item.checked) "1" else "0")
        }
        api.logEventWithParams("bMenuItem", params)
    }

    fun sendExtServices(service: AddonService, allServices: List<AddonService>) {
        val params = EventParams()
        for (s in allServices) {
            // Writes one parameter per add-on, keyed by its id. For the matching id, the clicked
            // service's state replaces the listed one. For example, A active and B inactive in the
            // list, with B clicked as active, gives A=1 and B=1.
            params.put(s.id, if (if (service.id == s.id) service.isActive else s.isActive) "1" else "0")
        }
        api.logEventWithParams("cExtServices", params)
    }

    fun sendNoticeSetting(item: CheckableMenuItem) {
        // Only the two notice ids map to an event; any other id returns without logging anything.
        val event = when (item.id) {
            "NOTICE_ORDER" -> "sOrderNotificationsCity"
            "NOTICE_INTERCIT" -> "sOrderNotificationsIntercity"
            else -> return
        }
        api.logEventWithParam(event, "st", if (item.checked) "1" else "0")
    }

    fun openMenuTab(orderId: Long?, restoreCallback: (String, EventParams) -> Unit) {
        val params = EventParams()
        // A null orderId is written as the string "null" rather than being left out.
        params.put("id_order", orderId.toString())
        api.logEventWithParams("pMenuTabOpen", params)
        // The callback gets the same event name and params object after the event has been logged.
        restoreCallback("pMenuTabOpen", params)
    }
}
