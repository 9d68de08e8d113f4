/*
 * Shows a bottom-sheet dialpad whose twelve keys all route to onKeyPressed, which passes the
 * pressed button's text to the host activity through OnDigitListener. The listener is taken from
 * the context in onAttach, so digits only reach the host when it implements the interface. In
 * landscape, onResume sizes the dialog's width to the window height.
 */
package com.quararo.voip

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import app.resources2.LayoutIds
import ui.BaseBottomSheetFragment
import X8.DialpadBinding

class DialpadFragment : BaseBottomSheetFragment(LayoutIds.layoutIdC) {
    /**
     * The binding is built from requireView(), so it can only be read once the fragment's view
     * exists, as in onViewCreated.
     */
    private val binding by viewBinding { DialpadBinding.bind(requireView()) }

    interface OnDigitListener {
        fun onDigitEntered(digit: String)
    }

    /**
     * Stays null when the host does not implement OnDigitListener, and key presses are then
     * dropped.
     */
    private var listener: OnDigitListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnDigitListener
    }

    override fun onResume() {
        super.onResume()
        // In landscape the dialog is as wide as the window is high
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog?.window?.let { window ->
                val displayHeight = runCatching {
                    val windowManager = ContextCompat.getSystemService(requireContext(), WindowManager::class.java)
                    windowManager?.currentWindowMetrics?.bounds?.height()
                }.getOrNull()

                if (displayHeight != null) {
                    // For example, a landscape window 2400 wide and 1080 high gives bounds height
                    // 1080, so the dialog is 1080 wide and fills the height.
                    window.setLayout(displayHeight, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All keys share one handler; the digit comes from each button's label, not from its id.
        binding.one.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.two.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.three.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.four.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.five.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.six.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.seven.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.eight.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.nine.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.zero.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.star.setOnClickListener { v: View -> onKeyPressed(v) }
        binding.hash.setOnClickListener { v: View -> onKeyPressed(v) }
    }

    private fun onKeyPressed(view: View?) {
        view?.id
        // Only Button views carry a label to send, such as "7", "*" or "#"; other views are
        // ignored.
        if (view is Button) {
            listener?.onDigitEntered(view.getText().toString())
        }
    }

    companion object {
        fun newInstance(): DialpadFragment = DialpadFragment()
    }

}
