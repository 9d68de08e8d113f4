/*
 * Shows a dialog with a cash-out token, as text and as a QR image, plus a countdown; both come
 * from a view model shared at activity scope. onCreateDialog inflates the binding, wires the close
 * button and starts both observers before passing the root view to a MessageDialog. The observers
 * write through safe calls, and onDismiss clears the binding.
 */
package com.quararo.calsavo.cashout

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.TypefaceHelper
import app.analytics.orders.MessageDialog
import app.content.toSupportedLocale
import app.resources3.StringIds
import app.ui.widgets.dpToPx
import barcode.QrCodeGenerator
import app.ui.binding2.FragmentCashOutCalsavoTokenBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Provider
import ui.BaseFragment
import viewmodel.CashOutKasproViewModel
import java.util.Locale

class CashOutCalsavoTokenFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the token and timer outlive this dialog; viewModelProvider must
     * be set before first access, or the lateinit read throws.
     */
    private val viewModel: CashOutKasproViewModel by activityViewModels(
        factoryProducer = viewModelExtrasFactory { viewModelProvider.get() as CashOutKasproViewModel }
    )

    private var binding: FragmentCashOutCalsavoTokenBinding? = null

    private fun setupClickListeners() {
        binding?.closeButton?.setOnClickListener { dismiss() }
    }

    private fun observeRemainingTime() {
        viewModel.remainingTime().observe(this, Observer {
            // Remaining seconds shown as mm:ss
            val time = String.format(
                Locale.getDefault().toSupportedLocale(), "%02d:%02d",
                it / 60, it % 60
            )
            binding?.remainingTimeView?.text = getString(StringIds.remainingTimeFormat, time)
        })
    }

    private fun observeToken() {
        viewModel.token().observe(this, Observer { token ->
            if (token == null) {
                dismiss()
                return@Observer
            }
            binding?.tokenView?.text = token
            binding?.qrImageView?.setImageBitmap(
                QrCodeGenerator.generate(
                    token,
                    dpToPx(requireContext(), 200),
                    dpToPx(requireContext(), 80)
                )
            )
        })
        // Runs once during setup, not on each token update.
        TypefaceHelper.applyFontsToViews(false, binding?.tokenView)
    }

    lateinit var viewModelProvider: Provider<*>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        binding = FragmentCashOutCalsavoTokenBinding.inflate(LayoutInflater.from(context))

        setupClickListeners()
        observeToken()
        observeRemainingTime()
        TypefaceHelper.applyFontsToViews(false, binding?.root)

        val dialogBuilder = MessageDialog.Builder(context)
            .setCustomView(binding!!.root)
            .setPositiveVisible(false)

        // Falls back to the default dialog when toDialog returns null.
        return dialogBuilder.create().toDialog() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Once the binding is null, later observer callbacks do nothing because of the safe calls.
        binding = null
        super.onDismiss(dialog)
    }
}
