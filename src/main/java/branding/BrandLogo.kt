package branding

import android.widget.ImageView

/**
 * Shows the brand's logo in [view] on a build that is not the default brand: the brand's logo is
 * the application's own icon.
 */
fun applyBrandLogo(view: ImageView) {
    val context = view.context
    view.setImageDrawable(context.packageManager.getApplicationIcon(context.applicationInfo))
}
