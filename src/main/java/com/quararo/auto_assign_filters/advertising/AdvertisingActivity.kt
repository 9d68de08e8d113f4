/*
 * Presents a banner with accept and close buttons, sends each tap to AutoAssignFiltersViewModel
 * and reacts to its two LiveData streams. onCreate must assign binding before setupLayout,
 * bindListeners and observeViewModel run, because all three read it. When the multi-filter stream
 * emits, the filters flow opens through AutoAssignFiltersFeature. When the single-filter stream
 * emits, or a result arrives with request code 224, the activity finishes. Both lateinit fields
 * must be set before the view model is first read or the multi-filter stream emits.
 */
package com.quararo.auto_assign_filters.advertising

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import autoassign.AutoAssignFiltersViewModel
import com.priravik.driver.ui.activities.BaseActivity
import databinding.ActivityAdvertisingBinding
import javax.inject.Provider
import dimens.Dimens
import autoassign.AutoAssignFiltersFeature
import app.res.values.FontManager
import app.ui.helpers.fitTextToSize
import app.ui.helpers.inflateBinding

class AdvertisingActivity : BaseActivity() {

    private lateinit var binding: ActivityAdvertisingBinding

    lateinit var viewModelProvider: Provider<AutoAssignFiltersViewModel>
    /**
     * The factory ignores modelClass and returns whatever viewModelProvider yields, cast unchecked
     * to T. viewModels keeps the instance in the activity's ViewModelStore, so the provider is
     * called only when no stored instance exists.
     */
    private val viewModel by viewModels<AutoAssignFiltersViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return viewModelProvider.get() as T
            }
        }
    }

    lateinit var autoAssignFiltersFeature: AutoAssignFiltersFeature

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflateBinding returns null, onCreate returns early. In that case binding stays
        // unassigned, and listeners and observers are never set up.
        binding = inflateBinding(ActivityAdvertisingBinding::inflate, false) ?: return
        setupLayout()
        bindListeners()
        observeViewModel()
    }

    private fun bindListeners() {
        binding.btnAccept.setOnClickListener(::onPrimaryClick)
        binding.btnClose.setOnClickListener(::onSecondaryClick)
    }

    private fun onPrimaryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onBannerAcceptClicked()
    }

    private fun onSecondaryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onBannerCloseClicked()
    }

    private fun setupLayout() {
        FontManager.applyToHierarchy(binding.root)
        // The same dimension is applied to both buttons, so the accept and close text are fitted
        // to one shared size.
        val secondaryButtonTextSize = resources.getDimensionPixelSize(Dimens.buttonTextSize)
        binding.btnClose.fitTextToSize(secondaryButtonTextSize)
        binding.btnAccept.fitTextToSize(secondaryButtonTextSize)
    }

    private fun observeViewModel() {
        viewModel.multiFilterLiveData.observe(this) {
            autoAssignFiltersFeature.openAutoAssignFilters(this)
        }

        viewModel.singleFilterLiveData.observe(this) {
            finish()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 224 closes the banner, whatever resultCode or data it
        // carries.
        if (requestCode == 224) {
            finish()
        }
    }
}
