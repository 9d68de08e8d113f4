/*
 * Checks the app's own declared activities, providers, services and receivers against a list of
 * allowed class-name prefixes. If any component falls outside the list, it asks DriverController
 * to kill the process after a delay. All four kinds are gathered into one list from a single
 * package query and checked in order. When the files directory path contains "999", the same kill
 * is requested without any check.
 */
package app.security

import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import app.driver2.DriverController
import app.logging.Log

class ComponentWhitelistGuard(
    private val context: Context,
    private val applicationHolder: DriverController
) {
    /**
     * The match is a plain string prefix with no dot boundary, so com.priravik.driverx.Foo passes
     * through the com.priravik.driver entry.
     */
    private fun isWhitelisted(packageInfo: PackageItemInfo): Boolean {
        for (whitelistedName in whitelistedPackages) {
            if (packageInfo.name.startsWith(whitelistedName)) {
                return true
            }
        }
        return false
    }

    fun enforceWhitelist() {
        if (context.filesDir.path.contains("999")) {
            applicationHolder.killProcessDelayed()
        } else {
            // Each GET_ flag fills its matching array; a kind that is not requested, or that the
            // app does not declare, stays null, which orEmpty below turns into nothing to check.
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_ACTIVITIES or PackageManager.GET_PROVIDERS or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS
            )

            val allComponents = mutableListOf<PackageItemInfo>().apply {
                addAll(packageInfo.activities.orEmpty())
                addAll(packageInfo.providers.orEmpty())
                addAll(packageInfo.services.orEmpty())
                addAll(packageInfo.receivers.orEmpty())
            }

            for (component in allComponents) {
                if (!isWhitelisted(component)) {
                    // Only the first unlisted component is logged before the kill request and
                    // break, so later offenders go unreported.
                    Log.write("НЕ РАЗРЕШЕНО ПОДКЛЮЧАТЬ ${component.name}, см WHITE_PACKAGES_LIST")
                    applicationHolder.killProcessDelayed()
                    break
                }
            }
        }
    }

    companion object {
        /**
         * Each entry is compared as a prefix of PackageItemInfo.name, the fully qualified
         * component class name, so adding a library with its own components means adding its
         * package prefix here.
         */
        private val whitelistedPackages = listOf(
            "ir.priravik.driver",
            "com.priravik.driver",
            "com.priravik.voiplib",
            "com.priravik.location",
            "com.priravik.firebase",
            "com.priravik.remoteconfig",
            "com.priravik.screen",
            "com.priravik.update",
            "androidx",
            "com.flurry",
            "com.google.android",
            "com.google.firebase",
            "com.google.mlkit",
            "com.priravik.hyperion",
            "com.willowtreeapps.hyperion",
            "ir.metrix",
            "com.huawei",
            "com.chuckerteam.chucker",
            "leakcanary.internal",
            "com.quararo",
            "com.tooling",
            "com.priravik.tooling",
            "com.priravik.next_order",
            "ru.rustore.sdk"
        )
    }
}
