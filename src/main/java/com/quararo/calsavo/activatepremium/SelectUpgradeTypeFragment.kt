/*
 * Lists the available upgrade types and passes the user's choice to a view model, whose selection
 * then drives navigation to the onboarding start screen. The view model supplies the list, errors
 * and the selection as observable streams. The fragment renders the list through a declaratively
 * built adapter, shows errors as toasts and turns each selection into a navigation action. Item
 * clicks go back to the view model rather than navigating directly, so all navigation follows from
 * the observed selection.
 */
package com.quararo.calsavo.activatepremium

import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import databinding.FragmentSelectUpgradeTypeBinding
import app.ui.binding2.ProfileBinding
import app.ui.widgets.dpToPx
import drawables.DrawableIds
import calsavo.entity.CalsavoUpgradeTypeEntity
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showExceptionToast
import javax.inject.Provider
import javax.inject.Inject
import app.calsavo.navargs.SelectUpgradeTypeViewModel
import kasprores.LayoutIds
import app.ui.extensions.navigateIfDestinationExists
import app.resources3.StringIds
import app.TypefaceHelper
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.orderdetail.IdIds

class SelectUpgradeTypeFragment : BaseViewFragment(LayoutIds.selectUpgradeType) {

    @Inject
    lateinit var viewModelProvider: Provider<SelectUpgradeTypeViewModel>

    /**
     * The factory takes instances from the injected provider, so the provider is called only when
     * the fragment's view model store has no instance yet; the unchecked cast holds only while
     * SelectUpgradeTypeViewModel is the requested class.
     */
    private val viewModel: SelectUpgradeTypeViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                viewModelProvider.get() as T
        }
    }

    private val binding by viewBinding(FragmentSelectUpgradeTypeBinding::bind)
    /**
     * Looked up from the bound root on each access, so it is usable only while the fragment's view
     * exists.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById(IdIds.toolbar)

    /**
     * Called by the adapter for each row, possibly on a recycled view, so every property,
     * including the click listener, is set again each time.
     */
    private fun bindItem(itemView: View, item: CalsavoUpgradeTypeEntity) {
        val view = ProfileBinding.bind(itemView)
        with(view) {
            setupImage(this, item)
            detailText.setText(item.title)
            nameText.setText(item.subtitle)
            root.setOnClickListener { viewModel.onItemSelected(item) }
        }
    }

    /**
     * Rounds the image with a 20 dp corner radius converted to pixels, for example 60 px at
     * density 3; only AutoUpgradeType gets its own drawable, and every other type shares the
     * bookmark outline.
     */
    private fun setupImage(view: ProfileBinding, item: CalsavoUpgradeTypeEntity) {
        val radius = dpToPx(requireContext(), 20)
        view.avatarImage.shapeAppearanceModel = view.avatarImage.shapeAppearanceModel.withCornerSize(radius.toFloat())
        view.avatarImage.scaleType = ImageView.ScaleType.CENTER_CROP
        view.avatarImage.setImageResource(
            if (item.type is CalsavoUpgradeTypeEntity.UpgradeType.AutoUpgradeType) DrawableIds.istat_replace else DrawableIds.ic_bookmark_outline
        )
    }

    /**
     * Starts empty; its contents arrive through submitList once setupList observes the view
     * model's list.
     */
    private val adapter = AdapterBuilder<CalsavoUpgradeTypeEntity>(emptyList()).apply {
        setItemCallback(DiffBuilder<CalsavoUpgradeTypeEntity>().apply {
            // Rows are matched by type, so entries with equal type are treated as the same row
            // across updates.
            areItemsTheSame { item1, item2 -> item1.type == item2.type }
        }.build())
        addViewType(ViewTypeBuilder<CalsavoUpgradeTypeEntity>().apply {
            itemClass = CalsavoUpgradeTypeEntity::class.java
            layoutRes = LayoutIds.profileItem
            content { item -> bindItem(itemView, item) }
        })
    }.build()

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(StringIds.selectUpgradeTypeTitle, { requireActivity().onBackPressed() })
    }

    private fun setupList() {
        // Without an item animator, list updates appear without change animations.
        binding.typeList.itemAnimator = null
        binding.typeList.adapter = adapter
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.upgradeTypes.observe(viewLifecycleOwner, adapter::submitList)
    }

    private fun observeMessage() {
        // Each emitted selection becomes the argument of the onboarding start action.
        viewModel.selection.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(OnboardingActions.createOnboardingStart(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TypefaceHelper.applyFontsToViews(false, binding.root)
        viewModel.error.observe(viewLifecycleOwner) { requireContext().showExceptionToast(it) }
        observeMessage()
        setupToolbar()
        setupList()
    }

    override fun onDestroyView() {
        // The adapter lives as a fragment field and holds the RecyclerView's observer, so
        // detaching it here keeps the destroyed view from staying reachable.
        binding.typeList.adapter = null
        super.onDestroyView()
    }
}
