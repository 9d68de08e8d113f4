package app.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable resource (vector drawables included) in the context's theme. */
object DrawableLoader {
    fun load(context: Context, @DrawableRes resId: Int): Drawable =
        requireNotNull(AppCompatResources.getDrawable(context, resId)) { "No drawable $resId" }
}
