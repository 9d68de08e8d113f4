/*
 * Dagger factory that builds a SocialPagesViewModel from a SocialPagesFetcher and a
 * SocialPagesAnalytics, each taken from its provider when get is called. Each get returns a new
 * view model. createFactory and createPresenter let callers build the factory, or the view model,
 * without going through providers.
 */
package social.pages.di

import com.priravik.screen.social_pages_impl.SocialPagesViewModel
import dagger.internal.Factory
import javax.inject.Provider
import social.menu.SocialPagesFetcher

class SocialPagesPresenterFactory(private val getSocialPageGroup: Provider<SocialPagesFetcher>, private val analytics: Provider<SocialPagesAnalytics>) : Factory<SocialPagesViewModel> {
    override fun get(): SocialPagesViewModel {
        return SocialPagesPresenterFactory.createPresenter(
            getSocialPageGroup.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun createFactory(getSocialPageGroup: Provider<SocialPagesFetcher>, analytics: Provider<SocialPagesAnalytics>): SocialPagesPresenterFactory {
            return SocialPagesPresenterFactory(getSocialPageGroup, analytics)
        }

        fun createPresenter(getSocialPageGroup: SocialPagesFetcher, analytics: SocialPagesAnalytics): SocialPagesViewModel {
            return SocialPagesViewModel(getSocialPageGroup, analytics)
        }
    }
}
