/*
 * Turns permission and activity results carrying request code 16 into TransitionHub statuses. A
 * return from an activity started with code 16 sends Cancelled for Waiting; a permission answer
 * sends Pending or Expired for Resumed, decided by the fine location grant alone.
 */
package app.location

import android.Manifest.permission
import android.content.pm.PackageManager.PERMISSION_GRANTED
import app.transition.Phase
import app.transition.Status2
import app.transition.TransitionHub

class PermissionResultHandler(
    private val stateMachine: TransitionHub,
) : LocationAccess {

    override fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        val result = when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                // Sent whatever resultCode is, and the result is reported as consumed.
                stateMachine.sendIfIn(arrayOf(Phase.Waiting), Status2.Cancelled)
                true
            }
            else -> false
        }

        return result
    }

    /**
     * No request code is passed in, so every permission result that reaches here is treated as a
     * location request.
     */
    override fun onRequestPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        val result = handlePermissionResult(
            LOCATION_PERMISSION_REQUEST_CODE,
            permissions,
            grantResults
        )
        return result
    }

    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        val result = when {
            // An empty result array sends nothing and returns false.
            grantResults.isEmpty() -> false
            else -> {
                when (requestCode) {
                    LOCATION_PERMISSION_REQUEST_CODE -> {
                        // Only fine location decides: for permissions [COARSE, FINE] with grants
                        // [GRANTED, DENIED], index 1 is denied, so Expired is sent even though
                        // coarse was granted. Without fine location in the array nothing is sent
                        // and false is returned.
                        permissions.indices
                            .find { permissions[it] == permission.ACCESS_FINE_LOCATION }
                            ?.let { index ->
                                when (grantResults[index]) {
                                    PERMISSION_GRANTED -> stateMachine.sendIfIn(
                                        arrayOf(Phase.Resumed),
                                        Status2.Pending
                                    )

                                    else -> stateMachine.sendIfIn(
                                        arrayOf(Phase.Resumed),
                                        Status2.Expired
                                    )
                                }

                                true
                            } ?: false
                    }
                    else -> false
                }
            }
        }

        return result
    }

    companion object {
        internal const val LOCATION_PERMISSION_REQUEST_CODE = 16
    }
}
