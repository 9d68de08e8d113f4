package attrs

import com.priravik.driver.R

/** Theme attributes that the views resolve at run time. */
object AttrRes {
    /** The tint laid over the map view (none unless the theme sets one). */
    val mapForeground: Int = R.attr.mapForeground
}
