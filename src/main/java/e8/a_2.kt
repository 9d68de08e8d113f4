package e8

import com.google.mlkit.common.MlKitException

/** Minified name of ML Kit's MlKitException: a() its error code. */
open class a_2(message: String, code: Int) : MlKitException(message, code) {
    fun a(): Int = errorCode
}
