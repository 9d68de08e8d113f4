package app.commission

import dagger.internal.Factory

/**
 * Dagger factory: each get() makes a new, empty [CommissionsPresenter]; the component keeps one.
 */
class PresenterModule_ProvidePresenterFactory : Factory<CommissionsPresenter> {

    override fun get(): CommissionsPresenter = providePresenter()

    companion object {
        @JvmStatic
        fun create(): PresenterModule_ProvidePresenterFactory = PresenterModule_ProvidePresenterFactory()

        @JvmStatic
        fun providePresenter(): CommissionsPresenter = CommissionsPresenter()
    }
}
