package destinations

import app.core.AppComponent
import app.toolbar.AutoAssignViewModel
import autoassign.AutoAssignFiltersFeature
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel

/**
 * What the recommended orders screen's component ([ActivityDestinationComponent]) reads from the
 * app component: the base activity's members (as [AppComponent] names them) and the screen's own.
 * The view model getter returns a new view model on every call.
 */
interface ActivityDestinationDependencies : AppComponent {
    fun recommendationOrdersViewModelFactory(): RecommendationOrdersViewModel.Factory
    fun toolbarAutoAssignViewModel(): AutoAssignViewModel
    fun getAutoAssignFiltersFeature(): AutoAssignFiltersFeature
}
