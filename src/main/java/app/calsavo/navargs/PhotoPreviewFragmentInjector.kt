/*
 * Assigns an Analytics instance to a PhotoPreviewFragment's analytics field through a static
 * inject call that Java code can use.
 */
package app.calsavo.navargs

import calsavo.analytics.Analytics
import com.quararo.calsavo.activatepremium.PhotoPreviewFragment

abstract class PhotoPreviewFragmentInjector {

    companion object {
        // Sets the analytics dependency on the fragment.
        @JvmStatic
        fun inject(instance: PhotoPreviewFragment, analytics: Analytics) {
            instance.analytics = analytics
        }
    }
}
