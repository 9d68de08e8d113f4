package app.intercity.order

import androidx.lifecycle.LiveData
import com.priravik.remote.dto.order.Client
import com.priravik.remote.dto.order.GeoInformationBlock
import dagger.Lazy as DepsProvider
import map.MapDependencies
import kotlinx.coroutines.Job
import map.MapViewModel

/**
 * Each screen state is its own LiveData; the star projection leaves the value type to each
 * subclass.
 */
abstract class ScreenViewModel(
    depsProvider: DepsProvider<MapDependencies>
) : MapViewModel(depsProvider) {


    abstract val loadingState: LiveData<*>

    abstract val errorState: LiveData<*>

    abstract val mapsState: LiveData<String>

    abstract val downloadState: LiveData<Exception>

    abstract val selectedMapState: LiveData<GeoInformationBlock?>

    abstract val searchState: LiveData<String?>

    abstract val progressState: LiveData<Long>

    /** The order's passengers. */
    abstract val messageState: LiveData<List<Client>?>

    /** The order's status code: 3 cancelled, 2 closed, 1 current, 0 other. */
    abstract val refreshState: LiveData<String>

    abstract val seatPriceState: LiveData<*>

    abstract val filterState: LiveData<String?>

    abstract val sortState: LiveData<Pair<Int, Int>?>

    abstract fun loadUniversalDialog(): Job

    /**
     * Both return a Job per passenger id, so a caller can join or cancel one passenger's call
     * (getMapDownloadJob) or removal (getMapCancelJob) on its own.
     */
    abstract fun getMapDownloadJob(clientId: String): Job
    abstract fun getMapCancelJob(clientId: String): Job

}
