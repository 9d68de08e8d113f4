package deeplink

import android.app.Activity
import app.config.AppConfig
import app.deeplink.SystemSettingInjector
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.deeplink.SystemSettingDeeplinkHandler

/** What the system-setting deeplink asks of the app component. */
interface SystemSettingDeeplinkDependencies {
    fun getAppConfig(): AppConfig
}

/** The screen registry's factory for [SystemSettingDeeplinkHandler]: it hands on the app component's config. */
object SystemSettingDeeplinkHandlerComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<SystemSettingDeeplinkDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) =
                SystemSettingInjector.applyConfiguration(activity as SystemSettingDeeplinkHandler, dependencies.getAppConfig())
        }
    }
}
