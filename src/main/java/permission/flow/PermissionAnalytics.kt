/*
 * Sends permission analytics events through an EventTracker, most of them carrying the permission
 * name under a type parameter. Request events also carry a path flag, and system permission
 * results become granted or denied events.
 */
package permission.flow

import android.app.Activity
import android.content.pm.PackageManager
import analytics.EventParams
import analytics.EventTracker

class PermissionAnalytics(private val api: EventTracker) {

	fun reportNoAccess(name: String) {

		val param = EventParams
			.of("type", name)
		api.logEventWithParams("bNoAccess", param)
	}

	fun reportOkAccess(name: String) {

		val param = EventParams
			.of("type", name)
		api.logEventWithParams("bOkAccess", param)
	}

	fun reportUserPermissions(permissions: List<String>) {

		// All names go into one comma-joined parameter rather than one event per name.
		api.logEventWithParam("userPermission", "name_permission", permissions.joinToString(separator = ","))
	}

	fun reportWriteAccess(name: String) {

		val param = EventParams.of("type", name)
		api.logEventWithParams("wAccess", param)
	}

	fun requestAccess(name: String, isNewPermission: Boolean) {

		val param = EventParams.of("type", name)
			.withParam("path", if (isNewPermission) "0" else "1")
		api.logEventWithParams("bRequestAccess", param)
	}

	fun requestAccessAll(names: List<String>) {
		for (name in names) {
			requestAccess(name, true)
		}
	}

	fun onRequestPermissionsResult(activity: Activity, names: Array<String>, results: IntArray) {

		// Names and results are paired by index, and anything other than PERMISSION_GRANTED is
		// reported as no access.
		names.forEachIndexed { index, name ->
			if (results[index] == PackageManager.PERMISSION_GRANTED) reportOkAccess(name) else reportNoAccess(name)
		}
	}
}
