package app

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Crashlytics' user id under the short name that the callsign reporter calls. */
internal fun FirebaseCrashlytics.e(userId: String) = setUserId(userId)
