package profile

import app.config.AppConfig
import app.dalleria.InnViewModel

/** What the tax-number (INN) screen asks of the app component. */
internal interface ChangeInnDependencies {
    fun appConfig(): AppConfig

    /** A new view model on every call. */
    fun innViewModel(): InnViewModel
}
