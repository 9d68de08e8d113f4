/*
 * Wires the toolbar's filter menu item to an AutoAssignViewModel. It inflates a custom action view
 * for the item, then observes the view model's LiveData to toggle the item, restyle its card and
 * indicator, tint an informer dot, open the filter screen and show messages. Fragment and
 * DialogHostActivity hosts enter separately and differ only in the lifecycle owner used. Every
 * observer is bound to that owner, so the wiring ends when the owner is destroyed.
 */
package app.toolbar

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.transition.TransitionManager
import app.orderdetail.DimenIds
import app.orderdetail.DrawableIds
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity as findFragmentActivityForView
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar as showSnack
import com.google.android.material.card.MaterialCardView
import com.priravik.driver.ui.activities.MainActivity
import autoassign.AutoAssignFiltersFeature
import d.DialogHostActivity
import logging.Log

/**
 * Only a MainActivity owner yields a nav target; any other owner gives null.
 */
private fun LifecycleOwner.getMainActivityViewModel(): MainActivity.NavTarget? {
    return (this as? MainActivity)?.navFragment2
}

/**
 * The nav target may be null when the view's activity is missing or is not a MainActivity.
 */
private fun AutoAssignViewModel.onFilterBtnPress(view: View) {
    val activity = view.findFragmentActivityForView()
    activateAuto(activity?.getMainActivityViewModel())
}

private fun buildToolbarMenuAction(
    layoutInflater: LayoutInflater,
    viewLifecycleOwner: LifecycleOwner,
    viewModel: AutoAssignViewModel,
    toolbar: Toolbar,
    transactionFilter: AutoAssignFiltersFeature,
    noticeMessage: (String) -> Unit
) {

    // When the toolbar has no filter item, nothing is inflated or observed.
    val actionFilterBtn = toolbar.menu.findItem(IdIds.actionFilter) ?: return

    viewModel.autoActivated.observe(viewLifecycleOwner, FunctionObserver {
        actionFilterBtn.isVisible = it
    })

    // The toolbar is passed as parent only for layout parameters. The view is not attached; it
    // becomes the menu item's action view.
    val actionFilterBtnView = layoutInflater.inflate(
        XmlIds.actionFilter,
        toolbar,
        false
    )

    actionFilterBtn.actionView = actionFilterBtnView

    // The filter card is the click target when present, otherwise the whole action view. The casts
    // below assume it is a MaterialCardView.
    val root = actionFilterBtnView.findViewById<View>(IdIds.filterCard)?: actionFilterBtnView

    root.setOnClickListener {
        viewModel.onFilterBtnPress(it)
    }

    val indicator = actionFilterBtnView.findViewById<ImageView>(IdIds.filterIndicator)

    viewModel.loading.observe(viewLifecycleOwner, FunctionObserver {
        // This animates the indicator's gravity switch; it needs the inflated root to be a
        // ViewGroup.
        TransitionManager.beginDelayedTransition(actionFilterBtnView as ViewGroup)
        // Example: activated=true and inLineEnabled=false gives the active card color, the default
        // indicator and END gravity. When not activated, the indicator sits at START.
        if (it.activated) {
            (root as MaterialCardView).setCardBackgroundColor(
                actionFilterBtnView.context.getColor(
                    DimenIds.filterActive
                )
            )
            if (it.inLineEnabled) {
                indicator.setImageResource(DrawableIds.indicatorActiveInLine)
            } else {
                indicator.setImageResource(DrawableIds.indicatorDefault)
            }
            val layoutParams = indicator.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.END
            indicator.layoutParams = layoutParams
        } else {
            (root as MaterialCardView).setCardBackgroundColor(
                actionFilterBtnView.context.getColor(
                    DimenIds.filterInactive
                )
            )
            if (it.inLineEnabled) {
                indicator.setImageResource(DrawableIds.indicatorInactiveInLine)
            } else {
                indicator.setImageResource(DrawableIds.indicatorDefault)
            }
            val layoutParams = indicator.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.START
            indicator.layoutParams = layoutParams
        }
    })

    val informer = actionFilterBtnView.findViewById<ImageView>(IdIds.filterInformer)

    viewModel.progress.observe(viewLifecycleOwner, FunctionObserver {
        // Zero hides the informer. Any other value is used as the color of its GradientDrawable. A
        // null value or a drawable of another type throws, which is logged and also hides it.
        if (it == 0) {
            informer.visibility = View.GONE
        } else {
            try {
                (informer.drawable as GradientDrawable).setColor(it!!)
                informer.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.error(e)
                informer.visibility = View.GONE
            }
        }
    })

    // These observers are registered after the view-specific ones, through the same owner.
    viewModel.observeAutoAssign(viewLifecycleOwner, toolbar, transactionFilter)
    viewModel.observeErrors(viewLifecycleOwner, toolbar, noticeMessage)
}

/**
 * Uses viewLifecycleOwner, so this must run while the fragment has a view, and the observers end
 * when that view is destroyed.
 */
fun Fragment.bindFragmentToolbar(
    viewModel: AutoAssignViewModel,
    toolbar: Toolbar,
    autoAssignFiltersFeature: AutoAssignFiltersFeature
) {
    buildToolbarMenuAction(
        layoutInflater,
        viewLifecycleOwner,
        viewModel,
        toolbar,
        autoAssignFiltersFeature
    ) { noticeMessage ->
        showSnack(noticeMessage)
    }
}

/**
 * The activity itself is the lifecycle owner here.
 */
fun DialogHostActivity.bindActivityToolbar(
    viewModel: AutoAssignViewModel,
    toolbar: Toolbar,
    autoAssignFiltersFeature: AutoAssignFiltersFeature
) {
    buildToolbarMenuAction(
        layoutInflater,
        this,
        viewModel,
        toolbar,
        autoAssignFiltersFeature
    ) { noticeMessage ->
        showSnack(noticeMessage)
    }
}

/** The screens' way in, from Kotlin and Java alike: FilterToolbarBinder.bindFragmentToolbar(fragment, ...). */
object FilterToolbarBinder {
    @JvmStatic
    fun bindFragmentToolbar(
        fragment: Fragment,
        viewModel: AutoAssignViewModel,
        toolbar: Toolbar,
        autoAssignFiltersFeature: AutoAssignFiltersFeature
    ) = fragment.bindFragmentToolbar(viewModel, toolbar, autoAssignFiltersFeature)
}

private fun AutoAssignViewModel.observeErrors(
    viewLifecycleOwner: LifecycleOwner,
    toolbar: Toolbar,
    noticeMessage: (String) -> Unit
) {
    // Errors that yield no message are dropped; each other message goes to noticeMessage.
    error.observe(viewLifecycleOwner, FunctionObserver { errorEvent ->
        toolbar.context.getErrorMessage(errorEvent)?.let(noticeMessage)
    })
    // Message strings pass through unchanged; a completion event shows a fixed string.
    messageEvent.observe(viewLifecycleOwner, FunctionObserver(noticeMessage))
    completionEvent.observe(viewLifecycleOwner, FunctionObserver {
        noticeMessage(toolbar.context.getString(StringIds.autoAssignDone))
    })
}

private fun AutoAssignViewModel.observeAutoAssign(
    viewLifecycleOwner: LifecycleOwner,
    toolbar: Toolbar,
    transactionFilter: AutoAssignFiltersFeature
) {
    confirmEvent.observe(viewLifecycleOwner, FunctionObserver {
        // Confirmation is ignored when the toolbar has no fragment activity.
        val context = toolbar.findFragmentActivityForView() ?: return@FunctionObserver
        transactionFilter.openAutoAssignFilters(context)
    })
}
