/*
 * Declares the closed set of destinations that FragmentActivity.navigate dispatches on. Objects
 * stand for destinations without arguments, and data classes carry ids, urls or a location. Data
 * classes compare by value, so two screens with equal fields are equal.
 */
package app.navigation12

import android.location.Location
import app.driver.model.OrderTab
import com.priravik.remote.dto.Navigator

/**
 * Being sealed, every implementation lives in this file, but navigate still ends in an else
 * branch, so a new screen compiles without a handler and opens nothing.
 */
sealed interface Screen {

    object Main : Screen
    object Close : Screen

    object Notifications : Screen
    object History : Screen
    object Profile : Screen
    object Map2 : Screen
    object Wallet : Screen
    object Settings2 : Screen

    object Support : Screen
    object Help : Screen
    object Refresh : Screen
    object OrderActions : Screen

    object Logout : Screen
    data class Chat(val id: String) : Screen
    object RateDialog : Screen

    data class InternalBrowser(val url: String?, val title: String?) : Screen
    data class ExternalBrowser(val url: String?) : Screen

    data class PickAddress(val orderId: Long) : Screen
    data class EditOrderOptions(val orderId: Long, val behaviour: String, val isAvailableCallToClient: Boolean) : Screen
    data class RateOrder(val id: Long) : Screen
    data class CancelOrderTypeList(val id: Long, val type: OrderTab? = null, val zoneId: String? = null) : Screen
    data object OrdersRecommendation : Screen
    data class PickNavigator(val point: Location) : Screen
    data class PickCallToClientType(val clientId: String?) : Screen
    /**
     * If launching this navigator fails, navigate falls back to PickNavigator with the same point.
     */
    data class ExternalNavigator(val navigator: Navigator, val point: Location) : Screen
    data class MoneyTransferToClient(val orderId: Long) : Screen

    data class FeedbackTypeList(val baseId: Long?, val organizationId: Long?, val organizationName: String?) : Screen
    data class PhotoReviewList(val title: String?, val code: String?) : Screen
    object PreviewPhoto : Screen

}
