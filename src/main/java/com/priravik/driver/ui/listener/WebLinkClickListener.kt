/*
 * Opens the URL through the component's web view launcher on click, and does nothing when the URL
 * is null.
 */
package com.priravik.driver.ui.listener

import android.view.View
import com.priravik.driver.ui.controls.ControlsComponent

class WebLinkClickListener(
    private val deps: ControlsComponent,
    private val url: String?
): BaseClickListener() {

    override fun onClick(v: View) {
        deps.webViewLauncher.open(v.context, url ?: return, null, false, false)
    }

}
