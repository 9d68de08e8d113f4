/*
 * Shows a screen whose text field, switch, save button, toolbar and info texts are all redrawn
 * from InnViewModel's stateLiveData, while user edits and clicks go back to the view model as
 * Event objects. The view model comes from a factory that reads viewModelProvider, so that field
 * must be set before viewModel is first used. Other LiveData streams trigger one-off effects: an
 * error snackbar, showing the keyboard, finishing the activity, or launching another app by
 * package name with a fallback URL built from configurationApk.appLink. Description texts are
 * parsed from HTML, and links equal to R.string.nalog_link raise an event instead of opening.
 */
package app.dalleria

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.TypefaceHelper
import app.config.AppConfig
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrl
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setSubtitle as setToolbarSubtitle
import app.ui.helpers.setTitle as setToolbarTitle
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.profile_impl.R
import com.priravik.screen.profile_impl.databinding.FragmentDalleRiaBinding
import device.showKeyboard
import javax.inject.Provider
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class DalleRiaFragment : BaseViewFragment(R.layout.fragment_change_inn) {

    /**
     * Bound lazily through requireView(), so it can only be read while the fragment's view exists.
     */
    private val binding by viewBinding { FragmentDalleRiaBinding.bind(requireView()) }

    lateinit var configurationApk: AppConfig

    lateinit var viewModelProvider: Provider<InnViewModel>

    /**
     * The factory ignores modelClass and returns whatever viewModelProvider supplies; it is only
     * consulted when the fragment's ViewModelStore holds no InnViewModel yet.
     */
    private val viewModel by viewModels<InnViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    override fun getTargetView(): View = binding.bSave

    /**
     * Looked up by id on every access rather than stored, so each read searches the view tree from
     * binding.root.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(app.resources3.R.id.toolbar)
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById<LinearProgressIndicator>(
            app.resources3.R.id.progress_indicator
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TypefaceHelper.applyFontsToViews(true, binding.root)
        setupListeners()
        // Errors for which getErrorMessage returns null are dropped without a snackbar.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            val snackbarText = requireContext().getErrorMessage(error) ?: return@observe
            showSnackbar(snackbarText)
        }
        viewModel.navigation.observe(viewLifecycleOwner) {
            binding.etInn.showKeyboard()
        }

        viewModel.toast.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        // If the package has no launch intent, the null from getLaunchIntentForPackage makes !!
        // throw, and runCatching routes that, like any start failure, into onFailure.
        viewModel.saveLiveData.observe(viewLifecycleOwner) {
            val packageName = it.value

            runCatching {
                val launchIntent = requireContext().packageManager.getLaunchIntentForPackage(packageName)!!
                val intent = launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                requireContext().startActivity(intent)
            }.onFailure {
                // appLink is used as a format string with the package name substituted; a blank
                // result skips the fallback with no message, while the callback given to openUrl
                // shows str_app_open_error.
                val url = configurationApk.appLink.format(packageName).takeIf(String::isNotBlank) ?: return@onFailure
                requireContext().openUrl(url) {
                    showSnackbar(getString(R.string.str_app_open_error))
                }
            }
        }
    }

    private fun setupListeners() {
        // Back goes through the activity's dispatcher, so any registered back callbacks run before
        // default handling.
        toolbar.setBackNavigationTitle("", {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })

        // Caps the field at 12 characters, the same length the state observer checks before
        // showing the keyboard.
        binding.etInn.filters = arrayOf(InputFilter.LengthFilter(12))

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Null or blank rawText sends nothing; setText in the state observer also fires this
            // watcher, so each rendered state sends its text back as InnChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inn = binding.etInn.rawText?.takeUnless(String::isBlank)
                inn?.let {
                    viewModel.onEvent(InnViewModel.Event.InnChanged(it))
                }
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        }

        binding.etInn.addTextChangedListener(textWatcher)

        // Detaches the watcher, which holds binding and viewModel, when the view lifecycle is
        // destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding.etInn.removeTextChangedListener(textWatcher)
            }
        })

        binding.bSave.setOnClickListener(this::onSecondaryClicked)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            toolbar.setToolbarTitle(state.title)
            toolbar.setToolbarSubtitle(state.subtitle)

            progressIndicator.isVisible = state.visibleProgress

            binding.etInn.setText(state.inn)
            // The length filter also applies in setText, so a 13-character state.inn is cut to 12
            // and setSelection(13) would throw; runCatching swallows that.
            runCatching {
                binding.etInn.setSelection(state.inn.length)
            }

            if (state.inn.length == 12) {
                binding.etInn.showKeyboard()
            }
            // Switching off both unchecks the switch and hides the input layout.
            binding.switchView.isChecked = state.isActivated
            binding.innLayout.isVisible = state.isActivated
            binding.etInn.isEnabled = state.changeAllowed
            binding.tvInfo.setMacroText(state.description)
            binding.tvDescription.setMacroText(state.subDescription)
            binding.tvSaveDescription.isVisible = state.changeAllowed
            binding.bSave.isEnabled = state.saveEnabled
        }

        binding.switchView.setOnClickListener(this::onSaveClicked)
    }

    private fun onSaveClicked(view: View) {
        viewModel.onEvent(InnViewModel.Event.SelfEmploymentToggled)
    }

    private fun onSecondaryClicked(view: View) {
        viewModel.onEvent(InnViewModel.Event.SaveClicked)
    }

    /**
     * Replaces the "#nalog#" placeholder with srt_se_hint filled with the link and app name, then
     * parses the whole string as HTML.
     */
    private fun buildLinkedText(text: String): CharSequence {
        val seLink = getString(R.string.nalog_link)
        val applicationName = getString(R.string.app_name)
        val value = getString(app.resources3.R.string.srt_se_hint, seLink, applicationName)

        val fromHtml = text.replace("#nalog#", value)
            .run { Html.fromHtml(this) }
        val spannable = SpannableStringBuilder(fromHtml)
        // Clicks on the nalog link are handed to the view model instead of opening the URL directly
        spannable.getSpans(0, fromHtml.length, URLSpan::class.java)
            .filter { it.url == seLink }
            .forEach {
                // The new span copies the URLSpan's start, end and flags so it covers the same
                // text; removing the URLSpan afterwards leaves only the event handler to respond
                // to taps.
                val start = spannable.getSpanStart(it)
                val end = spannable.getSpanEnd(it)
                val flags = spannable.getSpanFlags(it)
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.onEvent(InnViewModel.Event.AppLinkClicked(seLink))
                    }
                }, start, end, flags)
                spannable.removeSpan(it)
            }

        return spannable
    }

    /**
     * Null input becomes empty text; visibility is judged after HTML parsing, so input such as
     * "<br>" yields blank text and hides the view. LinkMovementMethod is needed for the
     * ClickableSpans to receive taps.
     */
    private fun TextView.setMacroText(macros: String?) {
        text = buildLinkedText(macros.orEmpty())
        movementMethod = LinkMovementMethod.getInstance()
        isVisible = text.isNotBlank()
    }
}
