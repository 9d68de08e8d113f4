/*
 * Shows an editable form of personal-info rows in a RecyclerView, binding each row as a text
 * field, a dropdown or a date-picker field depending on the item's flags. Data comes in from the
 * activity-shared CalsavoUpgradeViewModel: its personalInfoState is handed to the fragment's own
 * ActivatePremiumViewModel, whose items list drives the adapter. Edits go back into that view
 * model through text watchers, dropdown selections and date-picker fragment results. When the view
 * model emits dataEvents, the result is written back to the shared view model and the flow moves
 * to the activation step; completeEvents finish the activity. The "promotion" intent extra decides
 * the upgrade type and whether review wording is shown.
 */
package com.quararo.calsavo.activatepremium

import app.driver.model.CalsavoAccount
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import ui.BaseViewFragment
import app.ui.binding2.FormBinding
import databinding.FragmentKasproPersonalInfoBinding
import device.KeyboardUtils
import drawables.DrawableIds
import app.orderdetail.IdIds
import layouts.LayoutIds
import app.ui.extensions.navigateIfDestinationExists
import app.resources3.StringIds
import app.TypefaceHelper
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import com.quararo.calsavo.activatepremium.createArrayAdapter as popupAdapter
import com.quararo.calsavo.activatepremium.NavigationActions as ActivatePremiumNavigationActions

internal class CalsavoPersonalInfoFragment : BaseViewFragment(LayoutIds.fragmentCalsavoPersonalInfo) {

    private val navArgs: PersonalInfoFragmentArgs by navArgs()

    /**
     * Reads the "promotion" extra from the host activity's intent. A missing extra, or any
     * exception thrown by the lookup, gives an empty string. The value is computed once and then
     * cached.
     */
    private val promotion by lazy(LazyThreadSafetyMode.NONE) {
        runCatching { requireActivity().intent.getStringExtra("promotion").orEmpty() }.getOrDefault("")
    }

    /**
     * The two failed statuses override the nav argument: UpgradingFailed maps to a manual upgrade
     * and InquiryFailed to an auto upgrade. Any other status falls back to navArgs.upgradeType, so
     * the first access needs the navigation arguments to be available.
     */
    private val accountStatus: UpgradeType by lazy {
        when (CalsavoAccount.CalsavoAccountStatus.fromName(promotion)) {
            is CalsavoAccount.CalsavoAccountStatus.UpgradingFailed -> UpgradeType.ManualUpgradeType
            is CalsavoAccount.CalsavoAccountStatus.InquiryFailed -> UpgradeType.AutoUpgradeType
            else -> UpgradeType.fromValue(navArgs.upgradeType)
        }
    }

    @Inject
    lateinit var viewModelFactory: ActivatePremiumViewModel.AssistedFactory

    /**
     * A fragment-scoped view model built through the assisted factory, which receives a
     * SavedStateHandle taken from the creation extras. viewModelFactory must already be injected
     * when this is first read.
     */
    private val viewModel: ActivatePremiumViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    @Inject
    lateinit var premiumViewModelFactory: CalsavoUpgradeViewModel.Factory

    // Shared with the hosting activity
    private val calsavoUpgradeViewModel: CalsavoUpgradeViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            /**
             * Runs only when the activity's ViewModelStore has no instance yet. Whichever screen
             * asks first therefore fixes the accountStatus and promotion it is built with, and
             * later fragments reuse that instance.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return premiumViewModelFactory.create(accountStatus.value, promotion) as T
            }
        }
    }

    override fun getTargetView(): View = binding.bNext

    /**
     * Binds to requireView(), so it is usable only between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding { FragmentKasproPersonalInfoBinding.bind(requireView()) }
    /**
     * Holds one watcher per item id, created once for the fragment and reused each time a row is
     * rebound. Ids with no entry here get no text listener in bindItemRow.
     */
    private val textWatchers by lazy(LazyThreadSafetyMode.NONE) {
        mapOf(
            CalsavoPersonalItem.PersonalItemId.BirthPlace to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.BirthPlace
            ),
            CalsavoPersonalItem.PersonalItemId.EmailAddress to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.EmailAddress
            ),
            CalsavoPersonalItem.PersonalItemId.EmploymentStatus to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.EmploymentStatus
            ),
            CalsavoPersonalItem.PersonalItemId.TaxId to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.TaxId
            ),
            CalsavoPersonalItem.PersonalItemId.CardExpiredDate(false) to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.CardExpiredDate(false)
            ),
            CalsavoPersonalItem.PersonalItemId.CardExpiredDate(true) to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.CardExpiredDate(true)
            ),
            CalsavoPersonalItem.PersonalItemId.ResidenceId to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.ResidenceId
            ),
            CalsavoPersonalItem.PersonalItemId.CardIssueDate to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.CardIssueDate
            ),
            CalsavoPersonalItem.PersonalItemId.Education to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.Education
            ),
            CalsavoPersonalItem.PersonalItemId.ContactPhone to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.ContactPhone
            ),
            CalsavoPersonalItem.PersonalItemId.Occupation to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.Occupation
            ),
            CalsavoPersonalItem.PersonalItemId.ContactNumber to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.ContactNumber
            ),
            CalsavoPersonalItem.PersonalItemId.MaritalStatus(false) to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.MaritalStatus()
            ),
            CalsavoPersonalItem.PersonalItemId.MaritalStatus(true) to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.MaritalStatus()
            ),
            CalsavoPersonalItem.PersonalItemId.NoneId to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.NoneId
            ),
            CalsavoPersonalItem.PersonalItemId.IncomeSource to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.IncomeSource
            ),
            CalsavoPersonalItem.PersonalItemId.TaxResidency to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.TaxResidency
            ),
            CalsavoPersonalItem.PersonalItemId.AddressId to PersonalInfoTextWatcher(
                viewModel = viewModel,
                itemId = CalsavoPersonalItem.PersonalItemId.AddressId
            )
        )
    }

    /**
     * The adapter is created together with the fragment, not with its view, so it outlives a
     * destroyed view hierarchy. It has a single view type, and every row is bound through
     * bindItemRow.
     */
    private val itemAdapter: BuiltListAdapter<CalsavoPersonalItem> =
        AdapterBuilder(emptyList<CalsavoPersonalItem>()).apply {
            setItemCallback(
                DiffBuilder<CalsavoPersonalItem>().apply {
                    // Any two CardExpiredDate ids count as the same item whatever their checked
                    // flag, and the same holds for MaritalStatus ids. Changing that flag therefore
                    // updates the existing row in place instead of removing it and inserting a new
                    // one.
                    setAreItemsTheSame { item1, item2 ->
                        when {
                            item1.id.isCardExpiredDate -> item2.id.isCardExpiredDate
                            item1.id.isMaritalStatus -> item2.id.isMaritalStatus
                            else -> item1.id == item2.id
                        }
                    }
                }.build()
            )
            addViewType(
                ViewTypeBuilder<CalsavoPersonalItem>().apply {
                    setItemClass(CalsavoPersonalItem::class.java)
                    setLayoutRes(LayoutIds.itemCalsavoPersonalInfo)
                    content { item -> bindItemRow(itemView, item) }
                }
            )
        }.build()

    /**
     * One pattern is used both to show picked dates and to parse the field back for the picker, so
     * the text round-trips. For example, the 5th day of month 3 of year 2030 is written and read
     * as "05-03-2030".
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fonts are applied to the view tree before any list content or text is set.
        TypefaceHelper.applyFontsToViews(false, binding.root)

        setupToolbar()
        observeErrors()
        setupNextButton()
        setupItemList()

        // The review hint shows only when the promotion status parses as Review.
        binding.tvReview.isVisible =
            CalsavoAccount.CalsavoAccountStatus.fromName(promotion) is CalsavoAccount.CalsavoAccountStatus.Review

        // Each new shared personal-info state rebuilds the form items in the fragment's view
        // model.
        calsavoUpgradeViewModel.personalInfoState.observe(viewLifecycleOwner) { personalInfo ->
            viewModel.populateItems(personalInfo)
        }

        // Hides the keyboard, pushes the collected info into the shared view model, and only then
        // navigates. The next screen therefore sees the data this screen collected. The raw
        // navArgs.upgradeType is forwarded here, not the derived accountStatus.
        viewModel.dataEvents.observe(viewLifecycleOwner) { personalInfo ->
            requireActivity().currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
            calsavoUpgradeViewModel.applyPersonalInfo(personalInfo)
            navigateIfDestinationExists(
                ActivatePremiumNavigationActions.actionToStartActivate(navArgs.upgradeType, promotion)
            )
        }

        // Completion closes the whole activity rather than just popping this screen.
        viewModel.completeEvents.observe(viewLifecycleOwner) {
            requireActivity().currentFocus?.let { KeyboardUtils.hideKeyboard(it, true) }
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Detaching lets the destroyed RecyclerView be released while the adapter, held by the
        // fragment, stays available for the next view.
        binding.rvItems.adapter = null
        super.onDestroyView()
    }

    private fun bindItemFields(binding: FormBinding, item: CalsavoPersonalItem) {
        // Because this when is used as an expression with no else branch, the compiler requires
        // every id to be covered, so a new id needs its own title here.
        val itemTitle = when (item.id) {
            CalsavoPersonalItem.PersonalItemId.BirthPlace -> StringIds.birthPlace
            CalsavoPersonalItem.PersonalItemId.EmailAddress -> StringIds.emailAddress
            CalsavoPersonalItem.PersonalItemId.Citizenship -> StringIds.citizenship
            CalsavoPersonalItem.PersonalItemId.EmploymentStatus -> StringIds.employmentStatus
            CalsavoPersonalItem.PersonalItemId.TaxId -> StringIds.taxId
            is CalsavoPersonalItem.PersonalItemId.CardExpiredDate -> StringIds.cardExpiredDate
            CalsavoPersonalItem.PersonalItemId.ResidenceId -> StringIds.residenceId
            CalsavoPersonalItem.PersonalItemId.CardIssueDate -> StringIds.cardIssueDate
            CalsavoPersonalItem.PersonalItemId.Education -> StringIds.education
            CalsavoPersonalItem.PersonalItemId.ContactPhone -> StringIds.contactPhone
            CalsavoPersonalItem.PersonalItemId.Occupation -> StringIds.occupation
            CalsavoPersonalItem.PersonalItemId.ContactNumber -> StringIds.contactNumber
            is CalsavoPersonalItem.PersonalItemId.MaritalStatus -> StringIds.maritalStatus
            CalsavoPersonalItem.PersonalItemId.NoneId -> StringIds.noneId
            CalsavoPersonalItem.PersonalItemId.IncomeSource -> StringIds.incomeSource
            CalsavoPersonalItem.PersonalItemId.TaxResidency -> StringIds.taxResidency
            CalsavoPersonalItem.PersonalItemId.ReferenceId -> StringIds.referenceId
            CalsavoPersonalItem.PersonalItemId.SignatureId -> StringIds.signatureId
            CalsavoPersonalItem.PersonalItemId.ResidenceStatus -> StringIds.additionalInfo
            CalsavoPersonalItem.PersonalItemId.AddressId -> StringIds.address
        }

        // Personal status items show the dropdown field, and all other items show the plain text field.
        if (item.isPersonalStatus) {
            binding.ilExpandableValue.setHint(itemTitle)
            binding.etExpandableValue.setText(item.value)
        } else {
            // Only the email row gets helper text. Every other row gets an empty string, which
            // clears helper text left over from a recycled row.
            val helperText = when (item.id) {
                CalsavoPersonalItem.PersonalItemId.EmailAddress -> {
                    getString(StringIds.emailAddressHelper)
                }

                else -> ""
            }

            binding.ilValue.setHelperText(helperText)
            binding.ilValue.setHint(itemTitle)

            // Removing every watcher first means setText does not echo the bound value back into
            // the view model. It also drops a watcher left by whichever item this recycled row
            // showed before.
            textWatchers.values.forEach { binding.etValue.removeTextChangedListener(it) }
            binding.etValue.setText(item.value)
            // Moves the cursor to the end of the restored text.
            binding.etValue.text?.let { binding.etValue.setSelection(it.length) }
            // A required item gets a numeric keyboard.
            binding.etValue.inputType = if (item.isRequiredItem) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_TEXT
            }
        }

        // Both layouts follow the item's enabled flag, whichever of them is visible.
        binding.ilValue.isEnabled = item.enabled
        binding.ilExpandableValue.isEnabled = item.enabled

        // Remove any checked-change listener before the row is bound again
        binding.cbLifetimeValidity.setOnCheckedChangeListener(null)
    }

    /**
     * A recycled row can arrive in any earlier state, so each branch below resets visibility,
     * listeners and icons for its own mode.
     */
    private fun bindItemRow(itemView: View, item: CalsavoPersonalItem) {
        val binding = FormBinding.bind(itemView)

        bindItemFields(binding, item)

        // Card-type items take the date picker even when they are also personal status items.
        if (item.isCardType) {
            this@CalsavoPersonalInfoFragment.bindPickerItem(binding, item)
        } else if (item.isPersonalStatus) {
            this@CalsavoPersonalInfoFragment.bindDropdownItem(binding, item)
        } else {
            // Clears the picker setup (end icon, read-only state, click handler) that a date row
            // may have left on this view.
            binding.ilValue.endIconDrawable = null
            binding.etValue.setReadOnly(false)
            binding.etValue.setOnClickListener(null)
            binding.ilValue.isVisible = true
            binding.ilExpandableValue.isVisible = false

            // The watcher is attached after bindItemFields has set the text, so only user edits
            // reach the view model.
            textWatchers[item.id]?.let { binding.etValue.addTextChangedListener(it) }
            binding.cbLifetimeValidity.isVisible = false
        }

        // Tapping the end icon acts like tapping the field. That opens the picker on date rows and
        // does nothing extra on plain rows, whose click listener was cleared.
        binding.ilValue.setEndIconOnClickListener { binding.etValue.performClick() }
    }

    private fun bindPickerItem(binding: FormBinding, item: CalsavoPersonalItem) {
        binding.ilValue.isVisible = true
        binding.ilExpandableValue.isVisible = false
        binding.ilValue.endIconDrawable =
            ContextCompat.getDrawable(requireContext(), DrawableIds.datePickerIcon)
        // Read-only keeps the keyboard away, so the date can only be changed through the picker.
        binding.etValue.setReadOnly(true)
        binding.etValue.setOnClickListener {
            // The listener is registered on each tap and cleared on the first result, so one
            // picker result updates only the row that opened it. Registering again under the same
            // key replaces the earlier listener.
            setFragmentResultListener("pick_date_request") { key, bundle ->
                clearFragmentResultListener(key)
                // A result bundle without a date leaves the item unchanged.
                val value = bundle.getSerializable("pick_date_result")
                    ?: return@setFragmentResultListener
                this@CalsavoPersonalInfoFragment.viewModel.updateItemValue(
                    item.id,
                    dateFormat.format(value)
                )
            }

            // Empty or malformed text parses to null, so the picker opens at the default date for
            // that row.
            val dateValue =
                runCatching { dateFormat.parse(binding.etValue.text?.toString().orEmpty()) }.getOrNull()
            when (item.id) {
                is CalsavoPersonalItem.PersonalItemId.CardExpiredDate -> {
                    val now = Calendar.getInstance().time
                    navigateIfDestinationExists(
                        ActivatePremiumNavigationActions.actionToDatePicker(
                            selectedDate = dateValue ?: now,
                            minDate = now
                        )
                    )
                }

                CalsavoPersonalItem.PersonalItemId.CardIssueDate -> {
                    // The latest allowed issue date is today shifted back 17 years: if the current
                    // year is Y, the limit is the same month and day in Y − 17. With the default
                    // lenient Calendar, 29 February maps to 1 March of that year.
                    val maxCalendar = Calendar.getInstance()
                    maxCalendar.set(
                        maxCalendar[Calendar.YEAR] - 17,
                        maxCalendar[Calendar.MONTH],
                        maxCalendar[Calendar.DAY_OF_MONTH]
                    )
                    val maxDate = maxCalendar.time
                    navigateIfDestinationExists(
                        ActivatePremiumNavigationActions.actionToDatePicker(
                            selectedDate = dateValue ?: maxDate,
                            maxDate = maxDate
                        )
                    )
                }

                else -> {
                    // Any other date row opens with no bounds, starting at today when the field is
                    // empty.
                    val now = Calendar.getInstance().time
                    navigateIfDestinationExists(
                        ActivatePremiumNavigationActions.actionToDatePicker(
                            selectedDate = dateValue ?: now
                        )
                    )
                }
            }
        }
        // The checked state is set before the listener is attached, and bindItemFields has already
        // removed the old one, so binding never fires toggleAutoRenew. The listener ignores the
        // new value and simply asks the view model to toggle.
        if (item.id is CalsavoPersonalItem.PersonalItemId.CardExpiredDate) {
            val isChecked = (item.id as CalsavoPersonalItem.PersonalItemId.CardExpiredDate).checked
            binding.cbLifetimeValidity.isChecked = isChecked
            binding.cbLifetimeValidity.setOnCheckedChangeListener { _, _ -> viewModel.toggleAutoRenew() }
        }

        // The checkbox appears only on card-expiry rows and is hidden on every other picker row.
        binding.cbLifetimeValidity.isVisible = item.id is CalsavoPersonalItem.PersonalItemId.CardExpiredDate
    }

    private fun setupNextButton() {
        // In review mode the button label changes, but its action stays the same submit call.
        if (CalsavoAccount.CalsavoAccountStatus.fromName(promotion) is CalsavoAccount.CalsavoAccountStatus.Review) {
            binding.bNext.text = getString(StringIds.reviewNext)
        }
        binding.bNext.setOnClickListener { viewModel.submit() }
        // The button's enabled state follows canSubmit for as long as the view is alive.
        viewModel.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            binding.bNext.isEnabled = canSubmit
        }
    }

    private fun setupItemList() {
        // Turns off the default item animations when the list is updated.
        binding.rvItems.itemAnimator = null
        binding.rvItems.adapter = itemAdapter

        // Each new list is diffed with the item callback configured on the adapter.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            itemAdapter.submitList(items)
        }
    }

    private fun observeErrors() {
        // Errors without a resolvable message show no snackbar.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)
                ?.let { message ->
                    showSnackbar(message)
                }
        }
    }

    private fun setupToolbar() {
        // The toolbar is looked up by id inside the inflated layout, not through the binding.
        val toolbar = binding.root.findViewById<Toolbar>(IdIds.toolbar)
        toolbar.setBackNavigationRes(
            if (CalsavoAccount.CalsavoAccountStatus.fromName(promotion) is CalsavoAccount.CalsavoAccountStatus.Review) {
                StringIds.reviewTitle
            } else {
                StringIds.personalInfoTitle
            },
            { requireActivity().onBackPressed() }
        )
    }


    private fun bindDropdownItem(binding: FormBinding, item: CalsavoPersonalItem) {
        // Each id gets a fixed list of labels. MaritalStatus picks its male or female set from the
        // id's isMale flag, and any id not listed gets an empty adapter.
        val adapter: ArrayAdapter<String> = when {
            item.id == CalsavoPersonalItem.PersonalItemId.EmploymentStatus -> {
                requireContext().popupAdapter {
                    addItem(StringIds.employmentStatusFirst)
                    addItem(StringIds.employmentStatusSecond)
                }
            }

            item.id == CalsavoPersonalItem.PersonalItemId.ContactPhone -> {
                requireContext().popupAdapter {
                    addItem(StringIds.contactPhoneFirst)
                    addItem(StringIds.contactPhoneSecond)
                }
            }

            item.id == CalsavoPersonalItem.PersonalItemId.ContactNumber -> {
                requireContext().popupAdapter {
                    addItem(StringIds.contactNumberFirst)
                    addItem(StringIds.contactNumberSecond)
                    addItem(StringIds.contactNumberThird)
                    addItem(StringIds.contactNumberFourth)
                    addItem(StringIds.contactNumberFifth)
                }
            }

            item.id is CalsavoPersonalItem.PersonalItemId.MaritalStatus -> {
                val isMale = (item.id as CalsavoPersonalItem.PersonalItemId.MaritalStatus).isMale
                if (isMale) {
                    requireContext().popupAdapter {
                        addItem(StringIds.maritalStatusMaleFirst)
                        addItem(StringIds.maritalStatusMaleSecond)
                        addItem(StringIds.maritalStatusMaleThird)
                    }
                } else {
                    requireContext().popupAdapter {
                        addItem(StringIds.maritalStatusFemaleFirst)
                        addItem(StringIds.maritalStatusFemaleSecond)
                        addItem(StringIds.maritalStatusFemaleThird)
                    }
                }
            }

            else -> {
                requireContext().popupAdapter { }
            }
        }

        binding.etExpandableValue.setAdapter(adapter)
        // Passes the id, the chosen label and its position, so the view model can use the index as
        // well as the text. A null label becomes an empty string.
        binding.etExpandableValue.setOnItemClickListener { _, _, position, _ ->
            val selectedValue = adapter.getItem(position).orEmpty()
            viewModel.updateItemWithFlag(item.id, selectedValue, position)
        }

        // Dropdown rows hide the text layout and the lifetime checkbox, which may remain visible
        // from a recycled row.
        binding.ilValue.isVisible = false
        binding.ilExpandableValue.isVisible = true
        binding.cbLifetimeValidity.isVisible = false
    }

    /**
     * Changes only focus and cursor, not the enabled state, so a read-only field still receives
     * clicks and can open the picker. Calling it with false undoes all three settings.
     */
    private fun EditText.setReadOnly(readOnly: Boolean) {
        isFocusable = !readOnly
        isFocusableInTouchMode = !readOnly
        isCursorVisible = !readOnly
    }
}
