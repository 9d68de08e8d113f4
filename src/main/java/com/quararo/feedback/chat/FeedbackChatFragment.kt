/*
 * Displays one feedback conversation and relays user actions to a FeedbackChatViewModel, built by
 * an injected factory from a SavedStateHandle. onViewCreated wires every view to the view model's
 * LiveData, registers click listeners that call back into it, and only then calls start().
 * Messages go through a keyed diff adapter into a bottom-anchored RecyclerView. A tooltip anchored
 * to the attach-order button follows that button's visibility and keyboard changes. A flag that
 * stops the tooltip from reappearing is kept across recreation in the instance-state bundle. Posts
 * on the main-thread handler are cancelled in onStop and on every dismissal.
 */
package com.quararo.feedback.chat

import Qh.g_2
import androidx.core.widget.TextViewCompat
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import common.R as CommonR
import databinding.FragmentFeedbackChatBinding
import databinding.ItemFeedbackMessageBinding
import databinding.ItemFeedbackRateBinding
import designsystem.R as DesignR
import app.config.AppConfig
import app.content.Sentiment as Rating
import app.content.toSupportedLocale as toFormatLocale
import app.ui.helpers.toSpecialSpannable as accentOrderType
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle as setupToolbar
import app.ui.helpers.showSnackbar as showError
import app.ui.helpers.setSubtitle as updateSubtitle
import app.ui.helpers.setTitle as updateTitle
import feedback.R
import app.drawable.DrawableTint.tint as tintDrawable
import adapter.AdapterBuilder
import adapter.DiffBuilder as DiffConfigBuilder
import adapter.ViewTypeBuilder as ItemDelegate
import app.instructions.KeyedItem as ListItem
import app.prompt.PromptScreen as AttachOrderHintItem
import app.prompt.FeedbackMessage as Message
import app.prompt.FeedbackMessageItem as MessageItem
import app.prompt.FeedbackRateItem as RateItem
import app.ui.extensions.navigateIfDestinationExists as navigateSafe
import app.support.AddressBinder
import strings.R as StringsR
import theme.R as ThemeR
import typography.R as TypographyR
import ui.BaseViewFragment
import app.ui.widgets.StatusApi as KeyboardVisibilityListener
import app.ui.widgets.KeyboardVisibilityListener as KeyboardVisibilityTracker
import app.ui.widgets.dpToPx
import app.ui.widgets.linkifyTextView as enableLinks
import by.kirich1409.viewbindingdelegate.viewBinding
import app.TypefaceHelper.applyFontsToViews as prepareViews
import java.util.Locale
import javax.inject.Inject

class FeedbackChatFragment : BaseViewFragment(R.layout.fragment_feedback_chat) {

    @Inject
    lateinit var configurationApk: AppConfig

    /**
     * Read only inside the factoryProducer lambda below, so injection must finish before
     * chatViewModel is first accessed.
     */
    @Inject
    lateinit var viewModelFactory: FeedbackChatViewModel.Factory

    private val argsViewModel: FeedbackChatArgs by navArgs()
    private val chatViewModel: FeedbackChatViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * Converts the creation extras into a SavedStateHandle for the assisted factory.
                 * The cast is unchecked because the factory always returns a
                 * FeedbackChatViewModel, whatever modelClass is requested.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create(extras.createSavedStateHandle()) as T
                }
            }
        },
    )

    /**
     * Bound through requireView(), so it may only be read while the fragment has a view, between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { FragmentFeedbackChatBinding.bind(requireView()) }
    /**
     * Starts true and is set to false only by the callback passed to the tooltip builder's R.
     * showBalloon skips the tooltip while this is false, unless it is forced.
     */
    private var showAttachOrderHint = true
    /**
     * A non-null value is the only sign that a tooltip is held. isBalloonShowing reads it, and
     * dismissBalloon and the builder's Q callback reset it.
     */
    private var balloon: g_2? = null
    /**
     * Lazy because it needs the activity. It is registered in onResume and unregistered in
     * onPause, so keyboard callbacks arrive only while the fragment is resumed.
     */
    private val dialogHost by lazy { KeyboardVisibilityTracker(requireActivity()) }
    /**
     * Both onStop and dismissBalloon pass a null token to removeCallbacksAndMessages, which drops
     * every pending post on this handler, not just the tooltip's.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created once per fragment instance, so it outlives view recreation. Row identity is decided
     * by key alone, and each delegate is chosen by the item's class. Message rows and the hint row
     * share one layout.
     */
    private val adapter = AdapterBuilder(emptyList<ListItem>()).apply {
        itemCallback(
            DiffConfigBuilder<ListItem>().apply {
                areItemsTheSame { item1: ListItem, item2: ListItem -> item1.key == item2.key }
            }.build(),
        )
        add(
            ItemDelegate<AttachOrderHintItem>().apply {
                itemClass(AttachOrderHintItem::class.java)
                layout(R.layout.item_feedback_message)
                // The hint row shows fixed strings, so the bound item's contents are not read.
                content { bindOrderHintItem(itemView) }
            },
        )
        add(
            ItemDelegate<RateItem>().apply {
                itemClass(RateItem::class.java)
                layout(R.layout.item_feedback_rate)
                content { item ->
                    bindSectionTitle(itemView, item.title)
                }
            },
        )
        add(
            ItemDelegate<MessageItem>().apply {
                itemClass(MessageItem::class.java)
                layout(R.layout.item_feedback_message)
                content { item ->
                    bindMessageItem(itemView, item.message)
                }
            },
        )
    }.build()

    /**
     * Cached by lazy, so a single Drawable instance becomes the background of every
     * incoming-message row.
     */
    private val attachDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), DesignR.drawable.bg_message_incoming)
    }

    private val detachDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), DesignR.drawable.bg_message_outgoing)
    }

    private val placeholderDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), CommonR.drawable.bg_message_hint)
    }

    /**
     * Cancels a pending delayed tooltip call so it cannot run after the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Dropping the tooltip here means no reference to it outlives the view whose button it is
     * anchored to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissBalloon()
    }

    override fun getTargetView(): View {
        return binding.vBottomContainer
    }

    override fun onResume() {
        super.onResume()
        dialogHost.register()
    }

    override fun onPause() {
        super.onPause()
        dialogHost.unregister()
    }

    /**
     * Views, listeners and observers are all set up before chatViewModel.start(), so the view
     * model starts only once every consumer of its state is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prepareViews(false, binding.root)

        observeNavigation()

        setupToolbarAndErrors()
        setupRefresh()
        bindCloseButton()
        bindHeader()
        setupMessageList()
        bindViewState()

        // A snackbar appears only when getErrorMessage maps the error to text; a null result shows
        // nothing.
        chatViewModel.error.observe(viewLifecycleOwner) { error ->
            val message = requireContext().getErrorMessage(error)
            if (message != null) {
                showError(message)
            }
        }

        // One flag disables the detach button, attach button, input layout and send button. Only
        // attach and send are also dimmed to half alpha.
        chatViewModel.isInputEnabled.observe(viewLifecycleOwner) { isAvailable ->
            binding.ivDetachOrder.isEnabled = isAvailable
            binding.ivAttachOrder.alpha = if (isAvailable) 1f else 0.5f
            binding.ivAttachOrder.isEnabled = isAvailable
            binding.messageLayout.isEnabled = isAvailable
            binding.bSendMessage.alpha = if (isAvailable) 1f else 0.5f
            binding.bSendMessage.isEnabled = isAvailable
        }

        chatViewModel.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_SHOW_ATTACH_ORDER_HINT, showAttachOrderHint)
    }

    /**
     * A null bundle on first creation keeps the current value, and a bundle without the key yields
     * true. This runs before onStart, so the restored flag is in place before the LiveData
     * observers first fire.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        showAttachOrderHint = savedInstanceState?.getBoolean(EXTRA_SHOW_ATTACH_ORDER_HINT, true)
            ?: showAttachOrderHint
    }

    private fun bindViewState() {
        bindOrderButton()
        bindAttachClick()

        binding.bSendMessage.setOnClickListener {
            // A null Editable is sent as an empty string. The field is cleared only when
            // clearMessageEvent fires, not on click.
            chatViewModel.messageCallback.invoke(binding.etMessage.text?.toString().orEmpty())
        }

        // A null state hides both views. Otherwise each view is shown only when its own text is
        // non-empty, so a title can appear without body text.
        chatViewModel.info.observe(viewLifecycleOwner) { state ->
            if (state == null) {
                binding.tvInfoTitle.isVisible = false
                binding.tvInfoText.isVisible = false
                return@observe
            }

            binding.tvInfoTitle.isVisible = state.title.isNotEmpty()
            binding.tvInfoTitle.text = state.title

            binding.tvInfoText.isVisible = state.text.isNotEmpty()
            binding.tvInfoText.text = state.text
        }

        // Toggles only the closed-conversation notice; input visibility comes separately from
        // isMessageInputVisible.
        chatViewModel.isClosedMessageVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.tvClosedMessage.isVisible = isVisible
        }

        chatViewModel.clearMessageEvent.observe(viewLifecycleOwner) {
            binding.etMessage.setText("")
        }

        chatViewModel.isMessageInputVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.messageLayout.isVisible = isVisible
            binding.bSendMessage.isVisible = isVisible
        }
    }

    private fun bindAttachClick() {
        bindHintState()

        binding.ivAttachOrder.setOnClickListener {
            chatViewModel.onAttachOrderClick()
        }

        // isAttachOrderVisible has a second observer in bindHintState, which drives the tooltip;
        // this one only toggles the button.
        chatViewModel.isAttachOrderVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.ivAttachOrder.isVisible = isVisible
        }
    }

    private fun bindHintState() {
        // Re-shows the hint after a layout change so it stays attached to the button
        dialogHost.setListener(object : KeyboardVisibilityListener {
            // Passing the previous state as force brings back a tooltip that was visible before
            // the keyboard change, even after the hint flag was cleared. For example, wasShowing
            // true with the flag false still shows it; wasShowing false with the flag false shows
            // nothing.
            override fun onKeyboardVisibilityChanged(isShown: Boolean) {
                val wasShowing = isBalloonShowing()
                dismissBalloon()
                if (chatViewModel.isAttachOrderVisible.value == true) {
                    showBalloon(wasShowing)
                }
            }
        })

        chatViewModel.isAttachOrderVisible.observe(viewLifecycleOwner) { isAvailable ->
            if (isAvailable) {
                showBalloon()
            } else {
                dismissBalloon()
            }
        }
    }

    /**
     * Exits early when a tooltip is already held, or when the hint was dismissed and this call is
     * not forced. For example, the flag false with force true builds a new one, while the flag
     * true with a held balloon does nothing.
     */
    private fun showBalloon(force: Boolean = false) {
        if ((!showAttachOrderHint && !force) || isBalloonShowing()) return

        val context = requireContext()
        val backgroundColor = context.getColor(ThemeR.color.tooltip_background)
        val textColor = context.getColor(ThemeR.color.tooltip_text)

        balloon = g_2
            .k_2(context)
            .H(false)
            .M(createBalloonTextView(context, backgroundColor = backgroundColor))
            .G(binding.ivAttachOrder)
            .T(StringsR.string.feedback_chat_attach_order_tooltip)
            .V(textColor)
            .O(Gravity.TOP)
            .I(backgroundColor)
            .J(context.dpToPx(10))
            .K(context.dpToPx(20))
            .P(0f)
            .S(context.dpToPx(16))
            .R { showAttachOrderHint = false }
            .Q { balloon = null }
            .L()

        // The call goes through balloon?, so if dismissBalloon ran within the 100 ms the reference
        // is null and nothing happens. dismissBalloon also removes this post.
        mainHandler.postDelayed({ balloon?.Q() }, 100L)
    }

    /**
     * Clearing the handler first keeps a queued delayed call from reaching a tooltip that is being
     * dropped. Nulling the field lets the next showBalloon build a fresh one.
     */
    private fun dismissBalloon() {
        mainHandler.removeCallbacksAndMessages(null)
        balloon?.N()
        balloon = null
    }

    private fun isBalloonShowing(): Boolean {
        return balloon != null
    }

    /**
     * The tooltip background is tinted with the same backgroundColor passed to the builder.
     * setTextColor runs after setTextAppearance, so white overrides any colour from the style.
     */
    private fun createBalloonTextView(context: Context, backgroundColor: Int): TextView {
        return MaterialTextView(context).apply {
            TextViewCompat.setTextAppearance(this, TypographyR.style.TextAppearance_Tooltip)

            val background = ContextCompat.getDrawable(context, CommonR.drawable.bg_tooltip)
            val backgroundTintList = ColorStateList.valueOf(backgroundColor)

            this.background = tintDrawable(
                background,
                backgroundTintList,
            )

            setTextColor(Color.WHITE)
        }
    }

    private fun bindOrderButton() {
        // Detaching clears the pending order through resetPending. The card then hides when
        // attachedOrder emits null.
        binding.ivDetachOrder.setOnClickListener { chatViewModel.resetPending() }
        chatViewModel.attachedOrder.observe(viewLifecycleOwner) { state ->
            binding.vOrder.root.isVisible = state != null
            binding.ivDetachOrder.isVisible = state != null
            // Called with a null state as well, which leaves handling of the empty case to
            // AddressBinder.
            AddressBinder.bindAddress(binding.vOrder, state)
        }
    }

    private fun bindCloseButton() {
        binding.vError.bRetry.setOnClickListener {
            chatViewModel.onRetryClick()
        }

        chatViewModel.isErrorVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.vError.root.isVisible = isVisible
        }

        // Falls back to the generic unknown-error string both when the error is null and when
        // getErrorMessage returns null for it.
        chatViewModel.loadingError.observe(viewLifecycleOwner) { error ->
            binding.vError.tvError.text = error?.let { requireContext().getErrorMessage(it) }
                ?: getString(StringsR.string.error_unknown)
        }
    }

    private fun bindHeader() {
        // Formatted once from the navigation argument, using the device locale mapped through
        // toFormatLocale. Only visibility changes later, and the divider follows it.
        binding.tvHeader.text = String.format(
            Locale.getDefault().toFormatLocale(),
            getString(StringsR.string.feedback_chat_header),
            argsViewModel.feedbackId,
        )

        chatViewModel.isHeaderVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.tvHeader.isVisible = isVisible
            binding.headerDivider.isVisible = isVisible
        }
    }

    private fun bindMessageItem(itemView: View, message: Message) {
        val binding = ItemFeedbackMessageBinding.bind(itemView)

        prepareViews(false, binding.root)

        // Replies from the other side show their alias on the incoming background. The user's own
        // messages show the fixed "me" label on the outgoing background.
        if (message.isAnswer) {
            binding.tvAuthor.text = message.alias
            binding.root.background = attachDrawable
        } else {
            binding.tvAuthor.setText(StringsR.string.feedback_chat_author_me)
            binding.root.background = detachDrawable
        }
        binding.tvDate.text = message.date
        binding.tvMessage.text = message.message
        // Linkified after the text is set, so links are found in the current message rather than
        // in whatever the recycled row showed before.
        binding.tvMessage.enableLinks()
        // Each row's order card is shown or hidden on every bind, so a recycled row never keeps a
        // card from its previous message.
        binding.vOrderMessage.root.isVisible = message.order != null
        AddressBinder.bindAddress(binding.vOrderMessage, message.order)
        val rating = message.rateType
        // Hidden for a null rating and for the not-rated value (Custom(null), a message sent
        // without a rating). Only Negative picks the negative icon, and any other rating shows the
        // positive one.
        binding.rateGroup.isVisible = rating != null && rating != Rating.Custom(null)
        binding.ivRate.setImageResource(
            if (message.rateType is Rating.Negative) {
                DesignR.drawable.ic_rate_negative
            } else {
                DesignR.drawable.ic_rate_positive
            },
        )
    }

    /**
     * The hint row reuses the message layout but sets only author, text and background. The date
     * and order views keep whatever that layout inflates with.
     */
    private fun bindOrderHintItem(itemView: View) {
        val binding = ItemFeedbackMessageBinding.bind(itemView)

        prepareViews(false, binding.root)

        binding.tvAuthor.setText(StringsR.string.feedback_chat_hint_author)
        binding.tvMessage.text = getString(StringsR.string.feedback_chat_attach_order_hint).accentOrderType()
        binding.root.background = placeholderDrawable
    }

    /**
     * The like and dislike listeners are replaced on every bind and always send fixed Positive or
     * Negative ratings, whichever item is bound.
     */
    private fun bindSectionTitle(itemView: View, title: String) {
        val binding = ItemFeedbackRateBinding.bind(itemView)

        prepareViews(false, binding.root)

        binding.tvTitle.text = title
        binding.bLike.setOnClickListener {
            chatViewModel.onRateClick(Rating.Positive)
        }
        binding.bDislike.setOnClickListener {
            chatViewModel.onRateClick(Rating.Negative)
        }
        binding.root.background = placeholderDrawable
    }

    /**
     * Change animations are turned off. With reverseLayout, adapter position 0 is drawn at the
     * bottom, so scrollToPosition(0) shows the bottom of the chat.
     */
    private fun setupMessageList() {
        binding.rvFeedbackMessages.itemAnimator = null

        // A safe cast: with any other layout manager the list is not reversed and firstPage is
        // always false, so it never auto-scrolls.
        val linearLayoutManager = binding.rvFeedbackMessages.layoutManager as? LinearLayoutManager
        linearLayoutManager?.apply {
            reverseLayout = true
            stackFromEnd = false
        }

        binding.rvFeedbackMessages.adapter = adapter

        chatViewModel.messages.observe(viewLifecycleOwner) { items ->
            binding.vBottomContainer.isVisible = items.isNotEmpty()
            binding.rvFeedbackMessages.isVisible = items.isNotEmpty()

            // Keep the list pinned to the newest message only if it was already shown
            val firstPage = linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() == 0
            // The callback runs after the diff is applied. stopScroll cancels any fling so it
            // cannot carry the list away from position 0.
            adapter.submitList(items) {
                if (firstPage) {
                    binding.rvFeedbackMessages.stopScroll()
                    binding.rvFeedbackMessages.scrollToPosition(0)
                }
            }
        }
    }

    private fun setupRefresh() {
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(ThemeR.color.refresh_indicator))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            requireContext().getColor(ThemeR.color.refresh_background),
        )
        // A pull only notifies the view model; the spinner follows isRefreshing rather than
        // stopping by itself.
        binding.swipeRefresh.setOnRefreshListener {
            chatViewModel.onRefresh()
        }

        chatViewModel.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            binding.swipeRefresh.isRefreshing = isRefreshing
        }
    }

    private fun setupToolbarAndErrors() {
        // Starts with an empty title that the title observer fills in. Back clicks go to the view
        // model instead of popping the stack directly.
        toolbar().setupToolbar("", {
            chatViewModel.onBackClick()
        })

        chatViewModel.title.observe(viewLifecycleOwner) { message ->
            toolbar().updateTitle(message)
        }

        chatViewModel.subtitle.observe(viewLifecycleOwner) { subtitle ->
            toolbar().updateSubtitle(subtitle)
        }

        // The shared progress bar follows retryNeeded, separately from the swipe-refresh spinner.
        chatViewModel.retryNeeded.observe(viewLifecycleOwner) { isLoading ->
            progressIndicator().isVisible = isLoading
        }
    }

    /**
     * Looked up by id on every call instead of being cached; it lives in a shared layout outside
     * the generated binding fields.
     */
    private fun toolbar(): Toolbar {
        return binding.root.findViewById(CommonR.id.toolbar)
    }

    private fun progressIndicator(): LinearProgressIndicator {
        return binding.root.findViewById(CommonR.id.progress_indicator)
    }

    private fun observeNavigation() {
        // Closing goes through the activity's back handling rather than a direct navigation call.
        chatViewModel.closeEvent.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
        chatViewModel.openOrderEvent.observe(viewLifecycleOwner) { orderId ->
            navigateSafe(FeedbackChatDirections.actionToOrders(orderId))
        }
    }

    companion object {
        /**
         * Bundle key under which showAttachOrderHint survives recreation.
         */
        private const val EXTRA_SHOW_ATTACH_ORDER_HINT = "show_attach_order_hint"
    }
}
