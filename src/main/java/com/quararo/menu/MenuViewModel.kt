/*
 * Drives a menu screen for one group code. It collects that group's list from menuInteractor, can
 * wait for a banner image to load through Coil, and then publishes the groups as LiveData. A
 * bundle received from appEvent is stored as a pending action and used up on the next publish.
 * That action either opens a matching item or marks a group as expanded before the list is set.
 * Each user-triggered method first fetches the session and returns early if the session is expired
 * or a guest one; otherwise it calls an interactor and forwards any non-blank response message as
 * an error.
 */
package com.quararo.menu

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics3.MenuAnalytics
import app.auth.session.GetSession
import app.dto.BaseResponse
import app.driver.model.CalsavoBannerMenuItem
import app.driver2.NumberFormatter
import app.livedata.PendingLiveData
import app.model.Language
import app.lanlanor.PushEvents
import app.push.MenuBannerInjector
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import menu.MenuRepository
import ui.CoroutineViewModel
import java.util.Locale

class MenuViewModel constructor(
    private val groupCode: String,
    private val appContext: Context,
    private val menuInteractor: MenuBannerInjector,
    private val vcInteractor: MenuRepository,
    private val appEvent: PushEvents,
    private val menuAnalytics: MenuAnalytics,
    private val imageLoader: ImageLoader,
    private val getSession: GetSession
) : CoroutineViewModel() {

    interface ViewModelFactory {
        fun create(groupCode: String): MenuViewModel
    }

    companion object {
        /**
         * A null bundle is treated as empty, so it returns false. "menu" needs a non-blank
         * "groupCode" and "main-menu" needs a non-blank "option-group-code". Any other action, or
         * no action at all, returns false.
         */
        fun isValidAction(bundle: Bundle?): Boolean {
            val wrapper = bundle ?: Bundle()
            return when (wrapper.getString("action")) {
                "menu" -> {
                    val groupCode = wrapper.getString("groupCode")
                    !groupCode.isNullOrBlank()
                }
                "main-menu" -> {
                    val groupCode = wrapper.getString("option-group-code")
                    !groupCode.isNullOrBlank()
                }
                else -> false
            }
        }
    }

    /**
     * Holds the latest bundle from appEvent until handlePendingAction reads it and sets it back to
     * null, so each bundle drives at most one action.
     */
    private var pendingBundle: Bundle? = null

    /**
     * Stores whether the previous publish contained the commission banner. The analytics event
     * fires only when the banner goes from absent to present.
     */
    private var bannerShown = false
    private val loadingState = MutableLiveData(false)
    private val loading: LiveData<Boolean> = loadingState
    private val errorMessages = PendingLiveData<String>()
    private val errorMessagesLive: LiveData<String> = errorMessages
    private val itemSelectedEvent = PendingLiveData<SimpleListItem>()
    private val itemSelectedLive: LiveData<SimpleListItem> = itemSelectedEvent
    private val menuGroupsMutable = MutableLiveData<List<MenuGroup>>()
    private val menuGroups: LiveData<List<MenuGroup>> = menuGroupsMutable
    private val openItemEvent = PendingLiveData<SimpleListItem>()
    private val openItemLive: LiveData<SimpleListItem> = openItemEvent

    init {
        // Every emission for this groupCode republishes the whole list, which also applies any
        // pending action.
        menuInteractor.observeGroup(groupCode)
            .onEach { publishGroups(it) }
            .launchIn(viewModelScope)

        appEvent.getBundleLiveData().asFlow()
            .onEach {
                if (it == null) return@onEach
                // Posting null back clears the source. The null emission that follows is ignored
                // by the check above.
                appEvent.postBundle(null)

                pendingBundle = it

                // If groups were already published, they are republished so the new action takes
                // effect at once. Otherwise the action waits for the first group emission.
                val groups = menuGroupsMutable.value
                if (groups != null) {
                    publishGroups(groups)
                }
            }
            .launchIn(viewModelScope)
    }

    fun getItemSelected(): LiveData<SimpleListItem> = itemSelectedLive
    fun getMenuGroups(): LiveData<List<MenuGroup>> = menuGroups
    fun getErrorMessages(): LiveData<String> = errorMessagesLive
    fun getOpenItem(): LiveData<SimpleListItem> = openItemLive
    fun getLoading(): LiveData<Boolean> = loading

    /**
     * For "menu", it searches the items of every group and posts the first one whose id equals the
     * bundle's groupCode; with no match it returns without posting. For "main-menu", it sets
     * expandState to "1" on the group whose code matches, changing that object before the list is
     * set. A blank code becomes null, so it can match only an entry whose id or code is null.
     */
    private fun handlePendingAction(currentGroups: List<MenuGroup>) {
        val wrapper = pendingBundle ?: Bundle()
        pendingBundle = null

        when (wrapper.getString("action")) {
            "menu" -> {
                val groupCode = wrapper.getString("groupCode")?.takeIf { !it.isBlank() }
                val items = currentGroups.flatMap { it.items ?: emptyList() }

                val item = items.find { it.id == groupCode } ?: return

                openItemEvent.postValue(item)
            }
            "main-menu" -> {
                val groupCode = wrapper.getString("option-group-code")?.takeIf { !it.isBlank() }

                currentGroups.find {
                    it.code == groupCode
                }?.apply {
                    expandState = "1"
                }
            }
        }
    }

    private fun setLoading(value: Boolean) {
        loadingState.value = value
    }

    private fun emitItemSelected(item: SimpleListItem) {
        itemSelectedEvent.value = item
    }

    private fun publishGroups(groups: List<MenuGroup>) = launchSafely {
        // Only a default locale that maps to a Persian Language rewrites the profile title. The
        // change is made in place on the item inside groups.
        val currentLocale = Language.fromLocale(Locale.getDefault())

        if (currentLocale.isPersian) {
            val digitFormatter = NumberFormatter()
            val profile = groups.find { it.isProfileSection }
                ?.items
                ?.find {
                    it.isProfileItem()
                }

            profile?.title = digitFormatter.toPersianDigits(
                arabicNumber = profile?.title ?: ""
            )
        }

        // The commission banner is reported only when it appears
        val hasCommissionBanner = groups.any { menuGroup ->
            menuGroup.isCommissionBannerSection && menuGroup.items?.any { it.properties != null } == true
        }.also {
            // Example: over four publishes with the banner present, present, absent, present,
            // showCommissionUp is called twice, on the first and the fourth.
            if (it && !bannerShown) {
                menuAnalytics.showCommissionUp()
            }
            bannerShown = it
        }

        // Only the first CalsavoBannerMenuItem found across all groups is considered, and its url
        // decides whether publishing waits for an image.
        val calsavoItem =
            groups.flatMap { it.items ?: emptyList() }.find { it is CalsavoBannerMenuItem }
                as? CalsavoBannerMenuItem

        val imageUrl = calsavoItem?.url

        // The groups are published once the banner image has been loaded or has failed
        if (!imageUrl.isNullOrBlank()) {
            // Loading is turned on only on this path. The branch without an image never touches
            // it.
            setLoading(true)

            // The callbacks capture this call's groups. handlePendingAction reads pendingBundle
            // when a callback runs, so a bundle that arrives during the load is applied to these
            // groups.
            imageLoader.execute(
                ImageRequest.Builder(appContext)
                    .data(imageUrl)
                    .listener(
                        object : ImageRequest.Listener {
                            override fun onSuccess(
                                request: ImageRequest,
                                result: SuccessResult
                            ) {
                                // Both callbacks apply the pending action before setting the
                                // value. Loading stays true until one of them runs, because the
                                // empty onStart and onCancel overrides do not reset it.
                                handlePendingAction(groups)
                                menuGroupsMutable.value = groups
                                setLoading(false)
                            }

                            override fun onStart(request: ImageRequest) {}

                            override fun onError(request: ImageRequest, error: ErrorResult) {
                                handlePendingAction(groups)
                                menuGroupsMutable.value = groups
                                setLoading(false)
                            }

                            override fun onCancel(request: ImageRequest) {}
                        }
                    )
                    .build()
            )
        } else {
            // Without a banner URL, the action is applied and the groups are set straight away,
            // and the loading flag keeps its current value.
            handlePendingAction(groups)
            menuGroupsMutable.value = groups
        }
    }

    private fun emitError(message: String) {
        errorMessages.value = message
    }

    private fun emitThrowableError(model: BaseResponse) {
        // A null or blank message produces no error event.
        model.message?.takeIf { it.isNotBlank() }?.let(::emitError)
    }

    /**
     * Calling it with no argument marks the group as visible. Guest and expired sessions leave the
     * visibility unchanged.
     */
    fun updateExpandState(expanded: Boolean = true) = launchSafely {
        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        menuInteractor.updateVisibility(groupCode, expanded)
    }

    fun reloadMenu() = launchSafely {
        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        // The refreshed state is not set here; it reaches the screen only if observeGroup emits
        // again.
        menuInteractor.refreshCalsavoState()
    }

    fun submitVcRequest() = launchSafely {

        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        // Loading is on only while getMenu runs, and the response is used only for its message.
        setLoading(true)
        vcInteractor.getMenu().also(::emitThrowableError)
        setLoading(false)
    }

    fun selectItem(item: SimpleListItem) = launchSafely {

        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        // Unlike the other actions, this does not toggle loading. A non-blank message from the
        // update is shown as an error.
        menuInteractor.updateStateItem(
            groupCode = groupCode,
            item = item
        )
            .also {
                it.message
                    ?.takeIf {
                            message -> message.isNotBlank()
                    }
                    ?.let(::emitError)
            }
    }

    fun loadSelectedItem() = launchSafely {
        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        // The settings request runs first, and only after it returns does refreshMenu's result go
        // to itemSelectedEvent.
        setLoading(true)
        vcInteractor.getMenuSettings().also(::emitThrowableError)
        setLoading(false)
        emitItemSelected(menuInteractor.refreshMenu())
    }

    fun activateByCode(code: String) = launchSafely {
        val session = getSession.fetchSession()
        if (session.isExpiredOrGuest()) return@launchSafely

        setLoading(true)
        vcInteractor.getMenuByKey(code).also(::emitThrowableError)
        setLoading(false)
        // The group is made visible after the key request, whether or not that request returned an
        // error message.
        menuInteractor.updateVisibility(groupCode, true)
    }
}
