/*
 * Binds a fragment's toolbar to a shared HeaderViewModel. It installs a tinted back icon and click
 * handlers, inflates a menu, and routes item clicks to the view model. It also observes the view
 * model's LiveData to drive a progress indicator, the status title, the subtitle and the
 * visibility of one menu item. Every observer uses the fragment's view lifecycle, so these methods
 * must be called while the fragment's view exists.
 */
package app.flags

import android.content.Context
import android.content.res.ColorStateList
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.AppState
import app.TypefaceHelper
import app.orderdetail.IdIds
import app.resources.ColorRes
import app.resources.DrawableIds
import app.resources3.StringIds
import app.util.DrawableTint
import com.google.android.material.progressindicator.LinearProgressIndicator
import javax.inject.Provider

class HeaderBinder(
	private val fragment: Fragment,
	viewModelProvider: Provider<HeaderViewModel>
) {	
	
	/**
	 * Resolved on first access and scoped to the hosting activity, so all fragments of that
	 * activity that bind a header share one instance.
	 */
	val viewModel: HeaderViewModel by
	HeaderViewModel.viewModelLazy(fragment, viewModelProvider)
	
	private fun resolveTitle(context: Context): String {
		val cancelText = AppState.cancelText
		
		// A non-blank cancel text replaces the formatted order title completely; otherwise the
		// payment note is substituted into the format string.
		return if (cancelText.isNullOrBlank()) {
			context.getString(StringIds.order_title_format, AppState.paymentNote)
		} else {
			cancelText
		}
	}
	
	/**
	 * Observers tied to this owner are removed when the view is destroyed, so recreated views do
	 * not stack duplicate observers.
	 */
	private fun lifecycleOwner(): LifecycleOwner {
		return fragment.viewLifecycleOwner
	}
	
	// region Back navigation
	
	/** The same, going back as the system back button does. */
	fun setupBackNavigation(toolbar: Toolbar) =
		setupBackNavigation(toolbar) { fragment.requireActivity().onBackPressed() }

	/**
	 * The toolbar's navigation icon and the custom back layout both run the same action, so either
	 * tap target navigates back.
	 */
	fun setupBackNavigation(
		toolbar: Toolbar,
		backAction: () -> Unit
	) {
		val icon = ContextCompat.getDrawable(
			fragment.requireContext(),
			DrawableIds.ic_navigation_back
		)
		// The tint colour is read once here, so later theme changes do not recolour this icon.
		val colorStateList = ColorStateList.valueOf(
			fragment.requireContext().getColor(ColorRes.navigation_icon_tint)
		)
		
		toolbar.navigationIcon = DrawableTint.tint(icon, colorStateList)
		
		toolbar.setNavigationOnClickListener {
			backAction()
		}
		
		toolbar.findViewById<ViewGroup>(IdIds.layout_icon_back)
			.setOnClickListener {
				backAction()
			}
	}
	
	// endregion
	
	// region Toolbar content
	
	fun setupMenu(
		toolbar: Toolbar,
		@MenuRes menuRes: Int
	) {
		// The menu must be inflated before observeMenuVisibility runs, because that step looks up
		// the item in the inflated menu.
		toolbar.inflateMenu(menuRes)
		toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
		observeMenuVisibility(toolbar)
	}
	
	private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		viewModel.onMenuItemClick(menuItem.itemId)
		// Every item is reported as handled, even ids the view model ignores.
		return true
	}
	
	fun observeProgress(progressBar: LinearProgressIndicator) {
		viewModel.stateLive.observe(lifecycleOwner()) {
			if(it){
				progressBar.show()
			}
			else{
				progressBar.hide()
			}
		}
	}
	
	fun setTitle(
		toolbar: Toolbar,
		toolbarTitle:String?=null
	) {
		val tvOrderStatus = toolbar.findViewById<TextView>(IdIds.order_status_toolbar)
		TypefaceHelper.applyBoldFontDefault(tvOrderStatus)
		// A caller-supplied title is fixed and skips observation entirely, so the status text
		// never overwrites it.
		if(!toolbarTitle.isNullOrBlank()){
			tvOrderStatus.text = toolbarTitle;
			return
		}
		viewModel.statusText.observe(lifecycleOwner()) { statusText ->
			if (AppState.paymentNote.isNullOrBlank().not()) {
				val title = resolveTitle(toolbar.context)
				// For example, a title "Order 5" with status "en route" shows "Order 5 (en
				// route)", and a blank status shows just "Order 5".
				tvOrderStatus.text =
					if (statusText.isNullOrBlank()) title else "$title ($statusText)"
			} else {
				// With no payment note, the title is cleared even when a status text exists.
				tvOrderStatus.text = ""
			}
		}
	}
	
	fun observeSubtitle(toolbar: Toolbar) {
		val tvOrderTitle = toolbar.findViewById<TextView>(IdIds.tvOrderTitle)
		TypefaceHelper.applyBoldFontDefault(tvOrderTitle)
		
		viewModel.title.observe(lifecycleOwner()) { title ->
			tvOrderTitle.text = title
			// A blank or null title hides the view so it takes no space in the toolbar.
			tvOrderTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
		}
	}
	
	private fun observeMenuVisibility(toolbar: Toolbar) {
		// If the menu lacks this item, no visibility observer is registered.
		val menuItem = toolbar.menu.findItem(IdIds.changeTimeMode) ?: return
		
		viewModel.visible.observe(lifecycleOwner()) { isVisible ->
			menuItem.isVisible = isVisible
		}
	}
	// endregion
}
