package app.driver2

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Crashlytics' log under the short name that the log tree calls. */
internal fun FirebaseCrashlytics.c(message: String) = log(message)
