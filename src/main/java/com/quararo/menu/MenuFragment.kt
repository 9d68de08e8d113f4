/*
 * Shows one group of menu items delivered by MenuViewModel and turns taps on them into navigation:
 * feature screens, dialogs, links, submenus or a panic toggle. onViewCreated builds the toolbar,
 * adapter and panic view, then observes the view model's LiveData for loading, errors, groups,
 * selections and items to open. A tap is delayed 200 ms on the main-thread handler and then
 * offered in turn to the commission, Calsavo, system-notification, submenu, id and click-action
 * handlers. The group comes from the fragment arguments and falls back to "main", which alone
 * starts analytics event collection. A blank group name gets the toolbar menu and icons; any other
 * name gets a back arrow instead.
 */
package com.quararo.menu

import javax.inject.Provider as a_2
import adapters.MenuAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.orders.events.ExitTracker as AppExitDialogAnalytics
import app.orders.events.FragmentDelayedTasks.Companion.bindToFragment as runWhenReady
import app.autoassign.AutoAssignViewModel as AutoAssignTimerViewModel
import app.autoassign.bind as setupAutoAssignTimer
import autoassign.AutoAssignFiltersFeature
import ui.BaseFragment
import app.talmedor.TalmeDorFeature
import device.DeviceUtils.copyToClipboard
import com.quararo.web.WebViewLauncher as WebFeature
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.data.DriverHelper
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.ui.controls.PanicControlView
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import com.priravik.remote.dto.VirtualCardProperties
import com.priravik.screen.menu_impl.databinding.FragmentMenuBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.analytics.orders.MessageDialog as AppDialog
import app.lanlanor.PushEvents as AppEvent
import app.support.FeedbackFeature
import gasstations.GasStationsFeature
import app.intent.intentOf
import app.intent.addNewTaskFlag as prepareToolingIntent
import app.sharedintercity.SharedIntercityFeature
import app.driver.model.CalsavoAccount.CalsavoAccountStatus
import app.driver.model.CalsavoWalletMenuItem
import app.driver.model.SystemNotificationMenuItem as SystemNotificationItem
import javax.inject.Inject
import calsavo.CalsavoFeature
import kotlinx.coroutines.launch
import app.driver2.SessionController as LogoutHolder
import app.analytics3.MenuAnalytics
import app.analytics3.MenuActionHandler as MenuScreenAnalytics
import drivertransfer.MoneyTransferToDriverFeature
import sound.PreferencesFeature
import app.profile.ProfileFeature
import app.replenish.ReplenishFeature
import app.injection3.OrganizationListFeature as ServicesFeature
import app.AppState as Session
import app.social_pages.SocialPagesFeature
import app.support.SupportFeature
import app.system_notifications.SystemNotificationsFeature
import app.flags.HeaderBinder as TabToolbar
import app.flags.HeaderViewModel as TabToolbarViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.toolbar.NotificationIconViewModel as SystemNotificationIconViewModel
import app.toolbar.bindFragmentToolbar as setupAutoIcon
import app.toolbar.bindToFragment as setupSystemNotificationIcon
import analytics.AnalyticsParams
import analytics.AnalyticsStore
import app.ui.helpers.getErrorMessage as errorMessage
import app.ui.helpers.startActivityFromUri as handleDeeplink
import app.ui.helpers.openUrlInBrowser as openUrl
import app.ui.helpers.showSnackbar as showMessage
import by.kirich1409.viewbindingdelegate.viewBinding
import coreui.R as CoreR
import localization.R as LocalizationR
import menuimpl.R as MenuR

class MenuFragment : BaseFragment(MenuR.layout.fragment_menu) {

    /**
     * Main-looper handler that runs taps after a delay. Each new tap and onDestroyView clear its
     * pending callbacks, so a queued tap never runs after the view is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Binds to requireView(), so it is only usable between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { FragmentMenuBinding.bind(requireView()) }

    /**
     * Created in onViewCreated. refreshMenu, updateMenuGroups and the delayed click read it, and
     * would throw UninitializedPropertyAccessException if they ran before it is set.
     */
    private lateinit var menuAdapter: MenuAdapter
    /**
     * Also created in onViewCreated. Only handlePanic and nothing else uses it.
     */
    private lateinit var panicView: PanicControlView

    @Inject
    lateinit var analytics: MenuScreenAnalytics

    @Inject
    lateinit var analyticsStore: AnalyticsStore

    @Inject
    lateinit var menuAnalytics: MenuAnalytics

    /**
     * The features below are held as providers and fetched with get() only at the moment an item
     * needs them, not when the fragment is injected.
     */
    @Inject
    lateinit var appExitDialogAnalyticsProvider: a_2<AppExitDialogAnalytics>

    @Inject
    lateinit var appEvent: AppEvent

    @Inject
    lateinit var logoutHolderProvider: a_2<LogoutHolder>

    @Inject
    lateinit var profileFeatureProvider: a_2<ProfileFeature>

    /**
     * dagger.Lazy creates its value on the first get() and returns that same instance on every
     * later call.
     */
    @Inject
    lateinit var webFeatureLazy: dagger.Lazy<WebFeature>

    @Inject
    lateinit var sharedIntercityFeatureProvider: a_2<SharedIntercityFeature>

    @Inject
    lateinit var servicesFeatureProvider: a_2<ServicesFeature>

    @Inject
    lateinit var replenishFeatureProvider: a_2<ReplenishFeature>

    @Inject
    lateinit var moneyTransferToDriverFeatureProvider: a_2<MoneyTransferToDriverFeature>

    @Inject
    lateinit var talmeDorFeatureProvider: a_2<TalmeDorFeature>

    @Inject
    lateinit var gasStationsFeatureProvider: a_2<GasStationsFeature>

    @Inject
    lateinit var calsavoFeatureProvider: a_2<CalsavoFeature>

    @Inject
    lateinit var supportFeatureProvider: a_2<SupportFeature>

    @Inject
    lateinit var feedbackFeatureProvider: a_2<FeedbackFeature>

    @Inject
    lateinit var systemNotificationsFeatureProvider: a_2<SystemNotificationsFeature>

    @Inject
    lateinit var preferencesFeatureProvider: a_2<PreferencesFeature>

    @Inject
    lateinit var menuFeatureProvider: a_2<MenuActionHandler>

    @Inject
    lateinit var autoAssignFiltersFeatureProvider: a_2<AutoAssignFiltersFeature>

    @Inject
    lateinit var tabToolbarViewModelProvider: a_2<TabToolbarViewModel>

    @Inject
    lateinit var socialPagesFeatureProvider: a_2<SocialPagesFeature>

    /**
     * Takes the group code, and is used only by the menuViewModel delegate below.
     */
    @Inject
    lateinit var viewModelFactory: MenuViewModel.ViewModelFactory

    @Inject
    lateinit var systemNotificationIconViewModelProvider: a_2<SystemNotificationIconViewModel>

    @Inject
    lateinit var autoAssignTimerViewModelProvider: a_2<AutoAssignTimerViewModel>

    @Inject
    lateinit var autoIconViewModelProvider: a_2<AutoIconViewModel>

    /**
     * Activity-scoped with the default key, so every MenuFragment in the activity shares one
     * instance. The factory runs only when the activity has no MenuViewModel yet, so it receives
     * the groupCode of whichever fragment accesses it first.
     */
    private val menuViewModel: MenuViewModel by activityViewModels {
        viewModelExtrasFactory { viewModelFactory.create(groupCode) }
    }

    /**
     * Activity-scoped and shared in the same way. The auto icon model below is fragment-scoped
     * (viewModels), and the auto-assign timer model is activity-scoped again.
     */
    private val systemNotificationIconViewModel: SystemNotificationIconViewModel by activityViewModels {
        viewModelExtrasFactory { systemNotificationIconViewModelProvider.get() }
    }
    private val autoIconViewModel: AutoIconViewModel by viewModels {
        viewModelExtrasFactory { autoIconViewModelProvider.get() }
    }
    private val autoAssignTimerViewModel: AutoAssignTimerViewModel by activityViewModels {
        viewModelExtrasFactory { autoAssignTimerViewModelProvider.get() }
    }

    /**
     * Built on first access in onViewCreated; it receives the provider rather than a view model
     * instance.
     */
    private val tabToolbar by lazy {
        TabToolbar(this, tabToolbarViewModelProvider)
    }

    /**
     * Falls back to "main" when there are no arguments or when they cannot be parsed.
     */
    private val groupCode: String
        get() = menuArgs()?.groupCode ?: "main"

    private val groupName: String?
        get() = menuArgs()?.groupName

    /**
     * runCatching turns any exception from fromBundle into null, so bad arguments behave like
     * missing ones.
     */
    private fun menuArgs(): MenuFragmentArgs? =
        arguments?.let { runCatching { MenuFragmentArgs.fromBundle(it) }.getOrNull() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // collectAnalyticsEvents reads viewLifecycleOwner, which only exists once the view is
        // created, so it is passed to runWhenReady instead of being called here directly.
        if (groupCode == "main") runWhenReady {
            collectAnalyticsEvents()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a tap that is still waiting in its 200 ms delay, so it cannot touch the destroyed
        // binding or adapter.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from a screen opened from the menu; refreshMenu
        // and the refresh event call the overload with false instead.
        menuViewModel.updateExpandState()
    }

    /**
     * The returned lambda calls requireActivity() each time it logs, not once when it is created,
     * so it throws if an event arrives after the fragment has detached.
     */
    private fun analyticsEventLogger(): (String, AnalyticsParams) -> Unit {
        return { event: String, params: AnalyticsParams ->
            analyticsStore.log(requireActivity().javaClass, event, params)
        }
    }

    private fun collectAnalyticsEvents() {
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            analytics.restoreOrderTab(analyticsEventLogger())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // savedInstanceState is null only on first creation, so openMenuById is reported once per
        // opening and not again after a configuration change.
        if (savedInstanceState == null) {
            if (groupCode != "main") {
                analytics.openMenuById(groupCode)
            }
        }

        tabToolbar.apply {
            // A null or blank name marks the top-level case: there it gets the toolbar menu and
            // icons; otherwise it gets a back arrow and the group name as title.
            val showToolbar = groupName.isNullOrBlank()
            if (!showToolbar) {
                // The back arrow simply forwards to the activity's back handling.
                setupBackNavigation(toolbar, requireActivity()::onBackPressed)
            }
            setTitle(toolbar, groupName)
            if (showToolbar) {
                setupMenu(toolbar, MenuR.menu.menu_tab_toolbar)
                setupSystemNotificationIcon(
                    systemNotificationIconViewModel,
                    toolbar,
                    systemNotificationsFeatureProvider.get()
                )
                setupAutoIcon(autoIconViewModel, toolbar, autoAssignFiltersFeatureProvider.get())
            }
        }

        val groupItemsDecoration = MenuItemSpacingDecoration(requireContext())
        menuAdapter = MenuAdapter().apply {
            setItemBinder(MenuViewHolderFactory)
            setOnItemClickListener(::onItemClick)
            setOnItemLongClickListener(::onItemLongClick)
            // The adapter's coroutine work is tied to the view lifecycle and stops with the view.
            setCoroutineScope(viewLifecycleOwner.lifecycleScope)
        }
        with(binding.menuList) {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
            addItemDecoration(groupItemsDecoration)
        }
        // Dismissing the panic panel rebuilds the expand state and redraws every row.
        panicView = PanicControlView(binding.panicContainer).apply {
            setOnDismissListener { refreshMenu() }
        }

        menuViewModel.getLoading()
            .observe(viewLifecycleOwner, Observer(::setProgressVisible))
        // A null message from errorMessage means nothing is shown for that error.
        menuViewModel.error
            .observe(viewLifecycleOwner) { error ->
                errorMessage(requireContext(), error)?.also { message ->
                    showMessage(message)
                }
            }
        menuViewModel.getErrorMessages()
            .observe(viewLifecycleOwner) {
                showMessage(it)
            }
        // A selected item opens the card-number input dialog.
        menuViewModel.getItemSelected()
            .observe(viewLifecycleOwner, Observer(::showCardNumberInputDialog))
        menuViewModel.getMenuGroups()
            .observe(viewLifecycleOwner, Observer(::updateMenuGroups))

        // Only the submenu and id handlers are tried here. Click actions, commission and Calsavo
        // types delivered this way do nothing, and the when's result is unused.
        menuViewModel.getOpenItem().observe(viewLifecycleOwner) {
            when {
                handleSubMenu(it) -> { }
                handleItemId(it) -> { }
                else -> {}
            }
        }

        // Refresh events are ignored while a panic is active, so the panel stays as it is.
        appEvent.refreshLiveData.observe(viewLifecycleOwner) {
            if (!PanicControlView.isPanicActive()) {
                menuViewModel.updateExpandState(false)
            }
        }
        // An upgrade event reloads the whole menu rather than only the expand state.
        appEvent.getUpgradeLiveData().observe(viewLifecycleOwner) {
            menuViewModel.reloadMenu()
        }

        setupAutoAssignTimer(
            binding.root,
            viewLifecycleOwner,
            autoAssignTimerViewModel,
            autoAssignFiltersFeatureProvider.get(),
        )
    }

    /**
     * Used when the panic panel is dismissed. notifyDataSetChanged redraws all rows, not only the
     * ones that changed.
     */
    private fun refreshMenu() {
        menuViewModel
            .updateExpandState(false)
        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Debounce: tapping A at 0 ms and B at 150 ms cancels A, and only B runs, at 350 ms. The
     * view's tag is read when the delayed block runs, and the cast throws if it is not a
     * SimpleListItem.
     */
    private fun onItemClick(v: View) = handler.run {
        removeCallbacksAndMessages(null)
        postDelayed({
            val item = v.tag as SimpleListItem

            // Commission items return before handleItemClick, so they are not reported through
            // that analytics call.
            if (handleCommissionItem(item)) return@postDelayed

            analytics.handleItemClick(item, menuAdapter.groups)

            // Order matters: the first handler that returns true wins. Several Calsavo branches
            // return false after acting, so the same item is then also offered to the
            // system-notification, submenu, id and click-action handlers.
            when {
                // Its result is not used; the branches only set which handler gets the item first.
                handleCalsavoItem(item) -> { }

                handleSystemNotificationItem(item) -> { }
                handleSubMenu(item) -> { }
                handleItemId(item) -> { }
                handleClickAction(item) -> { }
            }
        }, 200)
    }

    /**
     * Only VCARD_INFO items react to a long press. A card number that is empty copies nothing and
     * shows no message.
     */
    private fun onItemLongClick(v: View) {
        v.tag.let {
            it as SimpleListItem
            if (it.type == "VCARD_INFO") {
                val cardNumber = VirtualCardProperties.createFrom(it)
                    .cardNumber
                    .takeIf(String::isNotEmpty)
                if (cardNumber != null) {
                    copyToClipboard(requireContext(),
                        "VCARD_INFO",
                        cardNumber,
                        getString(LocalizationR.string.card_number_copied))
                }
            }
        }
    }

    private fun handleSelectableItem(item: SimpleListItem) {
        menuViewModel.selectItem(item)
    }

    /**
     * Reports the Calsavo register event at most once per update: the break stops the loop at the
     * first group that holds a banner. A group whose items are null is skipped.
     */
    private fun updateMenuGroups(list: List<MenuGroup>) {
        for (group in list) {
            if (group.items?.any { it.isCalsavoBanner() } == true) {
                menuAnalytics
                    .sendCalsavoRegister()
                break
            }
        }

        // Only the first wallet item of the first group holding one is reported. If that item is
        // not a CalsavoWalletMenuItem, wallet is null and nothing is logged.
        list.find { g ->
            g.items?.any { it.isCalsavoWallet() } == true
        }?.also { g ->
            val wallet = g.items
                ?.find { it.isCalsavoWallet() }
                .let { it as? CalsavoWalletMenuItem }
                ?.account

            if (wallet != null) {
                // Any other promotion value, including null, is logged as the literal string
                // "null".
                val status = when (wallet.promotion) {
                    CalsavoAccountStatus.Register -> "REGISTER"
                    CalsavoAccountStatus.Upgrade -> "UPGRADE"
                    CalsavoAccountStatus.Upgrading -> "UPGRADING"
                    CalsavoAccountStatus.UpgradingFailed -> "UPGRADING_FAILED"
                    CalsavoAccountStatus.InquiryFailed -> "INQUIRY_FAILED"
                    CalsavoAccountStatus.Review -> "REVIEW"
                    else -> "null"
                }

                menuAnalytics
                    .sendCalsavoPromotion(status, wallet.isActive)
            }
        }

        // Throws if the fragment is no longer attached
        requireContext()
        // toMutableList always builds a new list, so the adapter never holds the observed list
        // itself.
        menuAdapter.submitGroups(list.toMutableList())
    }

    /**
     * After the view is gone, view is null and the safe call makes this a no-op.
     */
    private fun setProgressVisible(visible: Boolean) = with(view?.findViewById<LinearProgressIndicator>(CoreR.id.progress_indicator)){
        this?.isVisible = visible
    }

    /**
     * Returns false for a null or unknown id, which lets onItemClick try handleClickAction next.
     * Every known id acts first and then returns true.
     */
    private fun handleItemId(item: SimpleListItem): Boolean {
        val id = item.id ?: return false
        when (id) {
            "ABOUT" -> {
                menuAnalytics
                    .showAppInfo()

                // Showing a dialog after state is saved would throw IllegalStateException, so the
                // tap does nothing then, but the analytics call above still fires.
                if (!childFragmentManager.isStateSaved) {
                    MenuPolicyDialog()
                        .show(childFragmentManager, "about_app")
                }
            }

            "ADD_FUNDS" -> {
                replenishFeatureProvider
                    .get()
                    .openReplenish(requireActivity(), -1L)
            }

            "BUY_SHIFT" -> {
                talmeDorFeatureProvider
                    .get()
                    .openShiftList(requireActivity())
            }

            "EXIT" -> {
                // Non-cancelable, so only the confirm or cancel button closes it. Only confirm
                // logs the exit and ends the session.
                AppDialog.Builder(requireContext())
                    .setTitleRes(LocalizationR.string.exit_title)
                    .setMessageRes(LocalizationR.string.exit_message)
                    .setPositiveText(LocalizationR.string.exit_confirm)
                    .setPositiveCallback {
                        appExitDialogAnalyticsProvider
                            .get()
                            .logExit()
                        // needSendLogout is read from Session at the moment of confirming. A host
                        // that is not a BaseActivity is passed as null.
                        logoutHolderProvider
                            .get()
                            .exitWithActivity(
                                activity as? BaseActivity,
                                LogoutHolder.ExitReason.CloseSession(needSendLogout = Session.isAuthorized)
                            )
                    }
                    .setNegativeTextRes(LocalizationR.string.exit_cancel)
                    .showNonCancelable()
            }

            "GAS_STATIONS" -> {
                gasStationsFeatureProvider
                    .get()
                    .open(requireActivity())
            }

            "PANIC" -> {
                handlePanic(item)
            }

            "PREFERENCES" -> {
                menuAnalytics
                    .showConfig()
                preferencesFeatureProvider
                    .get()
                    .openPreferencesForResult(requireActivity())
            }

            "PROFILE" -> {
                menuAnalytics
                    .showProfile()
                profileFeatureProvider
                    .get()
                    .openDriverInfo(requireActivity())
            }

            "ORGANIZATIONS" -> {
                servicesFeatureProvider
                    .get()
                    .openOrganizationList(requireActivity())
            }

            "REFILL" -> {
                // item.value is passed as it is, possibly null.
                gasStationsFeatureProvider
                    .get()
                    .openRefill(requireActivity(), item.value)
            }

            "SHARED_INTERCITY" -> {
                sharedIntercityFeatureProvider
                    .get()
                    .openSharedIntercity(
                        requireActivity(),
                        item.title
                    )
            }

            "SOCIAL_PAGES" -> {
                socialPagesFeatureProvider
                    .get()
                    .openSocialPages(requireActivity())
            }

            "SUPPORT" -> {
                menuAnalytics
                    .showSupport()
                supportFeatureProvider
                    .get()
                    .open(requireActivity())
            }

            "TOOLING" -> {
                // Builds an implicit intent with a custom action and the default category.
                // addCategory returns the same intent, so prepareToolingIntent applies to it. The
                // copy is then started, and startActivity throws ActivityNotFoundException when no
                // activity resolves the action.
                val intent = Intent()
                intent.action = "android.intent.action.VIEW_TOOLING"
                intent.addCategory(Intent.CATEGORY_DEFAULT).prepareToolingIntent()
                requireContext().startActivity(Intent(intent))
            }

            "TRANSFER_MONEY" -> {
                moneyTransferToDriverFeatureProvider
                    .get()
                    .openMoneyTransferToDriver(requireContext())
            }

            else -> return false
        }
        return true
    }

    /**
     * Checks run top to bottom and the first match wins: an item typed VCARD_PHONE or VCARD_INFO
     * is handled by type before any link check. Returns false when nothing matches, which ends the
     * chain.
     */
    private fun handleClickAction(item: SimpleListItem): Boolean {
        when {
            item.type == "VCARD_PHONE" -> {
                menuViewModel
                    .loadSelectedItem()
            }

            item.type == "VCARD_INFO" -> {
                showCardInfoDialog(item)
            }

            item.isDeeplink() -> {
                openDeeplink(item)
            }

            // A null value is opened as an empty string.
            item.isInternalLink() -> {
                webFeatureLazy
                    .get()
                    .open(
                        requireActivity(),
                        item.value.orEmpty(),
                        item.title,
                        false,
                        true
                    )
            }

            item.isOutsideLink() -> {
                // The value must be non-null here, since !! throws otherwise. A failed open shows
                // a snackbar.
                openUrl(requireContext(), item.value!!) {
                    showMessage(getString(LocalizationR.string.link_open_error))
                }
            }

            // Both selectable types go through the same selectItem call.
            item.type == "CanBeSelected" || item.type == "CanBeChecked" -> {
                handleSelectableItem(item)
            }

            item.type == "ShowHint" -> {
                showHintDialog(item)
            }

            else -> return false
        }
        return true
    }

    private fun openDeeplink(item: SimpleListItem) {
        requireContext().handleDeeplink(item.value)
    }

    /**
     * A SubMenu item must carry both a value and a title; either being null throws.
     */
    private fun handleSubMenu(item: SimpleListItem): Boolean {
        return if (item.type == "SubMenu") {
            menuFeatureProvider
                .get()
                .openLink(requireContext(), item.value!!, item.title!!)
            true
        } else {
            false
        }
    }

    /**
     * Matches by class, not by type string.
     */
    private fun handleSystemNotificationItem(item: SimpleListItem): Boolean {
        if (item !is SystemNotificationItem) return false

        menuAnalytics.sendSystemNotificationCount(item.systemNotificationListEntity)
        systemNotificationsFeatureProvider
            .get()
            .openSystemNotifications(
                requireActivity(),
                true,
                false
            )
        return true
    }

    /**
     * Banner and refresh return true and stop the chain. The remaining branches act and then
     * return false.
     */
    private fun handleCalsavoItem(item: SimpleListItem): Boolean {
        return when {
            item.isCalsavoBanner() -> {
                calsavoFeatureProvider
                    .get()
                    .openActivateCalsavo(requireActivity())
                true
            }

            item.type == "refreshCalsavo" -> {
                menuAnalytics
                    .sendCalsavoMenuAction3()
                menuViewModel
                    .reloadMenu()
                true
            }

            // Analytics fires on every tap, but the id dialog opens only for a
            // CalsavoWalletMenuItem that has an account with a non-null id.
            item.type == "idCalsavo" -> {
                menuAnalytics.sendCalsavoMenuAction1()
                (item as? CalsavoWalletMenuItem)
                    ?.account
                    ?.calsavoId
                    ?.let {
                        calsavoFeatureProvider
                            .get()
                            .showCalsavoId(childFragmentManager, it)
                    }
                false
            }

            // For a type such as "upgradeCalsavo_promotion=summer", "summer" is passed to
            // fromValue. A type without "promotion" gets Upgrade, which sends the plain-upgrade
            // analytics event instead of the promotion one.
            item.type?.startsWith("upgradeCalsavo") == true -> {
                // A type that contains "promotion" but not "promotion=" passes its whole string
                // on, because substringAfter returns the input when the delimiter is missing.
                val status = item.type?.takeIf {
                    it.contains("promotion")
                }?.let {
                    val promotionId = it
                        .substringAfter("promotion=")
                    CalsavoAccountStatus.fromName(promotionId)
                } ?: CalsavoAccountStatus.Upgrade

                // This checks the status's type, not its name. Any non-Upgrade status sends the
                // other analytics event.
                if (status is CalsavoAccountStatus.Upgrade) {
                    menuAnalytics.showCalsavoPremium()
                } else {
                    menuAnalytics.sendCalsavoMenuAction2()
                }
                // The screen receives the status as its toString() form.
                calsavoFeatureProvider
                    .get()
                    .openActivatePremium(
                        requireContext(),
                        status.toString()
                    )
                false
            }

            item.type == "supportCalsavo" -> {
                menuAnalytics
                    .sendCalsavoMenuAction6()
                feedbackFeatureProvider
                    .get()
                    .open(requireActivity())

                false
            }

            item.type == "cashOutCalsavo" -> {
                menuAnalytics
                    .sendCalsavoMenuAction8()
                calsavoFeatureProvider
                    .get()
                    .openCashOut(requireActivity())

                false
            }

            item.type == "topUpCalsavo" -> {
                menuAnalytics
                    .sendCalsavoMenuAction0()
                calsavoFeatureProvider
                    .get()
                    .openTopUp(requireActivity())

                false
            }

            else -> false
        }
    }

    /**
     * Inflated with a null parent, so the layout's root parameters are not applied. The dialog
     * cannot be dismissed without a button, and OK sends the unformatted rawText.
     */
    private fun showCardNumberInputDialog(virtualCardInfo: SimpleListItem) {
        val view = layoutInflater.inflate(CoreR.layout.dialog_card_number, null)
        val formatEditText = view.findViewById<FormatEditText>(CoreR.id.card_number_input).apply {
            requestFocus()
        }

        AppDialog.Builder(requireContext())
            .setTitle(virtualCardInfo.value)
            .setCustomView(view)
            .setPositiveText(LocalizationR.string.ok)
            .setPositiveCallback {
                menuViewModel.activateByCode(
                    formatEditText.rawText
                )
            }
            .setNegativeTextRes(LocalizationR.string.cancel)
            .showNonCancelable()
    }

    /**
     * Unlike the card-number dialog, this one can be cancelled. Only OK submits the request.
     */
    private fun showCardInfoDialog(virtualCardInfo: SimpleListItem) {
        AppDialog.Builder(requireContext())
            .setMessage(virtualCardInfo.value)
            .setPositiveText(LocalizationR.string.ok)
            .setPositiveCallback { menuViewModel.submitVcRequest() }
            .setNegativeTextRes(LocalizationR.string.cancel)
            .show()
    }

    /**
     * A single button that only closes the dialog. A null hint gives an empty message.
     */
    private fun showHintDialog(item: SimpleListItem) {
        AppDialog.Builder(requireContext())
            .setMessage(item.hint)
            .setPositiveText(LocalizationR.string.understood)
            .show()
    }

    /**
     * There are three cases: an active option opens the panel; otherwise an already active panic
     * closes it; otherwise the alarm is reported off and, when authorized, a deactivation command
     * is sent.
     */
    private fun handlePanic(panicItem: SimpleListItem) {
        if (panicItem.isActiveOption()) {
            panicView.create()
        } else if (PanicControlView.isPanicActive()) {
            panicView.destroy()
        } else {
            menuAnalytics.setMenuAlarm(false)

            // Nothing is sent when the host is not a BaseActivity.
            if (Session.isAuthorized) {
                (requireActivity() as? BaseActivity)?.executeCommand(DeActivatePanicCommand())
            }
        }
    }

    /**
     * Looked up in binding.root on every access, so it is only valid while the view exists.
     */
    private val toolbar: Toolbar
        get() = binding.root
            .findViewById(CoreR.id.toolbar)

    /**
     * Inner class, so requireContext() refers to the fragment and throws if the response arrives
     * after it has detached.
     */
    private inner class DeActivatePanicCommand : ToastRequestCommand("Panic") {
        override fun onRequested(response: String?, args: EventArgs) {
            super.onRequested(response, args)

            // TextUtils.isEmpty is true for both null and "", and in either case there is no
            // stored alarm to clear.
            if (TextUtils.isEmpty(Session.alarmId)) return

            Session.saveAlarmId(
                DriverHelper.getPreferences(requireContext()),
                null
            )
        }
    }

    /**
     * Runs before every other handler. Returns true only for these three types, which also skips
     * the handleItemClick analytics call.
     */
    private fun handleCommissionItem(item: SimpleListItem): Boolean {
        when (item.type) {
            "commission" -> {
                menuAnalytics.openMenuCommission()
                val context = requireContext()
                val intent = intentOf()
                // Targets the activity by class, so the launch does not depend on intent
                // resolution.
                intent.setClass(context, CommissionsActivity::class.java)
                context.startActivity(intent)
            }
            "commissionWarning" -> {
                menuAnalytics.openCommissionUp()
                // The warning opens the page with no title, like activityLevel, but also sends an
                // analytics event first.
                webFeatureLazy.get()
                    .open(requireActivity(), item.value.orEmpty(), null, false, false)
            }
            "activityLevel" -> {
                webFeatureLazy.get()
                    .open(requireActivity(), item.value.orEmpty(), null, false, false)
            }
            else -> return false
        }

        return true
    }

}
