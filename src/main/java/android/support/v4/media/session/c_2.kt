package android.support.v4.media.session

/**
 * Takes the side effect of a hub transition that LocationDialogController has read; the
 * controller passes none, so nothing is kept.
 */
object c_2 {
    @JvmStatic
    fun a(sideEffect: Any?) = Unit
}
