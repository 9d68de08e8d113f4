/*
 * Has one static setter, callable from Java, that writes the given AppConfig into the handler's
 * config field.
 */
package app.deeplink

import app.config.AppConfig
import com.quararo.deeplink.SystemSettingDeeplinkHandler

// Injects dependencies into a SystemSettingDeeplinkHandler instance.
abstract class SystemSettingInjector {
    companion object {
        @JvmStatic
        fun applyConfiguration(instance: SystemSettingDeeplinkHandler, config: AppConfig) {
            instance.config = config
        }
    }
}
