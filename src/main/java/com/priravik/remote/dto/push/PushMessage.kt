package com.priravik.remote.dto.push

import analytics.EventParams
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A message for the driver: a server push, a universal dialog of a response, or one the app builds
 * itself (isLocal). Gson reads it from the server's keys; every constructor parameter has a
 * default, so Gson builds it through the no-argument constructor and the fields below start set.
 * ttl and the other display settings come from params. It travels in intents (notification
 * buttons) as a Parcelable: the constructor's fields go along, the @Transient ones don't.
 */
@Parcelize
class PushMessage(
    val id: Int = 0,
    @SerializedName("messageid")
    val serverMessageId: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("orderid")
    val orderId: String? = null,
    @SerializedName("messagetype")
    val type: String? = null,
    @SerializedName("params")
    var params: PushMessageParams? = null,
    var deliveredDate: Long = System.currentTimeMillis(),
    var isRead: Boolean = false,
    var isRemoved: Boolean = false,
    val isLocal: Boolean = false,
) : Parcelable {
    @IgnoredOnParcel
    @Transient
    var title: String? = null

    @IgnoredOnParcel
    @Transient
    var positiveButton: Button? = null

    @IgnoredOnParcel
    @Transient
    var negativeButton: Button? = null

    @IgnoredOnParcel
    @Transient
    var neutralButton: Button? = null

    @IgnoredOnParcel
    @Transient
    var analyticsEvents: AnalyticsEvents = AnalyticsEvents()

    @IgnoredOnParcel
    @Transient
    private var _showType: ShowType? = null

    /**
     * The server's params.showtype number until a handler sets another type.
     */
    var showType: ShowType
        get() = _showType ?: ShowTypeMapper.fromNumber(params?.showType)
        set(value) {
            _showType = value
        }

    /**
     * The order id as a number; null when there is none or it is not a number.
     */
    val parsedOrderId: Long?
        get() = orderId?.trim()?.toLongOrNull()

    val voiceUrl: String
        get() = params?.voiceUrl.orEmpty()

    val isDefaultInbox: Boolean
        get() = (params?.inboxType ?: PushMessageParams.InboxType.Default) == PushMessageParams.InboxType.Default

    val isShowOnlyInList: Boolean
        get() = params?.inboxType == PushMessageParams.InboxType.ShowOnlyInList

    /**
     * How long the message stays shown: its ttl in milliseconds, or null without a ttl.
     */
    val durationMs: Long?
        get() = params?.ttl?.takeIf { it > 0 }?.let { it * 1000L }

    val isPlaySoundDisabled: Boolean
        get() = params?.isLight == true

    val hasWebContent: Boolean
        get() = params?.htmlContent?.isValid == true

    /**
     * A message with a ttl expires ttl seconds after it was delivered; one without never does.
     */
    fun isExpired(): Boolean {
        val duration = durationMs ?: return false
        return System.currentTimeMillis() > deliveredDate + duration
    }

    fun needDeliveryReport(): Boolean = params?.deliveryReport == 1 && !serverMessageId.isNullOrEmpty()

    /**
     * Nothing to show: no text and no web content.
     */
    fun isEmpty(): Boolean = message.isNullOrBlank() && !hasWebContent

    fun isOrderOffer(): Boolean = type == "OFFER"

    fun isPhotoControl(): Boolean = type == "_PHOTO_REVIEW"

    /**
     * Messages kept in the notifications list open that list when tapped.
     */
    fun canNavigateToNotificationsScreen(): Boolean = !isDefaultInbox

    override fun toString(): String {
        return "PushMessage(id=$id, serverMessageId=$serverMessageId, message=$message, orderId=$orderId, type=$type, params=$params, deliveredDate=$deliveredDate, isRead=$isRead, isRemoved=$isRemoved, isLocal=$isLocal)"
    }

    /**
     * A dialog button: its text, what a tap runs, and whether it is disabled.
     */
    class Button(
        var title: String? = null,
        var listener: (() -> Unit)? = null,
        var disable: Boolean = false,
    )

    /**
     * Analytics events (name and params) logged when the message is shown and when its positive or
     * negative button is tapped.
     */
    class AnalyticsEvents(
        val onShow: Pair<String, EventParams?>? = null,
        val onPositive: Pair<String, EventParams?>? = null,
        val onNegative: Pair<String, EventParams?>? = null,
    )

    /**
     * How a message is shown; ShowTypeMapper maps the server's numbers.
     */
    sealed interface ShowType {
        data object Toast : ShowType
        data object Snackbar : ShowType
        data object HeadsUp : ShowType
        data object Dialog : ShowType
        data object OrderAction : ShowType
    }
}
