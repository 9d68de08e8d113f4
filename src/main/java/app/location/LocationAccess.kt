package app.location

/** Takes the results of the location permission request and the location settings screen. */
interface LocationAccess {
    /** True when the request code was the location one and the result was used. */
    fun onActivityResult(requestCode: Int, resultCode: Int): Boolean

    /** True when the location permission result was used. */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray): Boolean
}
