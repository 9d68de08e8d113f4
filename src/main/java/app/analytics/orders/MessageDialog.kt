/*
 * Builds and shows a message dialog from an inflated layout. A Builder fills the fields of one
 * private MessageDialog. Showing it creates an AlertDialog whose view is assembled by the icon,
 * footer image, title, content and button setup steps in turn. Button taps go through
 * handleAction, which dismisses the stored dialog, runs the matching callback and logs any
 * configured event through ActionHandler. Only a dialog shown through showDialog is kept in the
 * dialog field, which dismiss, isShowing, setPositiveBusy and setProgress all read.
 */
package app.analytics.orders

import adapter.item.HtmlItemAdapter
import adapter.item.ItemAdapter
import adapter.item.ListItemAdapter
import adapter.item.TextItemAdapter
import analytics.EventParams
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.di11.component
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.res.values.FontManager
import app.resources3.StringIds
import app.coroutines3.createScope
import app.ui.widgets.dpToPx
import app.ui.widgets.inflateLayout
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.priravik.remote.dto.push.PushMessageParams
import device.hasWebView
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import util.color.contrastColor
import util.color.parseColorOrDefault

/**
 * The constructor is private, so instances come only from Builder. The scope and ActionHandler are
 * created here, so the component cast in ActionHandler runs as soon as a Builder exists and throws
 * ClassCastException if the component is not an OrderActionsController.
 */
class MessageDialog private constructor(private val context: Context) {
    /**
     * Started at construction and cancelled only in onDismissed, so its lifetime ends at the first
     * dismissal.
     */
    private val analytics = createScope().apply { start() }
    private val handler = ActionHandler()

    private var title: String? = null
    private var message: String? = null

    private var dismissCallback: (() -> Unit)? = null
    private var positiveText: String? = null
    private var positiveDisabled = false
    private var positiveVisible = true
    private var positiveCallback: (() -> Unit)? = null
    private var neutralText: String? = null
    private var neutralDisabled = false
    private var neutralCallback: (() -> Unit)? = null
    private var negativeText: String? = null
    private var negativeDisabled = false
    private var negativeCallback: (() -> Unit)? = null
    /**
     * Each event is a name paired with optional params, and null means nothing is logged for that
     * moment; the negative button has no event field at all.
     */
    private var showEvent: Pair<String, EventParams?>? = null
    private var positiveEvent: Pair<String, EventParams?>? = null
    private var neutralEvent: Pair<String, EventParams?>? = null
    private var customView: View? = null
    private var closeOnSelect = false
    private var items: Array<String>? = null
    private var itemClickListener: View.OnClickListener? = null
    /**
     * These string fields default to empty, and the setup steps treat blank values as unset
     * because they test isBlank.
     */
    private var iconText: String = ""
    private var iconColor: String = ""

    private var iconUrl: String = ""
    private var footerImageUrl: String = ""

    private var htmlContent: PushMessageParams.HtmlContent? = null
    private var allowLinks: Boolean = true

    /**
     * Assigned only after show() succeeds in showDialog; AlertDialogs returned by getDialog or
     * toDialog are never stored here.
     */
    private var dialog: AlertDialog? = null

    /**
     * Each call inflates a fresh view and builds a new AlertDialog. A failure inside create()
     * yields null instead of throwing, but exceptions from inflating the view happen before
     * runCatching and still propagate.
     */
    fun createDialog(cancelable: Boolean = false): AlertDialog? {
        val builder = AlertDialog.Builder(context)
            .setView(inflateView())
            .setOnDismissListener { onDismissed() }
            .setOnCancelListener { onCancelled() }
            .setCancelable(cancelable)
        return kotlin.runCatching { builder.create() }.getOrNull()
    }

    /**
     * Android's cancel also dismisses the dialog, so a cancelled dialog reaches both listeners;
     * clearing the callback after its first run keeps it from running twice.
     */
    private fun onDismissed() {
        analytics.cancel()
        dismissCallback?.let { it() }
        dismissCallback = null
    }

    private fun onCancelled() {
        dismissCallback?.let { it() }
        dismissCallback = null
    }

    /**
     * Dismisses before running the callback. Positive and neutral taps also log their event, while
     * negative taps only run the callback. Identity checks work because each action is a singleton
     * object.
     */
    private fun handleAction(action: DialogAction) {
        dialog?.dismiss()
        when {
            action === DialogAction.PositiveAction -> {
                positiveCallback?.let { it() }
                handler.trackPositive()
            }
            action === DialogAction.NegativeAction -> {
                negativeCallback?.let { it() }
            }
            action === DialogAction.NeutralAction -> {
                neutralCallback?.let { it() }
                handler.trackNeutral()
            }
        }
    }

    private fun ViewGroup.setupButtons() {
        // The cast throws if the component is not an OrderActionsController.
        val controller = (context.component() as OrderActionsController)
        // Picks the reversed buttons layout when the setting is on
        val reversed = runBlocking { controller.reversedButtons().invoke() }
        val buttons = this@MessageDialog.context.inflateLayout(
            if (reversed) XmlIds.dialogButtonsReversed else XmlIds.dialogButtons
        )
        // A hidden positive button uses INVISIBLE, so it keeps its space in the row. When shown,
        // it falls back to the default string if no text was set.
        val positiveButton = buttons.findViewById<Button>(IdIds.buttonPositive).apply {
            when {
                positiveVisible.not() -> visibility = View.INVISIBLE
                else -> {
                    text = positiveText ?: this@MessageDialog.context.getString(StringIds.positiveButtonDefault)
                    isEnabled = positiveDisabled.not()
                    setOnClickListener { onPositiveClick(it) }
                }
            }
        }
        // The negative button appears only when it has text; a callback alone is not enough. GONE
        // removes its space from the row.
        val negativeButton = buttons.findViewById<Button>(IdIds.buttonNegative).apply {
            when {
                negativeText != null -> {
                    text = negativeText
                    isEnabled = negativeDisabled.not()
                    setOnClickListener { onNegativeClick(it) }
                }
                else -> visibility = View.GONE
            }
        }
        // The neutral button shows when either a callback or a text is set, and it uses the
        // default label when only the callback exists.
        val neutralButton = buttons.findViewById<Button>(IdIds.buttonNeutral).apply {
            when {
                neutralCallback != null || neutralText != null -> {
                    text = neutralText ?: this@MessageDialog.context.getString(StringIds.neutralButtonDefault)
                    isEnabled = neutralDisabled.not()
                    setOnClickListener { onNeutralClick(it) }
                }
                else -> visibility = View.INVISIBLE
            }
        }
        // The row is added only if some button is still VISIBLE. Example: setItemsArray hides the
        // positive button, and with no negative text and no neutral callback or text, all three
        // are hidden, so a list dialog gets no button row.
        if (listOf(
                negativeButton,
                neutralButton,
                positiveButton
            ).any { it.visibility == View.VISIBLE }
        ) addView(buttons)
    }

    private fun onPositiveClick(v: View) = handleAction(DialogAction.PositiveAction)

    private fun onNegativeClick(v: View) = handleAction(DialogAction.NegativeAction)

    private fun onNeutralClick(v: View) = handleAction(DialogAction.NeutralAction)

    /**
     * Picks one content source in priority order: valid HTML when a WebView is available, then a
     * non-blank message, then non-empty items. A custom view overrides all of these, and the
     * container is hidden when nothing is chosen.
     */
    private fun ViewGroup.setupContent() {
        val contentItemAdapter: ItemAdapter? = when {
            hasWebView(this@MessageDialog.context) && htmlContent?.isValid == true -> HtmlItemAdapter(htmlContent!!)
            message.isNullOrBlank().not() ->
                TextItemAdapter(message!!, allowLinks)
            // Tapping an item dismisses the stored dialog before forwarding the tapped view to the
            // item listener.
            items.isNullOrEmpty().not() ->
                ListItemAdapter(items ?: emptyArray(), closeOnSelect) { view ->
                    dialog?.dismiss()
                    itemClickListener?.onClick(view)
                }
            else -> null
        }
        findViewById<ViewGroup>(IdIds.contentContainer).apply {
            // createView runs only when no custom view is set, because of the elvis operator.
            val content = customView ?: contentItemAdapter?.createView(this)
            when {
                content != null -> addView(content)
                else -> visibility = View.GONE
            }
        }
    }

    /**
     * An icon URL takes precedence over icon text; the text is used only when the URL is blank.
     */
    private fun ViewGroup.setupIcon() {
        if (iconUrl.isBlank().not()) {
            findViewById<ImageView>(IdIds.iconImage).let { iconImage ->
                iconImage.isVisible = true

                // The image view is made visible before the request is enqueued and is hidden
                // again only from onError.
                Coil.imageLoader(iconImage.context).enqueue(
                    ImageRequest.Builder(iconImage.context).data(data = iconUrl).target(imageView = iconImage)
                        .listener(object : ImageRequest.Listener {
                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                            override fun onStart(request: ImageRequest) {}

                            override fun onCancel(request: ImageRequest) {}
                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                iconImage.isVisible = false
                            }
                        })
                        .build()
                )
            }
        } else if (iconText.isBlank().not()) {
            findViewById<TextView>(IdIds.iconText).apply {
                // The text icon is capped at 100 dp tall, and its text color is derived from the
                // same color string used for the background.
                maxHeight = this@MessageDialog.context.dpToPx(100)
                text = iconText
                setTextColor(iconColor.contrastColor())
                setBackgroundColor(iconColor.parseColorOrDefault())
                visibility = View.VISIBLE
            }
        }
    }

    private fun ViewGroup.setupFooterImage() {
        // Skipped when a custom view is set or the URL is blank, so a custom view never shows a
        // footer image.
        if (customView != null || footerImageUrl.isBlank()) return
        findViewById<ImageView>(IdIds.footerImage).let { footerImage ->
            footerImage.isVisible = true

            Coil.imageLoader(footerImage.context).enqueue(
                ImageRequest.Builder(footerImage.context).data(data = footerImageUrl).target(imageView = footerImage)
                    .listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}

                        override fun onStart(request: ImageRequest) {}

                        override fun onCancel(request: ImageRequest) {}
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            footerImage.isVisible = false
                        }
                    })
                    .build()
            )
        }
    }

    private fun ViewGroup.setupTitle() {
        findViewById<TextView>(IdIds.titleText).apply {
            // Text is assigned even when blank, but the view is shown only for a non-blank title.
            text = title
            visibility = when {
                title.isNullOrBlank().not() -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    /**
     * The setup order is fixed, and the font pass runs last, after the content and the button row
     * have been added.
     */
    private fun inflateView(): View = (context.inflateLayout(XmlIds.dialogMessage) as ViewGroup).apply {
        setupIcon()
        setupFooterImage()
        setupTitle()
        setupContent()
        setupButtons()
        FontManager.applyToHierarchy(this)
    }

    /**
     * Reads from the stored dialog, so it returns null unless the dialog was shown through
     * showDialog. Any action other than positive or neutral maps to the negative button.
     */
    private fun findButton(action: DialogAction): Button? {
        return dialog?.findViewById(
            when {
                action === DialogAction.PositiveAction -> IdIds.buttonPositive
                action === DialogAction.NeutralAction -> IdIds.buttonNeutral
                else -> IdIds.buttonNegative
            }
        )
    }

    /**
     * show() runs inside runCatching. On failure the dialog field stays unchanged and no show
     * event is logged.
     */
    private fun showDialog(cancelable: Boolean) {
        val created = createDialog(cancelable) ?: return
        kotlin.runCatching {
            created.show()
            created
        }.onSuccess {
            dialog = it
            handler.trackShow()
        }
    }

    /**
     * Builds a new non-cancelable AlertDialog on each call without storing it, so dismiss,
     * isShowing and the button and progress lookups do not reach it.
     */
    fun getDialog(): AlertDialog? = createDialog(cancelable = false)

    fun toDialog(): AlertDialog? = getDialog()

    fun dismiss() {
        // Exceptions thrown while dismissing are swallowed.
        kotlin.runCatching { dialog?.dismiss() }
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * Passing true disables the positive button. Has no effect when no dialog is stored.
     */
    fun setPositiveBusy(value: Boolean) {
        findButton(DialogAction.PositiveAction)?.isEnabled = value.not()
    }

    /**
     * The first call also reveals the progress bar. Does nothing when no dialog is stored or the
     * layout has no bar.
     */
    fun setProgress(progress: Int) {
        dialog?.findViewById<ProgressBar>(IdIds.progressBar)?.let {
            it.isVisible = true
            it.progress = progress
        }
    }

    /**
     * The weak reference is added whether or not showing succeeded, so a holder may receive a
     * dialog that never appeared.
     */
    fun showTracked(dismissOnClose: MutableList<WeakReference<MessageDialog>>? = null) {
        showDialog(cancelable = true)
        dismissOnClose?.add(WeakReference(this))
    }

    fun showNonCancelableTracked(dismissOnClose: MutableList<WeakReference<MessageDialog>>?) {
        showDialog(cancelable = false)
        dismissOnClose?.add(WeakReference(this))
    }

    /**
     * Every setter writes into the single MessageDialog created with the builder. getDialog, build
     * and create all return that same instance, so settings changed after a show affect only views
     * created later.
     */
    class Builder(private val context: Context) {
        private val dialog = MessageDialog(context)

        fun show(): MessageDialog = showTracked()

        fun showTracked(dismissOnClose: MutableList<WeakReference<MessageDialog>>? = null): MessageDialog {
            return getDialog().also { it.showTracked(dismissOnClose) }
        }

        fun showNonCancelable(): MessageDialog = showNonCancelableTracked()

        fun showNonCancelableTracked(dismissOnClose: MutableList<WeakReference<MessageDialog>>? = null): MessageDialog {
            return getDialog().also { it.showNonCancelableTracked(dismissOnClose) }
        }

        fun setNegativeCallback(callback: (() -> Unit)?) = apply {
            dialog.negativeCallback = callback
        }

        /**
         * Resource overloads resolve the string immediately through the builder's context.
         */
        fun setNegativeTextRes(textRes: Int) = setNegativeText(context.getString(textRes))

        fun setNegativeText(text: String?) = apply {
            dialog.negativeText = text
        }

        fun setPositiveCallback(callback: (() -> Unit)?) = apply {
            dialog.positiveCallback = callback
        }

        fun setPositiveTextRes(textRes: Int) = setPositiveText(context.getString(textRes))

        /**
         * This Int overload forwards to setPositiveTextRes, so its argument is treated as a string
         * resource id.
         */
        fun setPositiveText(textRes: Int) = setPositiveTextRes(textRes)

        fun setPositiveText(text: String?) = apply {
            dialog.positiveText = text
        }

        fun setTitleRes(titleRes: Int) = setTitle(context.getString(titleRes))

        fun setTitle(title: String?) = apply {
            dialog.title = title
        }

        fun setCustomView(view: View) = apply { dialog.customView = view }

        fun setPositiveVisible(value: Boolean) = apply { dialog.positiveVisible = value }

        fun getDialog(): MessageDialog = dialog

        /** The dialog built so far; its getDialog() makes the AlertDialog a dialog fragment shows. */
        fun build(): MessageDialog = dialog

        fun create(): MessageDialog = dialog

        fun setNeutralEvent(eventName: String, params: EventParams? = null) = apply {
            dialog.neutralEvent = eventName to params
        }

        fun setPositiveEvent(eventName: String, params: EventParams? = null) = apply {
            dialog.positiveEvent = eventName to params
        }

        fun setShowEvent(eventName: String, params: EventParams? = null) = apply {
            dialog.showEvent = eventName to params
        }

        fun setNeutralDisabled(disabled: Boolean) = apply {
            dialog.neutralDisabled = disabled
        }

        fun setNegativeDisabled(disabled: Boolean) = apply {
            dialog.negativeDisabled = disabled
        }

        fun setPositiveDisabled(disabled: Boolean) = apply {
            dialog.positiveDisabled = disabled
        }

        fun setDismissCallback(callback: (() -> Unit)?) = apply {
            dialog.dismissCallback = callback
        }

        fun setIconText(text: String) = apply {
            dialog.iconText = text
        }

        fun setIconColor(color: String) = apply {
            dialog.iconColor = color
        }

        fun setHtmlContent(content: PushMessageParams.HtmlContent?) = apply {
            dialog.htmlContent = content
        }

        fun setFooterImageUrl(url: String) = apply {
            dialog.footerImageUrl = url
        }

        fun setIconUrl(url: String) = apply {
            dialog.iconUrl = url
        }

        fun setItemClickListener(itemClickListener: View.OnClickListener) = apply {
            dialog.itemClickListener = itemClickListener
        }

        /**
         * A null list becomes an empty array. setupContent then shows no list, yet the positive
         * button is still hidden.
         */
        fun setItemsList(items: List<String>?, closeOnSelect: Boolean = true): Builder {
            return setItemsArray(items = items?.toTypedArray() ?: emptyArray(), closeOnSelect = closeOnSelect)
        }

        fun setItemsArray(items: Array<String>, closeOnSelect: Boolean): Builder {
            dialog.items = items
            dialog.closeOnSelect = closeOnSelect
            // Item dialogs hide the positive button; calling setPositiveVisible(true) afterwards
            // brings it back.
            setPositiveVisible(false)
            return this
        }

        fun setAllowLinks(value: Boolean) = apply {
            dialog.allowLinks = value
        }

        fun setMessageRes(messageRes: Int) = setMessage(context.getString(messageRes))

        fun setMessage(message: String?) = apply {
            dialog.message = message
        }

        fun setNeutralCallback(callback: (() -> Unit)?) = apply {
            dialog.neutralCallback = callback
        }

        fun setNeutralTextRes(textRes: Int) = setNeutralText(context.getString(textRes))

        fun setNeutralText(text: String?) = apply {
            dialog.neutralText = text
        }
    }

    /**
     * Three singleton actions, compared by identity in handleAction and findButton.
     */
    sealed class DialogAction {
        object NeutralAction : DialogAction()
        object NegativeAction : DialogAction()
        object PositiveAction : DialogAction()
    }

    /**
     * Inner class, so it reads the event fields of its MessageDialog at tracking time rather than
     * at construction.
     */
    private inner class ActionHandler {
        private val tracker = context.component() as OrderActionsController

        fun trackNeutral() {
            neutralEvent?.trackWith(tracker)
        }

        fun trackPositive() {
            positiveEvent?.trackWith(tracker)
        }

        fun trackShow() {
            showEvent?.trackWith(tracker)
        }

        /**
         * Uses logEvent when params are null and logEventWithParams otherwise, always with the
         * paired name.
         */
        private fun Pair<String, EventParams?>.trackWith(tracker: OrderActionsController) {
            when (val params = second) {
                null -> tracker.analytics().logEvent(first)
                else -> tracker.analytics().logEventWithParams(first, params)
            }
        }
    }
}
