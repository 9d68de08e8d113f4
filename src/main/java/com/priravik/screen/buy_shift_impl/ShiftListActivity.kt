/*
 * Shows shifts grouped under header rows and asks the user to confirm buying or activating one.
 * onCreate inflates the layout and, only when that succeeds, wires the toolbar, the loading, error
 * and empty state, and the list, then subscribes to view-model events. Tapping a row passes its
 * shift to dispatchItem, while buy and activate events from the view model open confirmation
 * dialogs whose positive button calls buy or activate with that shift. One adapter instance is
 * shared by the list and the divider rule, which reads its current list.
 */
package com.priravik.screen.buy_shift_impl

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.TypefaceHelper
import app.talmedor.CardIds
import app.talmedor.LayoutIds
import app.orderdetail.IdIds
import app.analytics.orders.MessageDialog
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.ui.widgets.dpToPx
import divider.cardGroupItemDecoration
import ui.binding.card.CardItemBinding
import ui.binding.card.SingleTextCardBinding
import com.priravik.driver.ui.activities.BaseActivity
import javax.inject.Inject
import javax.inject.Provider

class ShiftListActivity : BaseActivity() {

    /**
     * Must be set before viewModel is first read, because the factory below calls get() on it only
     * when the view model is first created.
     */
    @Inject lateinit var viewModelProvider: Provider<TalmeDorViewModel>

    // The view model instance always comes from the injected provider.
    private val viewModel: TalmeDorViewModel by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            /**
             * modelClass is not checked. The unchecked cast holds only because this factory serves
             * the TalmeDorViewModel property.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    })

    /**
     * Rows are matched to a layout by item class: Header rows use itemShiftHeader and Item rows
     * use itemShift. The diff treats two rows as the same item only when their key values are
     * equal.
     */
    private fun buildAdapter(): BuiltListAdapter<ShiftListItem> {
        return AdapterBuilder<ShiftListItem>(emptyList()).apply {
            setItemCallback(DiffBuilder<ShiftListItem>().apply {
                setAreItemsTheSame { o, n -> o.key == n.key }
            }.build())
            addViewType(ViewTypeBuilder<ShiftListItem.Header>().apply {
                setItemClass(ShiftListItem.Header::class.java)
                setLayoutRes(LayoutIds.itemShiftHeader)
                content { item -> bindHeader(itemView, item) }
            })
            addViewType(ViewTypeBuilder<ShiftListItem.Item>().apply {
                setItemClass(ShiftListItem.Item::class.java)
                setLayoutRes(LayoutIds.itemShift)
                content { item -> bindDetailsView(itemView, item) }
            })
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns false, setup stops, so no views are looked up and no observers are
        // attached.
        val contentReady = setContentLayoutWithWidget(LayoutIds.activityShiftList, false)

        if (!contentReady) return

        setupToolbar()
        observeState()
        observeErrors()
        setupList()

        observeRestoreDialog()
        observeRemoveDialog()

        // Navigation events are passed straight to showSnackbar.
        viewModel.navigationEventLiveData.observe(this, { showSnackbar(it) })
    }

    private fun observeErrors() {
        viewModel.error.observe(this, {
            showSnackbar(getErrorMessage(it))
        })
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(IdIds.toolbar)
        toolbar.setBackNavigationRes(StringIds.toolbarTitle, ::onBackPressed)

        val progressBar = findViewById<View>(IdIds.toolbarProgress)
        // The toolbar progress follows busy, which is separate from the list's progress view
        // driven by loading.
        viewModel.busy.observe(this, { progressBar.isVisible = it })
    }

    private fun bindHeader(itemView: View, item: ShiftListItem.Header) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val siteNameBinding = SingleTextCardBinding.bind(itemView)
        siteNameBinding.textView.setTextOrHide(item.title)
    }

    /**
     * Both null and empty text hide the view, for example null sets the text to an empty string
     * and makes the view invisible.
     */
    private fun TextView.setTextOrHide(text: String?) {
        this.text = text ?: ""
        this.isVisible = !text.isNullOrEmpty()
    }

    private fun bindDetailsView(itemView: View, item: ShiftListItem.Item) {
        TypefaceHelper.applyFontsToViews(false, itemView)
        val detailsBinding = CardItemBinding.bind(itemView)
        val shift = item.shift

        // The title is set even when it is empty, while the other three fields are hidden when
        // they have no text.
        detailsBinding.titleView.text = shift.title
        detailsBinding.subtitleView.setTextOrHide(shift.subTitle)
        detailsBinding.captionView.setTextOrHide(shift.description)
        detailsBinding.valueView.setTextOrHide(shift.price)

        // The listener is replaced on every bind, so a recycled row always dispatches the shift it
        // currently shows.
        detailsBinding.root.setOnClickListener { viewModel.dispatchItem(shift) }
    }

    /**
     * Built in the property initializer, so it already exists when setupList and the divider
     * lambda read it.
     */
    private val adapter: BuiltListAdapter<ShiftListItem> = buildAdapter()

    private fun setupList() {
        val recyclerView = findViewById<RecyclerView>(CardIds.shiftList)
        recyclerView.setItemViewCacheSize(6)
        // With no item animator, list updates from submitList appear without change animations.
        recyclerView.itemAnimator = null

        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(cardGroupItemDecoration(this) {
            // Adds a 16dp gap above every header except one at position 0. For example, a header
            // at position 3 gets the gap.
            addTopOffset(
                value = dpToPx(16),
                canApply = { item, position -> item is ShiftListItem.Header && position > 0 }
            )
            // A 1dp divider with a 16dp left margin is drawn only for an item row whose previous
            // row is also an item. The position > 0 check keeps position - 1 in range. For
            // example, in [Header, Item, Item] only position 2 gets a divider.
            setDivider(
                height = dpToPx(1),
                leftMargin = dpToPx(16),
                canDraw = { item, position -> item !is ShiftListItem.Header && position > 0 && adapter.currentList[position - 1] !is ShiftListItem.Header }
            )
        })

        viewModel.shifts.observe(this, { adapter.submitList(it) })
        // When canBuy is false, the whole list is hidden, whatever shifts holds.
        viewModel.canBuy.observe(this, { recyclerView.isVisible = it })
    }

    private fun observeState() {
        val progressView = findViewById<View>(CardIds.progress)
        val errorMessage = findViewById<TextView>(CardIds.errorMessage)
        val retryView = findViewById<View>(CardIds.retry)

        retryView.setOnClickListener {
            viewModel.retry()
        }

        viewModel.loading.observe(this, {
            progressView.isVisible = it
        })
        viewModel.errorCode.observe(this, {
            // errorCode holds a string resource id, and null clears the text. Whether the message
            // is visible depends on isEmpty, not on this value.
            errorMessage.text = it?.let { code -> getString(code) }
        })
        viewModel.isEmpty.observe(this, {
            errorMessage.isVisible = it
        })
        viewModel.hasError.observe(this, {
            retryView.isVisible = it
        })
    }

    private fun observeRestoreDialog() {
        // The event value is the shift, and its title and price fill the dialog message.
        viewModel.buyEventLiveData.observe(this, {
            MessageDialog.Builder(this)
                    .setTitleRes(StringIds.confirmDialogTitle)
                    .setMessage(getString(StringIds.talmeDorMessage, it.title, it.price))
                    .setPositiveTextRes(StringIds.positiveButton)
                    .setPositiveCallback {
                        viewModel.buy(it)
                    }
                    .setNeutralTextRes(StringIds.neutralButton)
                    .show()
        })
    }

    private fun observeRemoveDialog() {
        // This confirmation message uses only the shift title. The positive button passes the same
        // shift to activate.
        viewModel.activateEventLiveData.observe(this, {
            MessageDialog.Builder(this)
                    .setTitleRes(StringIds.confirmDialogTitle)
                    .setMessage(getString(StringIds.activateShiftMessage, it.title))
                    .setPositiveTextRes(StringIds.positiveButton)
                    .setPositiveCallback {
                        viewModel.activate(it)
                    }
                    .setNeutralTextRes(StringIds.neutralButton)
                    .show()
        })
    }

}
