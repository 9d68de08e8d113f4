/*
 * Gives the screen registry an injector for SocialPagesActivity. The dependencies are looked up
 * straight from the activity, with no fragment context involved, and are captured once in create.
 * A destination that is not an Activity makes the cast throw.
 */
package socialpages

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.priravik.screen.social_pages_impl.SocialPagesActivity
import javax.inject.Provider

/** The screen registry's factory for [SocialPagesActivity]: BaseActivity's members and its own from [SocialPagesDependencies]. */
object SocialPagesActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<SocialPagesDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val pages = activity as SocialPagesActivity
                // One object serves both steps because SocialPagesDependencies extends
                // AppComponent: BaseActivity's members first, then two providers that defer their
                // getters until get is called.
                BaseScreenInjector.inject(pages, dependencies)
                pages.socialPagesViewModelProvider = Provider { dependencies.socialPagesViewModel() }
                pages.webFeatureProvider = Provider { dependencies.webViewLauncher() }
            }
        }
    }
}
