package web

import app.profile.ProfileFeature
import app.auth.session.GetSession
import app.fontscale.ItemLoader
import app.userid.GetUserId
import core.AppComponent

/** What the in-app browser asks of the app component beyond BaseActivity's members. */
interface WebViewDependencies : AppComponent {
    fun getSession(): GetSession
    fun profileFeature(): ProfileFeature
    fun itemLoader(): ItemLoader
    fun getUserId(): GetUserId
}
