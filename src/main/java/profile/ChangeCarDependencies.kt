package profile

import com.priravik.screen.profile_impl.changecar.ChangeCarViewModel
import com.quararo.web.WebViewLauncher
import core.AppComponent

/** What the change-car screen asks of the app component beyond BaseActivity's members. */
interface ChangeCarDependencies : AppComponent {
    /** A new view model on every call. */
    fun changeCarViewModel(): ChangeCarViewModel
    fun webViewLauncher(): WebViewLauncher
}
