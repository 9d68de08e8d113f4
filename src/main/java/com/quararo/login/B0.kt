package com.quararo.login

import timber.log.Timber

/**
 * Stand-in for the minified helper that StartActivity's init calls with a log priority
 * (2 = android.util.Log.VERBOSE); its body is not in the tree. It logs the launcher's start at that
 * priority, as the two calls before it do.
 */
internal class B0 {
    fun N(priority: Int) = Timber.log(priority, "StartActivity.init")
}
