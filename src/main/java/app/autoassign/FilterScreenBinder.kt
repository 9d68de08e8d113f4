/*
 * Connects the auto-assign panel inside a screen's view to an AutoAssignViewModel.
 * FilterScreenBinder.bind forwards to the Fragment.bind extension, which passes a snackbar
 * callback into bindViewModel. That function binds the existing panel, applies fonts, and hands
 * the same binding, owner and view model to helpers that attach LiveData observers or click
 * listeners. Clicks flow into the view model, whose LiveData in turn drives visibility, label
 * text, progress, snackbars and opening the filter screen, all tied to the given lifecycle owner.
 */
package app.autoassign

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.TypefaceHelper
import app.databinding.FilterButtonBinding
import app.orderdetail.IdIds
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity as findFragmentActivityForView
import app.ui.helpers.fitTextToSize
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar as showSnack
import app.ui.widgets.spToPx
import autoassign.AutoAssignFiltersFeature
import java.util.Locale

/** The order screens' entry: [bind] for [fragment] with the screen's lifecycle owner. */
object FilterScreenBinder {
    /**
     * Delegates to the Fragment extension so callers can reach it without a Fragment receiver.
     */
    fun bind(
        fragment: Fragment,
        rootView: View,
        screenLifecycleOwner: LifecycleOwner,
        viewModel: AutoAssignViewModel,
        feature: AutoAssignFiltersFeature,
    ) = fragment.bind(rootView, screenLifecycleOwner, viewModel, feature)
}

/** Wires the auto-assign panel inside [rootView] to [viewModel]; messages are shown as snacks. */
fun Fragment.bind(
    rootView: View,
    lifecycleOwner: LifecycleOwner,
    viewModel: AutoAssignViewModel,
    autoAssignFiltersFeature: AutoAssignFiltersFeature,
) {
    // bindViewModel has no Fragment and only forwards strings, so this lambda turns each one into
    // a snackbar on this fragment.
    bindViewModel(rootView, lifecycleOwner, viewModel, autoAssignFiltersFeature) { message ->
        showSnack(message)
    }
}

private fun bindViewModel(
    view: View,
    owner: LifecycleOwner,
    viewModel: AutoAssignViewModel,
    autoAssignFiltersFeature: AutoAssignFiltersFeature,
    onMessage: (String) -> Unit,
) {
    // The panel is found by IdIds.autoAssignPanel inside view, so that child must already be in
    // the layout when this runs.
    val binding = FilterButtonBinding.bind(view.findViewById(IdIds.autoAssignPanel))
    TypefaceHelper.applyRegularFontDefault(binding.tvTitle, binding.primaryButton, binding.secondaryButton)
    TypefaceHelper.applyBoldFontDefault(binding.tvFilter)

    observeLifecycle(view, owner, viewModel)
    bindFilter(binding, owner, viewModel)
    bindProgress(binding, owner, viewModel)
    bindActionButtons(binding, viewModel)
    bindMessages(view, owner, viewModel, onMessage)

    // The whole panel is shown only while the timer runs, independent of the tvFilter visibility
    // set in bindFilter.
    viewModel.timerRunning.observe(owner) { running ->
        binding.root.isVisible = running
    }
    viewModel.filterOpenEvent.observe(owner) {
        // Outside a FragmentActivity the event is dropped and the filter screen does not open.
        val activity = view.findFragmentActivityForView() ?: return@observe
        autoAssignFiltersFeature.openAutoAssignFilters(activity)
    }
}

private fun bindActionButtons(
    binding: FilterButtonBinding,
    viewModel: AutoAssignViewModel,
) {
    val context = binding.root.context
    // Twenty sp converted to pixels is the upper bound fitTextToSize gets for both buttons' text.
    val maxTextSize = context.spToPx(20)
    binding.primaryButton.fitTextToSize(maxTextSize)
    binding.secondaryButton.fitTextToSize(maxTextSize)

    binding.primaryButton.setOnClickListener { onPrimaryClick(viewModel, it) }
    binding.secondaryButton.setOnClickListener { onSecondaryClick(viewModel, it) }
}

private fun onPrimaryClick(viewModel: AutoAssignViewModel, view: View) {
    viewModel.onTimerOk()
}

private fun onSecondaryClick(viewModel: AutoAssignViewModel, view: View) {
    viewModel.onTimerNo()
}

private fun bindFilter(binding: FilterButtonBinding, owner: LifecycleOwner, viewModel: AutoAssignViewModel) {
    // tvFilter follows canShowTimer, so the label can be hidden even while the panel itself is
    // visible.
    viewModel.canShowTimer.observe(owner) { show -> binding.tvFilter.isVisible = show }
    viewModel.filterName.observe(owner) { name ->
        binding.tvFilter.text = binding.root.context.getString(StringIds.filterLabelFormat, name)
    }
    // Tapping only notifies the view model; the filter screen opens when filterOpenEvent fires
    // back in bindViewModel.
    binding.filterView.setOnClickListener { onFilterClick(viewModel, it) }
}

private fun onFilterClick(viewModel: AutoAssignViewModel, view: View) {
    viewModel.onFilterOpen()
}

private fun observeLifecycle(view: View, owner: LifecycleOwner, viewModel: AutoAssignViewModel) {
    // Without a FragmentActivity no hooks are registered. The observer follows the activity's
    // lifecycle rather than owner, and is removed when owner is destroyed.
    val activity = view.findFragmentActivityForView() ?: return
    val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Each time the activity resumes, the view model's shown-filter state is reset.
            viewModel.resetFilterShown()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            viewModel.onResume()
        }
    }
    activity.lifecycle.addObserver(observer)
    // Watching owner rather than the activity lets the activity observer, which holds viewModel,
    // be dropped when the screen goes away.
    owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            activity.lifecycle.removeObserver(observer)
        }
    })
}

private fun bindMessages(
    view: View,
    owner: LifecycleOwner,
    viewModel: AutoAssignViewModel,
    onMessage: (String) -> Unit,
) {
    viewModel.error.observe(owner) { e ->
        view.context.getErrorMessage(e)?.let(onMessage)
    }
    viewModel.filterNameEvent.observe(owner) { name ->
        onMessage(
            String.format(
                Locale.getDefault(),
                view.context.getString(StringIds.filterNameMessageFormat),
                name,
            ),
        )
    }
}

private fun bindProgress(binding: FilterButtonBinding, owner: LifecycleOwner, viewModel: AutoAssignViewModel) {
    // max comes from timerTotalSeconds and progress from timerSeconds; for example, a total of 30
    // and 12 seconds shows the bar 12 of 30 filled.
    viewModel.timerTotalSeconds.observe(owner) { totalSeconds ->
        binding.progressBar.max = totalSeconds
    }
    viewModel.timerSeconds.observe(owner) { seconds ->
        binding.progressBar.progress = seconds
    }
}
