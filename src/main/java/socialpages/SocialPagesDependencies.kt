package socialpages

import com.priravik.screen.social_pages_impl.SocialPagesViewModel
import com.quararo.web.WebViewLauncher
import core.AppComponent

/** What the social pages screen asks of the app component beyond BaseActivity's members. */
interface SocialPagesDependencies : AppComponent {
    /** A new view model on every call. */
    fun socialPagesViewModel(): SocialPagesViewModel
    fun webViewLauncher(): WebViewLauncher
}
