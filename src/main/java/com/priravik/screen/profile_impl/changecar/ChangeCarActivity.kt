/*
 * Shows the user's cars as a radio list with an add-new row and forwards every tap to
 * ChangeCarViewModel, which holds the state. The view model's cars LiveData feeds the diffing
 * adapter. Its title, pendingCar, close, error, loading, message and canRemove streams drive a web
 * page, a confirmation dialog, finishing, snackbars, the progress indicator and the bottom button.
 * Cars are reloaded on each onStart, so the list refreshes whenever the screen comes back to the
 * foreground.
 */
package com.priravik.screen.profile_impl.changecar

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.orders.MessageDialog
import app.orderdetail.IdIds
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar as showSnack
import cars.Car
import com.quararo.web.WebViewLauncher
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.profile_impl.ProfileLayoutIds
import ui.binding.profile.ProfileListBinding as ActivityChangeCarBinding
import ui.binding.profile.ProfileRadioBinding
import dagger.internal.Factory
import divider.DividerDecorations
import javax.inject.Inject

class ChangeCarActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: Factory<ChangeCarViewModel>

    @Inject
    lateinit var webFeature: WebViewLauncher

    /**
     * The factory ignores the requested class and returns whatever the injected provider yields,
     * so viewModelProvider must be injected before this lazy delegate is first read in onCreate.
     */
    private val viewModel: ChangeCarViewModel by viewModels { viewModelProvider.let {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return it.get() as T
            }
        }
    } }
    private lateinit var binding: ActivityChangeCarBinding

    /**
     * The add-new row's view is cast straight to TextView, so the cast fails if that layout's root
     * is any other view type.
     */
    private fun bindAddNewItem(itemView: View) {
        val textView = itemView as TextView

        FontManager.applyNormal(textView)

        textView.setOnClickListener {
            viewModel.loadCurrentCarName()
        }
    }

    private fun bindCarItem(itemView: View, car: Car) {
        val layout = ProfileRadioBinding.bind(itemView)

        val radioButton = layout.radioButton
        radioButton.text = car.name
        // Each rebind resets the check to car.isSelected, so after a diff the radio state follows
        // the view model's list, not earlier taps.
        radioButton.isChecked = car.isSelected
        radioButton.setOnClickListener {
            viewModel.markSelectedCar(car)
        }
        FontManager.applyNormal(radioButton)

        // The trailing button is shown only for removable cars and calls chooseCar without the
        // second argument; the dialog below passes true once the user confirms.
        layout.imageButton.let {
            it.isVisible = car.canRemove
            it.setOnClickListener { viewModel.chooseCar(car) }
        }

        // Taps on the row outside the radio button select the car the same way.
        itemView.setOnClickListener {
            viewModel.markSelectedCar(car)
        }
    }

    private val adapter = AdapterBuilder(emptyList<CarListItem>()).apply {
        // Items are the same when their keys match
        itemCallback = DiffBuilder<CarListItem>().apply {
            // For example, a CarItem whose car.id is unchanged counts as the same row even when
            // its name or selection changed.
            areItemsTheSame = { item1, item2 -> item1.key == item2.key }
        }.build()

        // Each row is matched to a layout by its item class: CarItem uses the radio layout, and
        // AddNewItem uses the plain cell.
        addViewType(ViewTypeBuilder<CarListItem.CarItem>().apply {
            itemClass = CarListItem.CarItem::class.java
            layoutRes = ProfileLayoutIds.jd_profile_radio

            content { item ->
                bindCarItem(itemView, item.car)
            }
        })

        addViewType(ViewTypeBuilder<CarListItem.AddNewItem>().apply {
            itemClass = CarListItem.AddNewItem::class.java
            layoutRes = ProfileLayoutIds.jd_profile_cell

            content {
                bindAddNewItem(itemView)
            }
        })
    }.build()

    /**
     * This reads binding, so it throws if called before onCreate assigns binding.
     */
    override fun getTargetView(): View = binding.divider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When inflation yields null, onCreate returns here and none of the observers or the list
        // are set up.
        binding = inflateBinding(ActivityChangeCarBinding::inflate, false) ?: return

        FontManager.applyToHierarchy(binding.root)

        observeEvents()
        setupToolbar()
        setupSaveButton()
        observeDeleteRequest()
        setupList()

        // Errors for which getErrorMessage returns null are dropped without a snackbar.
        viewModel.error.observe(this) {
            getErrorMessage(it)?.let { message ->
                showSnack(message)
            }
        }
        viewModel.loading.observe(this) {
            setProgressVisible(it)
        }
        viewModel.message.observe(this) {
            showSnack(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, including when the user comes back from the web page opened
        // through title.
        viewModel.reloadCars()
    }

    private fun setupList() {
        val list = binding.recyclerView
        // No divider above the first item
        val itemDecoration = DividerDecorations.createDivider(
            context = this,
            predicate = { _: CarListItem, position: Int ->
                position > 0
            },
        )
        // With three rows, only positions 1 and 2 get a divider.
        list.addItemDecoration(itemDecoration)
        list.adapter = adapter

        viewModel.cars.observe(this) {
            // submitList diffs the new list against the previous one using the key callback above.
            adapter.submitList(it)
        }
    }

    private fun observeDeleteRequest() {
        // Each emitted car opens a new confirmation dialog. Only the positive button has a
        // callback; cancel sets none.
        viewModel.pendingCar.observe(this) { car ->
            MessageDialog.Builder(this)
                .setTitleRes(StringIds.removeCarTitle)
                .setMessage(getString(StringIds.removeCarMessage, car.name))
                .setPositiveTextRes(StringIds.remove)
                .setPositiveCallback {
                    viewModel.chooseCar(car, true)
                }
                .setNeutralTextRes(StringIds.cancel)
                .showTracked()
        }
    }

    private fun observeEvents() {
        // Each emitted title is passed as the first argument of webFeature.open, together with a
        // fixed page-title string.
        viewModel.title.observe(this) { title ->
            webFeature.open(this, title, getString(StringIds.webPageTitle), false, true)
        }
        // Any close emission finishes the activity, whatever its value.
        viewModel.close.observe(this) {
            finish()
        }
    }

    private fun setupSaveButton() {
        // The bottom button calls removeCurrentCar and is enabled only while canRemove is true.
        binding.button.setOnClickListener {
            viewModel.removeCurrentCar()
        }
        viewModel.canRemove.observe(this) {
            binding.button.isEnabled = it
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.footerBinding.root.findViewById<Toolbar>(IdIds.toolbar)
        // The toolbar sits inside footerBinding and is found by its id; its back arrow calls
        // onBackPressed.
        toolbar.setBackNavigationRes(StringIds.changeCarTitle, { onBackPressed() })
    }
}
