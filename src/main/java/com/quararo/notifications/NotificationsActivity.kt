/*
 * Shows the server's push messages in a RecyclerView fed by NotificationsViewModel's LiveData, and
 * turns list and toolbar events back into view-model calls. onCreate tracks a push opening, wires
 * the toolbar menu and back to the selection calls, and then bindViewModel observes loading,
 * emptiness, items, selection state, navigation and errors. Each row is bound by bindItem against
 * the view model's current selectionMode, and a row that attaches to the window calls markAsRead.
 * createPendingIntent builds the intent a push notification opens, carrying the extras that
 * onCreate reads.
 */
package com.quararo.notifications

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ItemViewHolder
import adapter.ViewTypeBuilder
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.intent.BitFlags
import app.res.values.FontManager
import app.ui.helpers.getErrorMessage
import app.ui.helpers.loadContent
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.setMenuItemVisible
import app.ui.helpers.setSubtitle as setSubtitleView
import app.ui.helpers.showSnackbar
import com.priravik.driver.R
import com.priravik.driver.ui.activities.BaseActivity
import start.StartAnalytics
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

/**
 * The push inbox: the messages the server sent. A message shown on screen is marked read; a long
 * press starts selecting (select all, delete) and back leaves the selection before the screen.
 * Opened from the toolbar bell, the chat list, the "notifications" deep link and a push
 * notification, whose opening is tracked like the launcher's.
 */
class NotificationsActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<NotificationsViewModel>

    @Inject
    lateinit var pushAnalytics: StartAnalytics

    /**
     * The factory ignores modelClass and returns a new instance from the injected provider;
     * viewModels keeps that first instance across configuration changes, so the provider is asked
     * again only when the store has none.
     */
    private val viewModel: NotificationsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }

    /**
     * Short date and short time in the device's default locale, used for each row's delivery time.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)

    private lateinit var toolbar: Toolbar

    /**
     * Rows count as the same item when their keys match; both view types share one layout and one
     * binder, and differ only by item class.
     */
    private val adapter: BuiltListAdapter<PushItem> = AdapterBuilder<PushItem>(emptyList()).apply {
        setItemCallback(DiffBuilder<PushItem>().apply {
            setAreItemsTheSame { old, new -> old.key == new.key }
        }.build())
        addViewType(pushViewType(PushItem.MessageContentPushItem::class.java))
        addViewType(pushViewType(PushItem.WebContentPushItem::class.java))
    }.build()

    private fun pushViewType(itemClass: Class<out PushItem>) = ViewTypeBuilder<PushItem>().apply {
        setItemClass(itemClass)
        setLayoutRes(R.layout.item_push_message)
        onUpdateContent { item -> bindItem(this, item) }
        // A message is marked read once it has been on screen.
        attachedCallback = { _, item -> viewModel.markAsRead(item.push) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        FontManager.applyToHierarchy(findViewById(R.id.notifications_root))

        // Only on the first creation: a recreated activity still holds the same intent, and
        // without this check one push opening would be tracked again on every rotation.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_FROM_PUSH, false)) {
            pushAnalytics.trackPushOpened(
                pushMessageId = intent.getStringExtra(EXTRA_PUSH_MESSAGE_ID),
                pushMessageType = intent.getStringExtra(EXTRA_PUSH_MESSAGE_TYPE)
            )
        }

        toolbar = findViewById(R.id.toolbar)
        toolbar.setBackNavigationRes(R.string.notificationsTitle, { viewModel.exitSelectionMode() }, R.menu.notifications_selection)
        // Returns true for every item, so the menu click is always consumed here.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.notifications_select_all -> viewModel.toggleSelectAll()
                R.id.notifications_delete -> viewModel.deleteSelected()
            }
            true
        }
        // This callback is always enabled, so back never finishes the activity directly; it goes
        // to exitSelectionMode, and the screen closes only through the navigation observer below.
        onBackPressedDispatcher.addCallback(this) { viewModel.exitSelectionMode() }

        val list = findViewById<RecyclerView>(R.id.notifications_list)
        list.adapter = adapter
        bindViewModel()
    }

    private fun bindViewModel() {
        val progress = findViewById<ProgressBar>(R.id.notifications_progress)
        val empty = findViewById<TextView>(R.id.notifications_empty)

        viewModel.loading.observe(this) { progress.isVisible = it }
        viewModel.empty.observe(this) { empty.isVisible = it }
        viewModel.items.observe(this) { adapter.updateItems(it) }
        viewModel.selectionMode.observe(this) { selecting ->
            toolbar.setMenuItemVisible(R.id.notifications_select_all, selecting)
            toolbar.setMenuItemVisible(R.id.notifications_delete, selecting)
        }
        // The subtitle shows the selected count, for example 3 gives "3", and is cleared when the
        // count is 0.
        viewModel.selectedCount.observe(this) { count ->
            toolbar.setSubtitleView(if (count > 0) count.toString() else null)
        }
        // Any navigation value finishes the activity; the value itself is not read.
        viewModel.navigation.observe(this) { finish() }
        // Errors for which getErrorMessage gives no message are dropped silently.
        viewModel.error.observe(this) { error ->
            getErrorMessage(error)?.let { message -> showSnackbar(message) }
        }
    }

    private fun bindItem(holder: ItemViewHolder, item: PushItem) {
        val view = holder.itemView
        val push = item.push
        val selection = view.findViewById<CheckBox>(R.id.push_selected)
        val title = view.findViewById<TextView>(R.id.push_title)
        val text = view.findViewById<TextView>(R.id.push_text)
        val web = view.findViewById<WebView>(R.id.push_web)

        title.text = push.title.orEmpty()
        title.isVisible = !push.title.isNullOrBlank()
        // deliveredDate is read as milliseconds since the epoch, as Date(long) expects.
        view.findViewById<TextView>(R.id.push_date).text = dateFormat.format(Date(push.deliveredDate))
        // Unread messages stand out until they are marked read.
        view.isActivated = !push.isRead

        if (item is PushItem.WebContentPushItem) {
            text.isVisible = false
            web.isVisible = true
            web.loadContent(push.params?.htmlContent)
        } else {
            web.isVisible = false
            text.isVisible = true
            text.text = push.message.orEmpty()
        }

        // Read at bind time, so rows show or hide their checkbox only when the adapter rebinds
        // them after selectionMode changes.
        val selecting = viewModel.selectionMode.value == true
        selection.isVisible = selecting
        selection.isChecked = item.isSelected
        // The listeners capture item.isSelected as it was bound; a toggle sends its opposite, and
        // the row shows the new state once the view model emits an updated list.
        selection.setOnClickListener { viewModel.setSelected(push, !item.isSelected) }
        // Outside selection mode a plain tap does nothing.
        view.setOnClickListener {
            if (viewModel.selectionMode.value == true) viewModel.setSelected(push, !item.isSelected)
        }
        // A long press toggles the row in any mode; returning true consumes it so no click
        // follows.
        view.setOnLongClickListener {
            viewModel.setSelected(push, !item.isSelected)
            true
        }
    }

    companion object {
        private const val EXTRA_FROM_PUSH = "extra_notification_from_push"
        private const val EXTRA_PUSH_MESSAGE_ID = "extra_push_message_id"
        private const val EXTRA_PUSH_MESSAGE_TYPE = "extra_push_message_type"

        /**
         * Opens the inbox from a push notification: the push's server id and type go with it for
         * the analytics. With a back stack, back from the inbox leads into the app's launcher.
         */
        @JvmStatic
        fun createPendingIntent(
            context: Context,
            requestCode: Int,
            withBackStack: Boolean,
            messageId: String?,
            action: String?,
        ): PendingIntent {
            val intent = Intent(context, NotificationsActivity::class.java)
                .putExtra(EXTRA_FROM_PUSH, true)
                .putExtra(EXTRA_PUSH_MESSAGE_ID, messageId)
                .putExtra(EXTRA_PUSH_MESSAGE_TYPE, action)
            // A mutability flag must be given for pending intents on Android 12 and later; this
            // one is immutable.
            val flags = BitFlags.defaultFlags() or PendingIntent.FLAG_IMMUTABLE
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // Without a back stack, or when the package has no launcher activity, the inbox opens
            // alone in a new task, which starting it from outside an activity needs.
            if (!withBackStack || launcher == null) {
                return PendingIntent.getActivity(context, requestCode, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
            }
            // The stack puts the launcher under the inbox, so back from the inbox goes into the
            // app; getPendingIntent is declared nullable, hence the assertion.
            return TaskStackBuilder.create(context)
                .addNextIntent(launcher)
                .addNextIntent(intent)
                .getPendingIntent(requestCode, flags)!!
        }
    }
}
