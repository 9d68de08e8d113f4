package app.di8

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.surveys.GetSurveysUseCase
import app.surveys.SurveysBinder
import app.surveys.SurveysViewModelFactory
import com.priravik.screen.surveys_impl.SurveyListFragment
import gh.f_2

/**
 * The survey list fragment's component (in Dagger's generated shape): each view model comes
 * through a provider that builds a new one from [OrganizationState] on every get().
 */
class AssignOrderFragment private constructor(private val state: OrganizationState) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        val instance = fragment as SurveyListFragment
        SurveysBinder.bindViewModelProvider(
            instance,
            SurveysViewModelFactory.create(Provider { GetSurveysUseCase(f_2.d(state.announcementChatApi())) })
        )
        SurveysBinder.bindWebFeature(instance, f_2.d(state.webViewLauncher()))
        SurveysBinder.bindAutoIconViewModelProvider(instance, Provider { f_2.d(state.toolbarAutoAssignViewModel()) })
        SurveysBinder.bindAutoAssignFilters(instance, f_2.d(state.getAutoAssignFiltersFeature()))
        SurveysBinder.bindSystemNotificationIconViewModelProvider(instance, Provider { f_2.d(state.notificationIconViewModel()) })
        SurveysBinder.bindSystemNotifications(instance, f_2.d(state.systemNotificationsFeature()))
    }

    class Builder internal constructor() {
        private var state: OrganizationState? = null

        fun organizationState(state: OrganizationState?) = apply { this.state = f_2.b(state) }

        fun build(): AssignOrderFragment {
            f_2.a(state, OrganizationState::class.java)
            return AssignOrderFragment(state!!)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
