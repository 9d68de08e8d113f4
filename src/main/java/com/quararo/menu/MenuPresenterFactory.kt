/*
 * Creates MenuViewModel instances for a given group code. The factory keeps a provider for each
 * dependency. On each createPresenter call it takes one value from every provider and passes them,
 * with the group code, to the static createPresenter, which calls the constructor. The static
 * create only wraps the providers, so nothing is resolved until a view model is requested.
 */
package com.quararo.menu

import android.content.Context
import app.analytics3.MenuAnalytics
import app.auth.session.GetSession
import app.lanlanor.PushEvents
import app.push.MenuBannerInjector
import coil.ImageLoader
import javax.inject.Provider
import menu.MenuRepository

internal class MenuPresenterFactory(private val appContext: Provider<Context>, private val
        menuInteractor: Provider<MenuBannerInjector>, private val vcInteractor:
        Provider<MenuRepository>, private val appEvent: Provider<PushEvents>, private val
        menuAnalytics: Provider<MenuAnalytics>, private val imageLoader: Provider<ImageLoader>,
        private val getSession: Provider<GetSession>) {

    fun createPresenter(groupCode: String): MenuViewModel {
        return Companion.createPresenter(groupCode, appContext.get(), menuInteractor.get(),
            vcInteractor.get(), appEvent.get(), menuAnalytics.get(), imageLoader.get(), getSession.get())
    }

    companion object {
        @JvmStatic
        fun create(appContext: Provider<Context>, menuInteractor: Provider<MenuBannerInjector>,
                vcInteractor: Provider<MenuRepository>, appEvent: Provider<PushEvents>,
                menuAnalytics: Provider<MenuAnalytics>, imageLoader: Provider<ImageLoader>,
                getSession: Provider<GetSession>): MenuPresenterFactory {
            return MenuPresenterFactory(appContext, menuInteractor, vcInteractor, appEvent,
                menuAnalytics, imageLoader, getSession)
        }

        /**
         * Usable directly when the dependencies are already resolved; the argument order matches
         * the MenuViewModel constructor.
         */
        fun createPresenter(groupCode: String, appContext: Context, menuInteractor: MenuBannerInjector,
                vcInteractor: MenuRepository, appEvent: PushEvents, menuAnalytics:
                MenuAnalytics, imageLoader: ImageLoader, getSession: GetSession): MenuViewModel {
            return MenuViewModel(groupCode, appContext, menuInteractor, vcInteractor, appEvent,
                menuAnalytics, imageLoader, getSession)
        }
    }
}
