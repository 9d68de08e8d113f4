package app.intercity.order

import androidx.lifecycle.LiveData
import app.deps.DepsProvider
import kotlinx.coroutines.Job
import map.MapViewModel

/**
 * Each screen state is its own LiveData; the star projection leaves the value type to each
 * subclass.
 */
abstract class ScreenViewModel(
    depsProvider: DepsProvider
) : MapViewModel(depsProvider) {


    abstract fun getLoadingState(): LiveData<*>

    abstract fun getErrorState(): LiveData<*>

    abstract fun getMapsState(): LiveData<*>

    abstract fun getDownloadState(): LiveData<*>

    abstract fun getSelectedMapState(): LiveData<*>

    abstract fun getSearchState(): LiveData<*>

    abstract fun getProgressState(): LiveData<*>

    abstract fun getMessageState(): LiveData<*>

    abstract fun getRefreshState(): LiveData<*>

    abstract fun getFilterState(): LiveData<*>

    abstract fun getSortState(): LiveData<*>


    /**
     * Both return a Job per map name, so a caller can join or cancel one map's download or
     * cancellation on its own.
     */
    abstract fun getMapDownloadJob(mapName: String): Job
    abstract fun getMapCancelJob(mapName: String): Job

}
