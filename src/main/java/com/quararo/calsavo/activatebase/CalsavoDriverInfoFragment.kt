/*
 * Collects a driver's first name, last name and two checkbox choices for ActivateViewModel, and
 * shows the phone passed in the navigation arguments. onViewCreated wires the toolbar, observers,
 * name fields, policy checkbox and submit button in that order. Every observer is tied to
 * viewLifecycleOwner, so it stops when the view is destroyed. Each name field sends every
 * keystroke to the view model, and its observer writes the value back only when it differs from
 * what the field shows. The Next button calls activate, canActivate decides whether it is enabled,
 * an activated event moves on and errors appear as a snackbar.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import ui.BaseViewFragment
import com.google.android.material.progressindicator.LinearProgressIndicator
import core.R as CoreR
import databinding.FragmentKasproDriverInfoBinding
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar as showSnackBar
import app.ui.helpers.getErrorMessage as translatedMessage
import app.ui.insets.applyInsets as applyWindowInsets
import javax.inject.Inject
import calsavo.R
import app.livedata.observeNonNull
import app.ui.extensions.navigateIfDestinationExists as navigate
import phone.normalizePhone
import strings.R as StringsR
import by.kirich1409.viewbindingdelegate.viewBinding

class CalsavoDriverInfoFragment : BaseViewFragment(R.layout.fragment_calsavo_driver_info) {
    override fun getTargetView(): View = binding.cbPolicy

    @Inject
    lateinit var viewModelFactory: ActivateViewModel.AssistedFactory

    private val args by navArgs<CalsavoDriverInfoFragmentArgs>()

    // The view model is built by the injected factory with a SavedStateHandle taken from the creation extras
    private val viewModel: ActivateViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelFactory.create(extras.createSavedStateHandle()) as T
            }
        }
    }

    /**
     * Binds to requireView(), so it is only usable between view creation and destruction; earlier
     * access throws IllegalStateException.
     */
    private val binding by viewBinding { _: CalsavoDriverInfoFragment ->
        FragmentKasproDriverInfoBinding.bind(requireView())
    }

    /**
     * progressIndicator and toolbar are looked up with findViewById on every access, by core ids
     * rather than through binding fields.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(CoreR.id.progress_indicator)

    private val toolbar: Toolbar
        get() = binding.root.findViewById(CoreR.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(false, binding.root)
        setupToolbar()
        setupObservers()
        setupFirstNameField()
        setupLastNameField()
        setupPolicyCheckbox()
        setupSubmitButton()
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringsR.string.calsavo_driver_info_title, { requireActivity().onBackPressed() })

        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        viewModel.loading.observe(viewLifecycleOwner) { isVisible ->
            progressIndicator.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setupFirstNameField() = with(binding) {
        // Returning true consumes the IME Next action; any other action returns false and gets the
        // default handling.
        etFirstName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etLastName.requestFocus()
                true
            } else false
        }

        etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence becomes "", so the view model never receives null.
                viewModel.setFirstName(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // setText puts the cursor at the start, so it is moved to the end; a name the field
        // already shows is not set again (setText fires onTextChanged, whose value would come back).
        viewModel.firstName.observeNonNull(viewLifecycleOwner) { firstName ->
            if (etFirstName.text.toString() == firstName) return@observeNonNull
            etFirstName.setText(firstName)
            etFirstName.setSelection(firstName.length)
        }
    }

    private fun setupLastNameField() = with(binding) {
        // Done runs btnNext's listener set in setupSubmitButton, so the keyboard starts
        // viewModel.activate() just as a tap would; that listener exists by the time a user can
        // press Done.
        etLastName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                btnNext.callOnClick()
                true
            } else false
        }

        etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setLastName(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        viewModel.lastName.observeNonNull(viewLifecycleOwner) { lastName ->
            if (etLastName.text.toString() == lastName) return@observeNonNull
            etLastName.setText(lastName)
            etLastName.setSelection(lastName.length)
        }

        // The last-name layout is visible only while idle is true and is removed from layout
        // otherwise.
        viewModel.idle.observe(viewLifecycleOwner) { isAgreementRequired ->
            ilLastName.visibility = if (isAgreementRequired) View.VISIBLE else View.GONE
        }

        // The agreement and policy checkboxes only send state to the view model; nothing here
        // writes their checked state back.
        cbAgreement.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTermsAccepted(isChecked)
        }
    }

    private fun setupSubmitButton() = with(binding) {
        // activate is called on each tap, and its outcome arrives through the activated and error
        // observers in setupObservers.
        btnNext.setOnClickListener { viewModel.activate() }
        viewModel.canActivate.observe(viewLifecycleOwner) {
            btnNext.isEnabled = it
        }
    }

    private fun setupPolicyCheckbox() = with(binding) {
        cbPolicy.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNewsletterChecked(isChecked)
        }
    }

    private fun setupObservers() = with(viewModel) {
        error.observe(viewLifecycleOwner) { error ->
            requireContext().translatedMessage(error)?.let {
                showSnackBar(it)
            }
        }

        // The emitted value is ignored, so every emission triggers the navigation.
        activated.observe(viewLifecycleOwner) {
            navigate(ActivateCodeBaseFragmentDirections.actionNext())
        }

        with(binding) {
            // "+" is prepended before normalizePhone, so an args.phone of "123" is passed in as
            // "+123".
            tvPhone.text = "+${args.phone}".normalizePhone()
        }
    }

}
