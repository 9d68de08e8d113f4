/*
 * Component of SurveyListActivity. A Builder requires the app component. inject casts the activity
 * and passes it with that component to BaseScreenInjector, which sets every base slot.
 */
package app.di8

import android.app.Activity
import app.core.AppComponent
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import com.priravik.screen.surveys_impl.SurveyListActivity
import dagger.internal.Preconditions

/** The survey list activity's component (in Dagger's generated shape): BaseActivity's members from the app component. */
class ChatListFragmentInjector private constructor(private val appComponent: AppComponent) : ActivityInjector {

    /**
     * The cast throws ClassCastException for any other activity. Each call repeats the whole base
     * injection.
     */
    override fun inject(activity: Activity) {
        BaseScreenInjector.inject(activity as SurveyListActivity, appComponent)
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = Preconditions.checkNotNull(appComponent) }

        fun build(): ChatListFragmentInjector {
            // This throws IllegalStateException when appComponent(...) was never called, which is
            // why the !! after it never fails.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
            return ChatListFragmentInjector(appComponent!!)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
