package dimens

import com.priravik.driver.R

/** Dimensions the auto-assign screens size their views by. */
object Dimens {
    /** Text size the advertising screen's two buttons shrink their labels to. */
    @JvmField
    val buttonTextSize = R.dimen.buttonTextSize
}
