/*
 * Supplies the header's display state and handles its single menu action. The order title and the
 * menu-button flag are recomputed at construction and again on each push refresh event. The status
 * text and the progress state come straight from flows converted to LiveData. Clicking the
 * time-mode item flips the app theme and logs an analytics event. Instances are created through a
 * provider and stored in the activity's ViewModelStore.
 */
package app.flags

import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.AppPreferences
import app.PriravikApplication as LocationStore
import app.location.theme.LocationThemeController
import app.model.ThemeMode
import app.orderdetail.IdIds
import app.providers.settings.ThemeRepository
import app.lanlanor.PushEvents
import app.storage.PreferencesManager
import app.toolbar.OrganizationLabelFlow
import app.util2.DaylightCalculator
import com.priravik.remote.dto.UpdateExResponse
import javax.inject.Provider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class HeaderViewModel(
	private val currentOrderRepository: OrderInfoStore,
	private val analytics: EventTracker,
	private val themeController: LocationThemeController,
	private val preferencesManager: PreferencesManager,
	private val getAppTheme: ThemeRepository,
	driverStatusFormatter: OrganizationLabelFlow,
	appEvent: PushEvents
) : CoroutineViewModel() {
	
	/**
	 * Read from the repository on every access, so each refresh sees the latest order.
	 */
	private val orderInfo: UpdateExResponse.OrderInfo?
		get() = currentOrderRepository.orderInfoFlow.value
	
	// region Public state
	
	val statusText: LiveData<String> = driverStatusFormatter.createLabelFlow()
		.asLiveData()
	
	private val _title = MutableLiveData<String>()
	val title: LiveData<String> = _title
	
	/**
	 * Starts false, so the menu item stays hidden until refreshState sets it.
	 */
	private val _visible = MutableLiveData(false)
	val visible: LiveData<Boolean> = _visible
	
	// show progress
	val stateLive: LiveData<Boolean> = AssignOrderFragment.progressFlow().asLiveData()
	// endregion
	
	init {
		refreshState()
		
		// Each refresh emission recomputes title and flag, and collection stops when
		// viewModelScope is cancelled.
		appEvent.refreshLiveData
			.asFlow()
			.onEach { refreshState() }
			.launchIn(viewModelScope)
	}
	
	// region State refresh
	private fun refreshState() {
		updateOrderTitle()
		updateShowFlag()
	}
	
	private suspend fun updateTheme() {
		val params = EventParams()
		val isDarkTheme = getAppTheme.loadTheme().isDark()
		// Toggles the theme: if the current theme is dark, light is chosen, and otherwise dark.
		val newMode = if (isDarkTheme) ThemeMode.LightTheme.LIGHT else ThemeMode.DarkTheme.DARK
		// Records the theme that was active before the switch, as 1 for dark and 2 for other
		// themes.
		params.put("st", (if (isDarkTheme) 1 else 2).toString())
		params.put("st_t", DaylightCalculator.getDaylightState(LocationStore.lastLocation).toString())
		analytics.logEventWithParams("bScreen", params)
		// Location-based theming is disabled before the new mode is applied, so the chosen theme
		// is not replaced by the location-driven one.
		themeController.disableLocationTheme()
		themeController.applyTheme(newMode)
	}
	
	private fun updateOrderTitle() {
		// With no order loaded, the previous title is left in place.
		val orderInfo = orderInfo ?: return
		
		_title.value =  with(orderInfo.structInfo) {
			// For example, baseName "North" with tariffTypeName "Comfort" yields "North, Comfort";
			// a blank or null baseName yields "Comfort".
			val title = baseName?.takeIf { it.isNotBlank() }?.let { "$it, $tariffTypeName" } ?: tariffTypeName
			title
		}
	}
	
	private fun updateShowFlag() {
		// Any positive preference value shows the button, while zero or a negative value hides it.
		_visible.value = AppPreferences.dayNightButton > 0
	}
	// endregion
	
	// region Actions
	fun onMenuItemClick(itemId: Int) {
		launchSafely {
			// Only the time-mode id triggers work; every other id does nothing.
			when (itemId) {
				IdIds.changeTimeMode -> {
					updateTheme()
				}
			}
		}
	}
	// endregion
	
	companion object {
		fun viewModelLazy(
			fragment: Fragment,
			viewModelProvider: Provider<HeaderViewModel>,
		): Lazy<HeaderViewModel> {
			// Using the activity's store and creation extras shares one instance across fragments
			// and keeps it alive as long as the activity.
			return fragment.createViewModelLazy(
				HeaderViewModel::class,
				storeProducer = { fragment.requireActivity().viewModelStore },
				extrasProducer = {
					fragment.requireActivity().defaultViewModelCreationExtras
				},
				factoryProducer = {
					object : ViewModelProvider.Factory {
						/**
						 * Ignores modelClass and returns whatever the provider yields, so this
						 * factory is only meant for HeaderViewModel.
						 */
						override fun <T : ViewModel> create(
							modelClass: Class<T>,
							extras: CreationExtras
						): T {
							@Suppress("UNCHECKED_CAST")
							return viewModelProvider.get() as T
						}
					}
				}
			)
		}
	}
}
