/*
 * Injects SelectOptionItemsActivity through OptionsComponent, whose SettingsDependencies is a
 * reflective proxy. On that proxy, settingsStore answers an AutoAssignFilterViewModel over a
 * FilterRepository with a fixed API, and every other member that returns an interface answers
 * another such proxy. A Set-type FilterOption carrying "b" goes to the activity's view model
 * factory. After the main looper is idled, the view model's filters hold both source items, with
 * only "b" checked.
 */
package app.injection5

import air.FilterRepository
import api.remote.AutoAssignFilterApi
import app.autoassign2.AutoAssignFilterViewModel
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.driver.domain.model.FilterOption
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The option-items screen of the auto-assign filters gets its view model from the app's dependencies. */
@RunWith(RobolectricTestRunner::class)
class OptionsComponentTest {

    private val api = object : AutoAssignFilterApi {
        override suspend fun getFilters() = AutoAssignFilterResponse(emptyList(), 1)
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = throw UnsupportedOperationException()
        // The same two items are returned for any source code. Their ids, "a" and "b", are what
        // the final assertion checks.
        override suspend fun getFilterSourceItems(sourceCode: String) = listOf(
            SimpleListItem("a", "Airport"), SimpleListItem("b", "Center"),
        )
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest) = BaseResponse(true)
        override suspend fun addFilter(filter: EditFilterRequest) = BaseResponse(true)
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true)
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true)
    }

    /** An app component whose filter store is [store]; every other member is an empty interface. */
    private fun dependencies(store: AutoAssignFilterViewModel): SettingsDependencies =
        emptyOf(SettingsDependencies::class.java) { name -> if (name == "settingsStore") store else null }

    /**
     * Answers each call with answer(method name). When that is null and the method returns an
     * interface, it builds a new proxy of that interface the same way, so nested lookups keep
     * working. Otherwise it returns null, and a member with a primitive return type throws when
     * called because null cannot be unboxed. Each call makes a fresh proxy, so repeated calls
     * never return the same instance.
     */
    private fun <T> emptyOf(type: Class<T>, answer: (String) -> Any? = { null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
            answer(method.name) ?: method.returnType.takeIf { it.isInterface }?.let { emptyOf(it) }
        })

    @Test
    fun theScreenListsTheOptionsItemsThroughTheAppsFilterStore() {
        val store = AutoAssignFilterViewModel(FilterRepository(api,
            FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication()))))
        val activity = SelectOptionItemsActivity()

        // Injection fills activity.viewModelFactory without the activity ever being launched.
        OptionsComponent.builder().setModule(dependencies(store)).build().inject(activity)

        val option = FilterOption("zones", "Zones", "b", null, "zones", false, null, null, null, true,
            FilterOption.Type.Set)
        val viewModel = activity.viewModelFactory.create(option)
        // An owner-free observer that does nothing, attached so that filters has an active
        // observer while the main looper runs.
        viewModel.filters.observeForever { }
        ShadowLooper.idleMainLooper()
        // The !! makes the test fail with a NullPointerException if filters never received a list.
        assertEquals(listOf("a" to false, "b" to true), viewModel.filters.value!!.map { it.id to it.isChecked })
    }
}
