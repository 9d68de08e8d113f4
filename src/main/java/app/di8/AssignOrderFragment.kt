/*
 * Injects SurveyListFragment through SurveysBinder from an OrganizationState that the Builder
 * requires. The web feature, the auto-assign filters and the system notifications feature are
 * fetched and null-checked during inject. The survey view model factory and the two icon view
 * models are reached through providers that go back to the state on each get().
 */
package app.di8

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.surveys.GetSurveysUseCase
import app.surveys.SurveysBinder
import app.surveys.SurveysViewModelFactory
import com.priravik.screen.surveys_impl.SurveyListFragment
import dagger.internal.Preconditions

/**
 * The survey list fragment's component (in Dagger's generated shape): each view model comes
 * through a provider that builds a new one from [OrganizationState] on every get().
 */
class AssignOrderFragment private constructor(private val state: OrganizationState) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        // The cast throws ClassCastException for any fragment other than SurveyListFragment.
        val instance = fragment as SurveyListFragment
        // Each get() on this provider builds a fresh GetSurveysUseCase around the chat API the
        // state returns at that moment. A null API throws then, not during inject.
        SurveysBinder.bindViewModelProvider(
            instance,
            SurveysViewModelFactory.create(Provider { GetSurveysUseCase(Preconditions.checkNotNullFromComponent(state.announcementChatApi())) })
        )
        // This is fetched now, so a null web launcher fails injection here, before the later
        // bindings run.
        SurveysBinder.bindWebFeature(instance, Preconditions.checkNotNullFromComponent(state.webViewLauncher()))
        SurveysBinder.bindAutoIconViewModelProvider(instance, Provider { Preconditions.checkNotNullFromComponent(state.toolbarAutoAssignViewModel()) })
        SurveysBinder.bindAutoAssignFilters(instance, Preconditions.checkNotNullFromComponent(state.getAutoAssignFiltersFeature()))
        SurveysBinder.bindSystemNotificationIconViewModelProvider(instance, Provider { Preconditions.checkNotNullFromComponent(state.notificationIconViewModel()) })
        SurveysBinder.bindSystemNotifications(instance, Preconditions.checkNotNullFromComponent(state.systemNotificationsFeature()))
    }

    class Builder internal constructor() {
        private var state: OrganizationState? = null

        /**
         * The parameter is nullable, but checkNotNull throws NullPointerException on null, so the
         * stored state is never set to null.
         */
        fun organizationState(state: OrganizationState?) = apply { this.state = Preconditions.checkNotNull(state) }

        fun build(): AssignOrderFragment {
            // This throws IllegalStateException when organizationState(...) was never called, so
            // the !! below cannot fail.
            Preconditions.checkBuilderRequirement(state, OrganizationState::class.java)
            return AssignOrderFragment(state!!)
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
