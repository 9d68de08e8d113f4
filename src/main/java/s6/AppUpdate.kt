package s6

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener

// Minified names of Play's in-app update API (com.google.android.play.core.appupdate).

/** AppUpdateInfo: a() clientVersionStalenessDays, b() installStatus, d() updateAvailability, e() updatePriority. */
class a_2(val info: AppUpdateInfo) {
    fun a(): Int? = info.clientVersionStalenessDays()

    fun b(): Int = info.installStatus()

    fun d(): Int = info.updateAvailability()

    fun e(): Int = info.updatePriority()
}

/**
 * AppUpdateManager: a() completeUpdate, b() registerListener, c() appUpdateInfo, d() startUpdateFlowForResult,
 * e() unregisterListener.
 */
class b_2(private val manager: AppUpdateManager) {
    fun a() {
        manager.completeUpdate()
    }

    fun b(listener: InstallStateUpdatedListener) = manager.registerListener(listener)

    fun c(): InfoTask = InfoTask(manager.appUpdateInfo)

    fun d(info: a_2, updateType: Int, activity: Activity, requestCode: Int): Boolean =
        manager.startUpdateFlowForResult(info.info, updateType, activity, requestCode)

    fun e(listener: InstallStateUpdatedListener) = manager.unregisterListener(listener)

    /** The pending AppUpdateInfo: g() is addOnSuccessListener. */
    class InfoTask(private val task: Task<AppUpdateInfo>) {
        fun g(listener: (a_2) -> Unit): InfoTask {
            task.addOnSuccessListener { listener(a_2(it)) }
            return this
        }
    }
}

/** AppUpdateManagerFactory: a() is create. */
object c_2 {
    @JvmStatic
    fun a(context: Context): b_2 = b_2(AppUpdateManagerFactory.create(context))
}
