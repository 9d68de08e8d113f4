package util

import java.util.regex.Pattern

/** The patterns the project checks input with, taken from Android's own. */
object Patterns {
    @JvmField
    val EMAIL: Pattern = android.util.Patterns.EMAIL_ADDRESS
}
