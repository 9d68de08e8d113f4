/*
 * Checks that PhotoReviewViewModel, built over a reflective proxy of DriverProfileApi, asks for a
 * review's photos under the code given to submitReview, shows them in items and ends with loading
 * false. The proxy records each argument in asked and answers with whatever photos holds at call
 * time, so the test can change the answer between two submissions. After each submission the test
 * idles the Robolectric main looper, so updates queued there are applied before the asserts.
 */
package app.entrypoint

import air.DriverStatusRepository
import android.os.Looper
import api.remote.DriverProfileApi
import app.cache2.CacheStore
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.organization.DisplayFlagFetcher
import app.organization.MemoryDisplayFlagCache
import app.organization.OrganizationPreferences
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.profile.data.ProfileRepository
import app.profile.data.ProfileUseCase
import app.toolbar.OrganizationLabelFlow
import com.priravik.remote.dto.PhotoResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The photo-control list: a review's photos come from the profile API under the review's code; a
 * review with nothing left to send says so and keeps the list it showed.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoReviewViewModelTest {

    /**
     * Review codes passed to getAutoReviewInfo, one entry per call, in call order.
     */
    private val asked = mutableListOf<Any?>()
    /**
     * The proxy reads this on every call instead of capturing it once, so reassigning it changes
     * the answer to the next call.
     */
    private var photos = listOf(photo("car_front", "Front of the car"), photo("licence", "Driving licence"))

    private fun photo(code: String, type: String) = PhotoResponse().apply {
        this.code = code
        typeName = type
        status = "Waiting"
    }

    /** Built as PhotoReviewListActivityComponentFactory builds it, over the app's profile API. */
    private fun viewModel(): PhotoReviewViewModel {
        // A dynamic proxy stands in for the whole interface. Any method other than
        // getAutoReviewInfo fails the check, which throws with that method's name.
        val api = Proxy.newProxyInstance(
            DriverProfileApi::class.java.classLoader, arrayOf(DriverProfileApi::class.java)
        ) { _, method, args ->
            check(method.name == "getAutoReviewInfo") { method.name }
            // args[0] is the call's first argument, the review code.
            asked += args[0]
            photos
        } as DriverProfileApi
        val context = RuntimeEnvironment.getApplication()
        val cacheStore = CacheStore()
        // Real preference, cache and status objects over the Robolectric application. The test
        // asserts nothing about the label; the view model's constructor needs one.
        val label = OrganizationLabelFlow(
            DisplayFlagFetcher(
                OrganizationPreferences(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())),
                MemoryDisplayFlagCache(cacheStore),
            ),
            DriverStatusRepository(),
        ) { CurrencySymbolReader(CurrencySymbolRepository(cacheStore)) }
        return PhotoReviewViewModel(ProfileUseCase(ProfileRepository(api)), label)
    }

    @Test
    fun theReviewsPhotosAreListedAndAnEmptyReviewKeepsTheListAndSaysSo() {
        val viewModel = viewModel()
        var empties = 0
        // Each LiveData gets an observer, so any of them that compute only while observed hold a
        // value to assert on.
        viewModel.items.observeForever { }
        viewModel.loading.observeForever { }
        viewModel.emptyEvent.observeForever { empties++ }

        viewModel.submitReview("auto")
        // Runs what is queued on the paused main looper, so the view model's updates land before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>("auto"), asked)
        assertEquals(listOf("Front of the car", "Driving licence"), viewModel.items.value!!.map { (it as PhotoResponse).typeName })
        assertEquals(false, viewModel.loading.value)
        // A non-empty answer fires no empty event.
        assertEquals(0, empties)

        // Everything sent: the server lists nothing more for the review.
        photos = emptyList()
        viewModel.submitReview("auto")
        shadowOf(Looper.getMainLooper()).idle()

        // An empty answer fires emptyEvent once, and items still holds the two photos from the
        // first call instead of being cleared.
        assertEquals(1, empties)
        assertEquals(2, viewModel.items.value!!.size)
        assertEquals(false, viewModel.loading.value)
    }
}
