package air

import android.graphics.Color
import api.remote.AutoAssignFilterApi
import app.content.toSupportedLocale
import app.driver.model.FilterOptionItem
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import com.priravik.driver.domain.model.FilterOption
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale

/**
 * Repository - class for working with filter api/data storages.
 */
class FilterRepository(
  private val api: AutoAssignFilterApi,
  private val orderStorage: FilterOrderStorage
) {
  /** Synchronizes filter cache. */
  private val mutex = Mutex()
  /** Varible for caching filter list. */
  private var filters: List<AutoAssignFilter>? = null
  /** Variable for active filter id */
  private var activeFilterId: Int? = null
  /** Whether filters are available. */
  private var filtersAvailable = false
  /** Name for a new filter. */
  private var newFilterName: String = ""
  /** The state flow of the current value for the default filter. */
  private val filtersState = MutableStateFlow<AutoAssignFilter?>(null)

  suspend fun clearCachedFilters() = mutex.withLock { filters = null }

  /**
   * Creates new filter.
   *
   * @param filterData list of selected filters
   * @param color filter color code
   * @param filterName filter name
   */
  suspend fun createFilter(
    filterData: List<FilterOption>,
    color: String,
    filterName: String
  ) = api.addFilter(EditFilterRequest(
    0,
    filterData.map { EditFilterRequest.SelectedOptionParam(it.code, it.value!!) },
    color,
    filterName
  ))

  /**
   * Updates existing filter by id.
   *
   * @param id filter id
   * @param filterData list of selected filters
   * @param color filter color code
   * @param filterName filter name
   */
  suspend fun updateFilter(
    id: Int,
    filterData: List<FilterOption>,
    color: String,
    filterName: String
  ) = api.updateFilter(id, EditFilterRequest(
    0,
    filterData.map { EditFilterRequest.SelectedOptionParam(it.code, it.value!!) },
    color,
    filterName
  ))

  /** Gets active filter color. */
  suspend fun getActiveFilterColor(): Int {
    // Prefers the id set by setActiveFilter, falling back to the filter the server flags as
    // active. Returns 0 when neither matches.
    val filter = loadFilters("", false).let {
      it.find { filter -> filter.id == activeFilterId } ?: it.find { filter -> filter.isActive() }
    }
    return parseColorOrDefault(filter?.color)
  }

  /**
   * Returns filter list.
   *
   * @param name for new filter
   * @param reload true - to update cached filter
   */
  suspend fun loadFilters(name: String, reload: Boolean = false) = mutex.withLock {
    // Cache is served only for an empty name. A non-empty name forces a fetch so the generated
    // new-filter name is checked against the current list.
    if (!reload && filters != null && name.isEmpty()) {
      filters!!
    } else {
      val response = api.getFilters()
      filtersAvailable = response.isFiltersAvailable
      val list = response.filterList ?: emptyList()
      // A refetch with an empty name resets newFilterName to empty, since a template without "%d"
      // is returned as is.
      newFilterName = name.uniqueName(list)
      // The cache, the active id and the emitted default filter all come from the same response.
      // The flow gets null when no filter is default.
      list.also { filters = it; activeFilterId = it.find { filter -> filter.isActive() }?.id; filtersState.emit(it.find { filter -> filter.isDefault() }) }
    }
  }

  /** Returns true, when filters are available. */
  suspend fun areFiltersAvailable(): Boolean {
    // May answer from the cache, so the flag reflects the last fetch rather than a fresh one.
    loadFilters("", false)
    return filtersAvailable
  }

  /**
   * Loads selected options for filter with specified [id].
   *
   * @param id filter id
   */
  suspend fun getFilterInfo(id: Int) = api.getFilter(id).toDomainModel()

  /** Get filter order. */
  fun getFilterOrder() = orderStorage.getFilterOrder()

  /**
   * Retrieves all filter driver items.
   *
   * @param type item code
   */
  suspend fun loadFilterOptions(type: String): List<FilterOptionItem> {
    // Throws if the server omits an item's id or title.
    return api.getFilterSourceItems(type).map { FilterOptionItem(it.id!!, it.title!!) }
  }

  /** Retrieves all filter template items. */
  suspend fun getNewFilterInfo() = api.getFilterTemplate().toDomainModel(newFilterName)

  /** The subscription for a driver default filter updates. */
  fun observeFilters() = filtersState.asStateFlow()

  /**
   * Remove filter by id.
   *
   * @param id filter id
   */
  suspend fun removeFilter(id: Int) = api.removeFilter(id, RemoveFilterRequest(id))

  /**
   * Save filter order.
   *
   * @param orderList order list
   */
  suspend fun saveFilterOrder(orderList: List<Int>) {
    orderStorage.setFilterOrder(orderList)
  }

  /** Set active filter by id. */
  suspend fun setActiveFilter(id: Int): BaseResponse {
    // A failed call clears the local choice, so the color falls back to the server's isActive
    // flag.
    return api.setActiveFilter(id, SetActiveFilterRequest(id)).also { if (it.success) activeFilterId = id else activeFilterId = null }
  }

  /** Set the default filter on the driver. */
  suspend fun fetchFilter(filterId: Int) = api.setDefaultFilter(filterId)

  /**
   * Checks whether [name] exists in [filters] list or not.
   *
   * @param filters list of filters
   * @param name filter name
   * @return true, if filter is exists
   */
  private fun containsName(filters: List<AutoAssignFilter>, name: String): Boolean {
    return filters.any { it.name == name }
  }

  /**
   * Generates unique name for a new filter.
   *
   * @param filters filter list
   * @return filter name
   */
  private fun String.uniqueName(filters: List<AutoAssignFilter>): String {
    // For example, with "Filter %d" and two filters, "Filter 3" is tried first. If that name is
    // taken, "Filter 4" is tried, and so on. The loop ends because the list is finite.
    return if (contains("%d")) {
      var name = String.format(Locale.getDefault().toSupportedLocale(), this, filters.size + 1)
      var counter = filters.size + 1
      while (containsName(filters, name)) {
        name = String.format(Locale.getDefault().toSupportedLocale(), this, ++counter)
      }
      name
    } else this
  }

  /**
   * Parses [String] to [Int].
   *
   * @param color color value in hex format
   * @return parsed color value if parsing is successfully, 0 else
   */
  private fun parseColorOrDefault(color: String?): Int {
    return try {
      // A null color gives 0, and a string Color.parseColor rejects also gives 0.
      color?.let { Color.parseColor(it) } ?: 0
    } catch (ex: IllegalArgumentException) {
      0
    }
  }
}
