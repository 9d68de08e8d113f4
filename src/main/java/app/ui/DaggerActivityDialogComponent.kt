package app.ui

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.support2.GetSupportItemsUseCase
import app.support2.SupportItemsRepository
import com.priravik.screen.support_impl.SupportActivity
import com.priravik.screen.support_impl.SupportViewModel
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * The support screen's component, in the shape of Dagger's generated code: built from
 * [ActivityDialogDependencies], it sets BaseActivity's members and the screen's own providers,
 * each of which asks the dependencies again on every get().
 */
object DaggerActivityDialogComponent {

    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder internal constructor() {
        private var activityDialogDependencies: ActivityDialogDependencies? = null

        fun activityDialogDependencies(dependencies: ActivityDialogDependencies): Builder {
            activityDialogDependencies = Preconditions.checkNotNull(dependencies)
            return this
        }

        fun build(): ActivityInjector {
            Preconditions.checkBuilderRequirement(activityDialogDependencies, ActivityDialogDependencies::class.java)
            return ActivityDialogComponentImpl(activityDialogDependencies!!)
        }
    }

    private class ActivityDialogComponentImpl(private val dependencies: ActivityDialogDependencies) : ActivityInjector {
        override fun inject(activity: Activity) {
            val instance = activity as SupportActivity
            BaseScreenInjector.inject(instance, dependencies)
            instance.feedbackFeatureProvider = Provider { dependencies.getFeedbackFeature() }
            instance.webFeatureProvider = Provider { dependencies.getWebClient() }
            instance.supportViewModelProvider = Provider { supportViewModel() }
        }

        /** A new view model each time, as the screen's viewModels factory asks for one. */
        private fun supportViewModel(): SupportViewModel = SupportViewModel(
            GetSupportItemsUseCase(SupportItemsRepository(dependencies.feedbackApi())),
            dependencies.supportAnalytics()
        )
    }
}
