/*
 * Shows one gas station's pumps and fuel types and lets the user choose a pump, a fuel type and an
 * amount, given either as a sum or as liters, then start refueling. onViewCreated sets up the
 * toolbar, both lists and both input watchers, and then subscribes to StationViewModel's LiveData.
 * Clicks and text edits go to the view model, and its LiveData drives the adapters, the visibility
 * groups, input errors, progress and navigation. Selecting a pump reveals the fuel types, and
 * selecting a fuel type reveals the data group. The start button asks for a nearness check first,
 * and only confirming the warning dialog calls startRefuel.
 */
package com.quararo.gas_stations.station

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.orders.MessageDialog
import app.currency.CurrencySymbolReader
import app.orderdetail.IdIds
import app.res.values.FontManager
import app.resources3.StringIds
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar as showSnack
import app.ui.widgets.setErrorText
import app.util.isNonEmpty
import by.kirich1409.viewbindingdelegate.viewBinding
import gasstations.GasStation
import com.quararo.gas_stations.logic.InputError
import com.quararo.gas_stations.logic.StartRefuelWarning
import com.priravik.screen.gas_stations_impl.R
import com.priravik.screen.gas_stations_impl.databinding.FragmentGasStationBinding
import app.binding.FrameTextBinding
import app.binding.RadioOptionBinding
import divider.DividerDecorations
import gasstations.FuelTypeItem
import gasstations.GasPumpItem
import gasstations.TextInputWatcher
import javax.inject.Inject
import ui.BaseViewFragment

/**
 * Экран заправки.
 */
internal class GasStationFragment : BaseViewFragment(R.layout.fragment_gas_station) {

    // argument values
    private val toolbarTitleArg by lazy { GasStationFragmentArgs.fromBundle(requireArguments()).gasStationName }
    /**
     * Despite its name, this holds the station uid. In this class it is used only as the argument
     * to startRefuel once the warning dialog is confirmed.
     */
    private val subtitleArg by lazy { GasStationFragmentArgs.fromBundle(requireArguments()).gasStationUid }
    /**
     * This is a raw ordering procedure code; updateRefuelTip turns it into a
     * GasStation.OrderingProcedure through fromCode.
     */
    private val refuelActionArg by lazy { GasStationFragmentArgs.fromBundle(requireArguments()).orderingProcedure }

    /**
     * Both delegates are assigned in setupInputs and then used by the sum and liters observers, so
     * setupInputs must run before observeViewModel or the lateinit access throws.
     */
    private lateinit var sumDelegate: TextInputWatcher
    private lateinit var litersDelegate: TextInputWatcher

    @Inject
    lateinit var viewModelFactory: StationViewModel.Factory

    @Inject
    lateinit var getCurrencySymbol: CurrencySymbolReader

    /**
     * Pump rows are matched by pump uid; each row inflates frame_text and is filled by
     * bindGasPump, so it reflects the item's selection and availability.
     */
    private val gasPumpsAdapter: BuiltListAdapter<GasPumpItem> = AdapterBuilder(emptyList<GasPumpItem>()).apply {
        setItemCallback(
            DiffBuilder<GasPumpItem>().apply {
                areItemsTheSame { a, b -> a.pump.uid == b.pump.uid }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<GasPumpItem>().apply {
                setItemClass(GasPumpItem::class.java)
                setLayoutRes(R.layout.frame_text)
                onUpdateContent { gasPump ->
                    bindGasPump(itemView, gasPump)
                }
            }
        )
    }.build()

    /**
     * Fuel rows are matched by option code and inflate radio_option, which bindFuelType fills with
     * name, price and checked state.
     */
    private val fuelTypesAdapter: BuiltListAdapter<FuelTypeItem> = AdapterBuilder(emptyList<FuelTypeItem>()).apply {
        setItemCallback(
            DiffBuilder<FuelTypeItem>().apply {
                areItemsTheSame { a, b -> a.option.code == b.option.code }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<FuelTypeItem>().apply {
                setItemClass(FuelTypeItem::class.java)
                setLayoutRes(R.layout.radio_option)
                onUpdateContent { fuelType ->
                    bindFuelType(itemView, fuelType)
                }
            }
        )
    }.build()

    /**
     * The factory ignores modelClass and casts whatever viewModelFactory.create returns, so it
     * serves only StationViewModel. It also reads the injected factory on first use, so injection
     * must already have happened by then.
     */
    private val viewModel: StationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(
                    extras.createSavedStateHandle(),
                    getString(StringIds.stationViewModelText)
                ) as T
            }
        }
    }

    /**
     * The binding is built from requireView(), so it is valid only while the fragment has a view.
     */
    private val binding: FragmentGasStationBinding by viewBinding {
        FragmentGasStationBinding.bind(requireView())
    }

    /**
     * The toolbar is looked up by id on every access and is not cached.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(IdIds.toolbar)

    private val progressBar: ProgressBar
        get() = binding.root.findViewById(IdIds.progressBar)

    /**
     * This order matters: the delegates created in setupInputs must exist before observeViewModel
     * registers the sum and liters observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FontManager.applyToHierarchy(view)
        setupToolbar()
        setupGasPumps()
        setupFuelTypes()
        setupInputs()
        observeViewModel()
    }

    override fun getTargetView(): View = binding.vRefuelingTipDivider

    private fun setupInputs() {
        binding.tilSum.hint = getString(StringIds.sumHint, getCurrencySymbol.getCurrencySymbol())
        // Every edit parses the raw text, so "12.5" reaches the view model as 12.5, while empty or
        // non-numeric text arrives as null.
        sumDelegate = TextInputWatcher(binding.setSum) {
            viewModel.onTotalEntered(binding.setSum.rawText.toDoubleOrNull())
        }
        litersDelegate = TextInputWatcher(binding.netLiters) {
            viewModel.onLitersEntered(binding.netLiters.rawText.toDoubleOrNull())
        }
    }

    private fun setupFuelTypes() {
        binding.listView.apply {
            adapter = fuelTypesAdapter
            itemAnimator = null
            // The predicate draws a divider only for positions above 0, so no divider appears over
            // the first fuel type.
            addItemDecoration(DividerDecorations.createDivider(requireContext()) { _: FuelTypeItem, i -> i > 0 })
            isNestedScrollingEnabled = false
        }
    }

    private fun setupGasPumps() {
        binding.attachmentList.adapter = gasPumpsAdapter
        binding.attachmentList.isNestedScrollingEnabled = false
        binding.attachmentList.itemAnimator = null
        // The spinner stays visible from setup until the progress LiveData emits false.
        progressBar.isVisible = true
    }

    private fun observeViewModel() {
        // The tip depends only on the navigation argument, so it is set once here rather than
        // observed.
        updateRefuelTip()

        setupRefuelButton()

        viewModel.pumpItems.observe(viewLifecycleOwner, ::showGasPumps)
        viewModel.fuelItems.observe(viewLifecycleOwner, ::showFuelTypes)
        viewModel.virtualCardBalance.observe(viewLifecycleOwner) { balance ->
            binding.tvVirtualCardBalance.text = balance
        }
        // The view model writes recalculated values back into the fields through the delegates,
        // for example liters after a sum is entered.
        viewModel.sum.observe(viewLifecycleOwner, sumDelegate::setText)
        viewModel.liters.observe(viewLifecycleOwner, litersDelegate::setText)
        viewModel.refuelEnabled.observe(viewLifecycleOwner) { enable ->
            binding.btnStartRefueling.isEnabled = enable
        }
        viewModel.inputError.observe(viewLifecycleOwner) { error ->
            showInputError(error)
        }
        // A null exception value would throw on the !! operator. When getErrorMessage yields null,
        // no snackbar is shown.
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            requireContext().getErrorMessage(exception!!)?.let { message ->
                showSnack(message)
            }
        }
        viewModel.refuelStarted.observe(viewLifecycleOwner, ::onRefuelStarted)
        viewModel.snackMessage.observe(viewLifecycleOwner, this::showSnack)
        viewModel.requestProgress.observe(viewLifecycleOwner, ::showRequestProgress)
        viewModel.progress.observe(viewLifecycleOwner, ::showProgress)
        viewModel.startWarning.observe(viewLifecycleOwner, ::showWarning)
    }

    private fun updateRefuelTip() {
        // For example, a code that fromCode maps to OrderBefore shows the order-before tip. Any
        // procedure that is neither OrderBefore nor TakeBefore hides the tip view instead.
        when (GasStation.OrderingProcedure.fromCode(refuelActionArg)) {
            is GasStation.OrderingProcedure.OrderBefore -> {
                binding.tvRefuelingTip.text = getString(StringIds.refuelingTipOrderBefore)
            }
            is GasStation.OrderingProcedure.TakeBefore -> {
                binding.tvRefuelingTip.text = getString(StringIds.refuelingTipTakeBefore)
            }
            else -> {
                binding.tvRefuelingTip.isGone = true
            }
        }
    }

    private fun setupRefuelButton() {
        binding.btnStartRefueling.setOnClickListener {
            // The click does not start refueling directly; checkNearStation leads, through
            // startWarning, to the confirmation dialog in showWarning.
            viewModel.checkNearStation()
        }
    }

    private fun setupToolbar() {
        val title = getString(StringIds.gasStationTitle, toolbarTitleArg)
        // activity!! throws if the fragment is detached. The back arrow calls the activity's
        // onBackPressed.
        toolbar.setBackNavigationTitle(title, activity!!::onBackPressed)
    }

    /**
     * The Triple is read positionally as order uid, order number and the take-before flag, in that
     * order.
     */
    private fun onRefuelStarted(refuelInfo: Triple<String, String, Boolean>) {
        val (orderUid, orderNumber, needTakeBefore) = refuelInfo
        val destination = RefuelDirections.create(orderUid, orderNumber, needTakeBefore)
        // Navigation happens only when the destination exists in the current graph; otherwise
        // nothing happens.
        navigateIfDestinationExists(destination)
    }

    private fun bindFuelType(itemView: View, item: FuelTypeItem) {
        FontManager.applyToHierarchy(itemView)
        val binding = RadioOptionBinding.bind(itemView)
        binding.radioButton.text = item.option.name
        binding.radioButton.isChecked = item.selected
        binding.label.text = item.option.price.formattedValue
        // Tapping the fuel type that is already selected does nothing, so selectFuelType is called
        // only on a change.
        itemView.setOnClickListener {
            if (!item.selected) {
                viewModel.selectFuelType(item.option.code)
            }
        }
    }

    private fun bindGasPump(itemView: View, item: GasPumpItem) {
        FontManager.applyToHierarchy(itemView)
        // Here binding still refers to the fragment's binding, because the local FrameTextBinding
        // is declared further down. Choosing a new pump hides groupData until showFuelTypes
        // receives a list with a selected item.
        itemView.setOnClickListener {
            if (!item.selected) {
                viewModel.selectPump(item.pump.uid)
                binding.groupData.isGone = true
            }
        }
        // Unavailable pumps get disabled views, and Android does not fire click listeners on
        // disabled views.
        itemView.isEnabled = item.pump.isAvailable
        val binding = FrameTextBinding.bind(itemView)
        binding.textView.text = item.pump.number.toString()
        binding.textView.isEnabled = item.pump.isAvailable
        binding.textView.isSelected = item.selected
    }

    /**
     * Despite its name, this shows the header and hides the start button; showGasPumps calls it
     * when the pump list is empty.
     */
    private fun hidePumpData() {
        binding.headerInclude.root.visibility = View.VISIBLE
        binding.btnStartRefueling.visibility = View.GONE
    }

    private fun showFuelTypes(items: List<FuelTypeItem>) {
        fuelTypesAdapter.submitList(items)
        // groupData is only ever shown here, never hidden; bindGasPump's click hides it again.
        if (items.any { it.selected }) {
            binding.groupData.isVisible = true
        }
    }

    private fun showGasPumps(items: List<GasPumpItem>) {
        // An empty list does not clear the adapter or hide groupGasPumps; it only switches to the
        // header view.
        if (items.isNotEmpty()) {
            applyGasPumps(items)
        } else {
            hidePumpData()
        }
    }

    /**
     * At most one field shows an error, and a null error clears both. If the fragment is detached,
     * context is null and both fields are cleared.
     */
    private fun showInputError(error: InputError?) {
        val sumError = when (error) {
            is InputError.SumError -> context?.getString(StringIds.sumError)
            else -> null
        }
        val litersError = when (error) {
            is InputError.LitersError -> context?.getString(StringIds.litersError)
            else -> null
        }
        binding.tilSum.setErrorText(sumError)
        binding.tilLiters.setErrorText(litersError)
    }

    private fun applyGasPumps(items: List<GasPumpItem>) {
        gasPumpsAdapter.submitList(items)
        binding.groupGasPumps.isVisible = true
        // The fuel types group appears once any pump is selected; this code never hides it again.
        if (items.any { it.selected }) {
            binding.groupFuelTypes.isVisible = true
        }
    }

    private fun showProgress(isProgress: Boolean) {
        progressBar.isVisible = isProgress
    }

    private fun showRequestProgress(requestProgress: Boolean) {
        // While a request runs, both inputs are disabled and lose focus, so no edit can be sent
        // mid-request.
        listOf(binding.setSum, binding.netLiters).forEach { input ->
            input.isEnabled = !requestProgress
            input.clearFocus()
        }
        // This recomputes the button state and overrides the last refuelEnabled value until it
        // emits again. For example, with one pump and an empty fuel list the button stays disabled
        // even after the request ends.
        val enable = viewModel.pumpItems.value.isNonEmpty() && viewModel.fuelItems.value.isNonEmpty()
        binding.btnStartRefueling.isEnabled = enable && !requestProgress
    }

    /**
     * Only the positive button starts refueling; the neutral button has no callback here.
     */
    private fun showWarning(warning: StartRefuelWarning) {
        MessageDialog.Builder(requireContext())
            .setMessageRes(warning.getWarningMessageRes())
            .setPositiveTextRes(StringIds.warningConfirm)
            .setPositiveCallback {
                viewModel.startRefuel(subtitleArg)
            }
            .setNeutralTextRes(StringIds.dialogNeutral)
            .show()
    }

    /**
     * The when has no else branch and maps each warning kind to its own message string.
     */
    private fun StartRefuelWarning.getWarningMessageRes(): Int {
        return when (this) {
            is StartRefuelWarning.FirstWarning -> StringIds.firstWarningMessage
            is StartRefuelWarning.SecondWarning -> StringIds.secondWarningMessage
        }
    }
}
