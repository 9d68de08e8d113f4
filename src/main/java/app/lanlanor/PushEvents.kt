/*
 * Serves as an event hub: callers push host changes, push messages, refreshes, texts, ids,
 * effects, upgrade types and bundles in through the post and update methods, and screens observe
 * them through LiveData getters. Each stream is a private writable field paired with a
 * LiveData-typed view of the same object. Push messages go to PushAnalytics before they are
 * emitted, and host changes reach LanlaNorApi before observers see them.
 */
package app.lanlanor

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priravik.remote.dto.push.PushMessage
import app.contracts.UiEvent
import di.getValue
import app.hosts.LanlaNorApi
import calsavo.entity.CalsavoUpgradeTypeEntity
import app.livedata.PendingLiveData
import javax.inject.Provider
import app.push3.PushAnalytics

class PushEvents(
    private val setLanlaNorProvider: Provider<LanlaNorApi>,
    private val pushMessageAnalytics: PushAnalytics,
) {
    /**
     * LanlaNorApi is read through the provider by the imported getValue delegate, not passed in
     * directly, and updateHost is its only user.
     */
    private val setLanlaNor by setLanlaNorProvider

    private val refreshEventsLiveData = PendingLiveData<Unit>()
    /**
     * Each such pair is one object: the LiveData-typed field is the writable instance itself, and
     * the getters hand it out so holders get no setter.
     */
    private val refreshEventsSource: LiveData<Unit> = refreshEventsLiveData

    private val hostNameLiveData = PendingLiveData<String>()
    private val hostNameSource: LiveData<String> = hostNameLiveData

    private val idLiveData = PendingLiveData<Long>()
    private val idSource: LiveData<Long> = idLiveData

    private val messageLiveData = PendingLiveData<PushMessage>()
    private val messageSource: LiveData<PushMessage> = messageLiveData

    private val hostLiveData = PendingLiveData<String>()
    private val hostSource: LiveData<String> = hostLiveData

    private val closeEventsLiveData = PendingLiveData<Unit>()
    private val closeEventsSource: LiveData<Unit> = closeEventsLiveData

    private val textLiveData = PendingLiveData<String>()
    private val textSource: LiveData<String> = textLiveData

    private val effectEventsLiveData = PendingLiveData<UiEvent>()
    private val effectEventsSource: LiveData<UiEvent> = effectEventsLiveData

    private val upgradeEventsLiveData = PendingLiveData<CalsavoUpgradeTypeEntity.UpgradeType>()
    private val upgradeEventsSource: LiveData<CalsavoUpgradeTypeEntity.UpgradeType> = upgradeEventsLiveData

    /**
     * Unlike the other streams, this is a plain MutableLiveData created holding null, so a new
     * observer receives null at once, and setting it, as postBundle does, belongs on the main
     * thread.
     */
    private val bundleLiveData = MutableLiveData<Bundle?>(null)
    private val bundleSource: LiveData<Bundle?> = bundleLiveData

    fun getHostLiveData() = hostSource
    fun getUpgradeLiveData() = upgradeEventsSource
    fun getCloseLiveData() = closeEventsSource
    fun getBundleLiveData() = bundleSource
    fun getMessageLiveData() = messageSource
    fun getEffectLiveData() = effectEventsSource
    fun getTextLiveData() = textSource
    fun getIdLiveData() = idSource
    fun getHostNameLiveData() = hostNameSource
    val refreshLiveData: LiveData<Unit> get() = refreshEventsSource

    // The host name is only delivered while someone observes it; posted, since request commands
    // call this from a worker thread.
    fun postHostName(newName: String? = null) {
        // When hasObservers is false nothing is stored, so an observer attached later gets no
        // stale name; postAction's strings travel on this same stream under the same check.
        if (hostNameLiveData.hasObservers()) hostNameLiveData.postValue(newName)
    }

    fun updateHost(host: String) = with(setLanlaNor) {
        // The API gets the host first, so observers of getHostLiveData see it only after setHost
        // has run.
        setHost(host)
        hostLiveData.value = host
    }

    fun postUpgrade(upgradeType: CalsavoUpgradeTypeEntity.UpgradeType) {
        upgradeEventsLiveData.value = upgradeType
    }

    fun postClose() {
        closeEventsLiveData.value = Unit
    }

    fun postBundle(bundle: Bundle?) {
        bundleLiveData.value = bundle
    }

    fun postMessage(push: PushMessage, fromPush: Boolean = true) {
        // With the default fromPush = true the message is tracked as OTHER, which PushAnalytics
        // logs with channel "Unknown"; passing false skips analytics but still emits.
        if (fromPush) pushMessageAnalytics.track(
            pushMessage = push,
            source = PushAnalytics.PushSource.OTHER
        )
        // Server answers hand their dialogs on from OkHttp's thread: those are posted to the main one.
        messageLiveData.emit(push)
    }

    fun postText(message: String) {
        textLiveData.value = message
    }

    /** An action for the driver service's next update request, as BaseActivity.sendEvent posts it. */
    fun postAction(action: String) = postHostName(action)

    fun postRefresh() {
        refreshEventsLiveData.value = Unit
    }

    /** The name the order and auto-assign flows call the refresh event by. */
    fun setLanlaNorProvider() = postRefresh()

    /** After the current order changed (arrival time saved): refreshLiveData's observers reload it. */
    fun publishOrderUpdate() = postRefresh()

    fun postId(id: Long) {
        idLiveData.value = id
    }

    fun postEffect(effect: UiEvent) {
        effectEventsLiveData.value = effect
    }

}
