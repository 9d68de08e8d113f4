/*
 * Shows the premium upgrade screen. It has a list of requirement cards, a title and description
 * chosen by upgrade type, and a send button. The fragment shares an activity-scoped
 * CalsavoUpgradeViewModel. It observes that model's LiveData streams for items, snackbar messages,
 * errors, error text, button enablement and navigation events, and passes card taps and send taps
 * back to it. The upgrade type comes from the "promotion" intent extra when that names a failed
 * account status, and otherwise from the navigation arguments. Each card draws its preview from an
 * icon resource, a URL loaded with Coil, or a decoded file, and shows either a progress bar or a
 * status line.
 */
package com.quararo.calsavo.activatepremium

import app.activity.exitImmersiveMode
import adapter.AdapterBuilder
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import preview.applyPreviewMatrix
import coil.load
import databinding.FragmentStartActivatePremiumBinding
import app.ui.binding2.ItemCardBinding
import app.drawable.tint
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import app.ui.helpers.applyPlaceholderRes
import app.ui.helpers.getErrorMessage
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar
import app.TypefaceHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.content.FileImageSource
import app.content.IconResource
import app.content.ImageUrl
import app.driver.model.CalsavoAccount
import app.ui.extensions.navigateIfDestinationExists
import app.calsavo.navargs.StartActivatePremiumFragmentArgs
import app.calsavo.navargs.decodeSampledBitmap
import ui.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.dpToPx
import kotlin.LazyThreadSafetyMode

class StartActivatePremiumFragment : BaseViewFragment(R.layout.fragment_start_activate_premium) {
    /**
     * Must be injected before viewModel is first read in onViewCreated, because reading an
     * uninitialized lateinit property throws.
     */
    @Inject
    lateinit var premiumViewModelFactory: CalsavoUpgradeViewModel.Factory

    // Shared with the host activity, created by the injected factory
    private val viewModel: CalsavoUpgradeViewModel by activityViewModels {
        // This runs only when the activity holds no CalsavoUpgradeViewModel yet. A later fragment
        // reuses that instance with the status and promotion captured at first creation.
        object : ViewModelProvider.Factory {
            /**
             * The creation extras are ignored. Reading currentStatus here resolves promotion and
             * the navigation arguments for the first time if nothing else has read them yet.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return premiumViewModelFactory.create(currentStatus.value, promotion) as T
            }
        }
    }
    private val args: StartActivatePremiumFragmentArgs by navArgs()

    /**
     * Computed once from the activity's intent. A missing extra, or a failure inside runCatching
     * such as a detached fragment, yields an empty string instead of throwing.
     */
    private val promotion: String by lazy(LazyThreadSafetyMode.NONE) {
        runCatching { requireActivity().intent?.getStringExtra("promotion") }.getOrNull().orEmpty()
    }

    // A failed account status from the launching intent overrides the upgrade type from the arguments
    private val currentStatus: UpgradeType by lazy {
        // Only the two failed statuses override the arguments: InquiryFailed gives AutoUpgradeType
        // and UpgradingFailed gives ManualUpgradeType. Any other result of fromName falls back to
        // UpgradeType.fromValue(args.upgradeType).
        when (CalsavoAccount.CalsavoAccountStatus.fromName(promotion)) {
            is CalsavoAccount.CalsavoAccountStatus.InquiryFailed -> UpgradeType.AutoUpgradeType
            is CalsavoAccount.CalsavoAccountStatus.UpgradingFailed -> UpgradeType.ManualUpgradeType
            else -> UpgradeType.fromValue(args.upgradeType)
        }
    }

    /**
     * Bound from requireView(), so it is valid only while the fragment has a view.
     */
    private val binding by viewBinding { FragmentStartActivatePremiumBinding.bind(requireView()) }

    /**
     * Built when the fragment is constructed and reused across view recreation. Rows are matched
     * by item code alone, so two items with the same code count as the same row when lists are
     * diffed.
     */
    private val adapter = AdapterBuilder<CalsavoPremiumItem>(emptyList()).apply {
        setItemCallback(
            DiffBuilder<CalsavoPremiumItem>().apply {
                areItemsTheSame { item1, item2 -> item1.code == item2.code }
            }.build()
        )
        addViewType(
            ViewTypeBuilder<CalsavoPremiumItem>().apply {
                setItemClass(CalsavoPremiumItem::class.java)
                setLayoutRes(R.layout.item_card)
                // Every bind, including rebinds of recycled views, goes through bindItemView.
                content { item -> bindItemView(itemView, item) }
            }
        )
    }.build()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().exitImmersiveMode()

        TypefaceHelper.applyFontsToViews(false, binding.root)

        // The observers are tied to viewLifecycleOwner, so they are dropped with the view and
        // registered again when it is recreated.
        observeEvents()
        setupToolbar()
        observeMessages()
        observeErrors()
        updateActionText()
        observeItems()
        observeErrorText()
        setupClickListeners()
    }

    override fun getTargetView(): View = binding.bSend

    private fun observeItems() {
        binding.recycler.apply {
            // With no item animator, status and progress changes replace row contents in place,
            // without change animations.
            itemAnimator = null
            adapter = this@StartActivatePremiumFragment.adapter
        }
        // Each new list is diffed against the previous one by code before rows are rebound.
        viewModel.photoItems.observe(viewLifecycleOwner, adapter::submitList)
    }

    private fun observeMessages() {
        viewModel.submitEventView.observe(viewLifecycleOwner) { msg ->
            showSnackbar(msg)
        }
    }

    private fun observeEvents() {
        // Any emission finishes the whole activity, not just this fragment.
        viewModel.pageEventView.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        // The emitted photo code travels as its toString() text. Upgrade type and promotion are
        // forwarded from the navigation arguments, not from the computed currentStatus.
        viewModel.photoEventView.observe(viewLifecycleOwner) { e ->
            navigateIfDestinationExists(
                ActivatePremiumActions.createSelectPhotoSource(
                    upgradeType = args.upgradeType,
                    photoCode = e.toString(),
                    promotion = args.promotion
                )
            )
        }

        // The event destructures into a photo code and a file path, and both go to the photo
        // detail destination.
        viewModel.messageEventView.observe(viewLifecycleOwner) { (e, p) ->
            navigateIfDestinationExists(
                ActivatePremiumActions.createPhotoDetail(
                    upgradeType = args.upgradeType,
                    photoCode = e.toString(),
                    filePath = p,
                    promotion = args.promotion
                )
            )
        }

        viewModel.personalInfoEventView.observe(viewLifecycleOwner) {
            navigateIfDestinationExists(
                ActivatePremiumActions.createPersonalInfo(
                    upgradeType = args.upgradeType,
                    promotion = args.promotion
                )
            )
        }
    }

    /**
     * A new binding and click listener are attached on every bind, so a recycled view always
     * reports the item it currently shows to viewModel.addPhotoItem.
     */
    private fun bindItemView(itemView: View, item: CalsavoPremiumItem) {
        ItemCardBinding.bind(itemView).apply {
            bindPreview(item)
            bindTitle(item)
            bindStatus(item)
            root.setOnClickListener { viewModel.addPhotoItem(item) }
        }
    }

    private fun ItemCardBinding.bindPreview(item: CalsavoPremiumItem) {
        // The corner radius is 20 dp converted to pixels. For example, at a density of 2.0 it
        // becomes 40 px.
        val radius = dpToPx(requireContext(), 20)
        avatar.shapeAppearanceModel = avatar.shapeAppearanceModel.withCornerSize(radius.toFloat())
        // Marks which preview this card currently shows, so a late decode can tell if it still applies.
        avatar.tag = item.preview
        // Only the three preview kinds below change the image. Any other preview value leaves the
        // avatar's image and scale type as they were.
        when (val preview = item.preview) {
            is IconResource -> {
                avatar.scaleType = ImageView.ScaleType.CENTER_CROP
                // The icon types share drawables in pairs: Primary and Secondary use the primary
                // icon, Tertiary and Quaternary use the secondary icon, Quinary uses the tertiary
                // icon, and anything else uses the default.
                val res = when (preview.type) {
                    IconResource.IconType.PrimaryIconType -> R.drawable.ic_photo_icon_primary
                    IconResource.IconType.SecondaryIconType -> R.drawable.ic_photo_icon_primary
                    IconResource.IconType.TertiaryIconType -> R.drawable.ic_photo_icon_secondary
                    IconResource.IconType.QuaternaryIconType -> R.drawable.ic_photo_icon_secondary
                    IconResource.IconType.QuinaryIconType -> R.drawable.ic_photo_icon_tertiary
                    else -> R.drawable.ic_photo_icon_default
                }
                avatar.setImageResource(res)
            }

            is ImageUrl -> {
                avatar.scaleType = ImageView.ScaleType.CENTER_CROP
                // The placeholder follows the same pairing, keyed by photo code instead of icon
                // type.
                val ph = when (item.code) {
                    is CalsavoPremiumItem.PhotoCode.SelfieAuto -> R.drawable.ic_photo_icon_primary
                    is CalsavoPremiumItem.PhotoCode.PhotoKTP -> R.drawable.ic_photo_icon_primary
                    is CalsavoPremiumItem.PhotoCode.PortraitPhoto -> R.drawable.ic_photo_icon_secondary
                    is CalsavoPremiumItem.PhotoCode.SelfieWithDocument -> R.drawable.ic_photo_icon_secondary
                    is CalsavoPremiumItem.PhotoCode.DocumentPhoto -> R.drawable.ic_photo_icon_tertiary
                    else -> R.drawable.ic_photo_icon_default
                }

                // The placeholder resource is applied through the request builder and shows while
                // the URL loads.
                avatar.load(preview.url.toString()) {
                    applyPlaceholderRes(ph)
                }
            }

            is FileImageSource -> {
                // Runs in the fragment's lifecycleScope, not the view's. Until the decode
                // succeeds, the avatar keeps its previous image and scale type.
                lifecycleScope.launch {
                    val sampled = decodeSampledBitmap(preview.file.absolutePath)
                    // When decoding returns null, or the card now shows another preview, the view
                    // is left exactly as it was.
                    sampled?.takeIf { avatar.tag == preview }?.let {
                        // An ImageView uses its image matrix only when the scale type is MATRIX,
                        // so this must be set for applyPreviewMatrix to take effect.
                        avatar.scaleType = ImageView.ScaleType.MATRIX
                        avatar.applyPreviewMatrix(it, false)
                        avatar.setImageBitmap(it.bitmap)
                    }
                }
            }
        }
    }

    private fun observeErrorText() {
        viewModel.messageStateView.observe(viewLifecycleOwner) { message ->
            binding.tvError.text = message ?: ""
            // A blank message such as "  " is still written to the text but hides the view, the
            // same as null.
            binding.tvError.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun ItemCardBinding.bindTitle(item: CalsavoPremiumItem) {
        // NoPhoto cards use a fixed string. Other cards show the requirement title, which leaves
        // the text empty when photoRequirements or its title is null.
        subtitleText.text = when (item.code) {
            is CalsavoPremiumItem.PhotoCode.NoPhoto -> getString(R.string.premium_item_default_title)
            else -> item.photoRequirements?.title
        }
    }

    private fun ItemCardBinding.bindStatus(
        item: CalsavoPremiumItem
    ) {
        // Done shows the check state, Processing shows progress, Failed goes to bindPremiumStatus
        // and Idle shows the pending state. Each binder sets all three visibilities because card
        // views are recycled between states.
        when (val status = item.status) {
            is CalsavoPremiumItem.UploadStatus.Done,
            -> bindDefaultStatus()

            is CalsavoPremiumItem.UploadStatus.Processing -> bindProgress(status.progress)
            is CalsavoPremiumItem.UploadStatus.Failed -> bindPremiumStatus(item)
            is CalsavoPremiumItem.UploadStatus.Idle -> bindPromotionStatus()
        }
    }

    /**
     * contentGroup becomes INVISIBLE rather than GONE, so it keeps its space and the card does not
     * change size while the progress bar is shown.
     */
    private fun ItemCardBinding.bindProgress(progress: Int) {
        progressBar.progress = progress
        contentGroup.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
        iconSecondary.visibility = View.GONE
    }

    private fun ItemCardBinding.bindDefaultStatus() {
        iconPrimary.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_icon).tint(
                ColorStateList.valueOf(requireContext().getColor(R.color.colorTextMuted))
            )
        )
        titleText.setText(R.string.premium_status_done)
        titleText.setTextColor(requireContext().getColor(R.color.colorTextAccent))
        contentGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        iconSecondary.visibility = View.VISIBLE
    }

    private fun ItemCardBinding.bindPremiumStatus(item: CalsavoPremiumItem) {
        iconPrimary.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_status_icon).tint(
                ColorStateList.valueOf(requireContext().getColor(R.color.colorStatusDone))
            )
        )
        // This when is used as an expression without an else branch, so adding a new PhotoCode
        // subtype will not compile until it is handled here.
        titleText.setText(
            when (item.code) {
                is CalsavoPremiumItem.PhotoCode.SelfieAuto,
                is CalsavoPremiumItem.PhotoCode.PortraitPhoto,
                is CalsavoPremiumItem.PhotoCode.DocumentPhoto,
                is CalsavoPremiumItem.PhotoCode.PhotoKTP,
                is CalsavoPremiumItem.PhotoCode.SelfieWithDocument -> R.string.premium_status_photo

                is CalsavoPremiumItem.PhotoCode.NoPhoto -> R.string.premium_status_data
            }
        )
        titleText.setTextColor(requireContext().getColor(R.color.colorStatusDone))
        contentGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        iconSecondary.visibility = View.VISIBLE
    }

    private fun ItemCardBinding.bindPromotionStatus() {
        iconPrimary.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pending_icon).tint(ColorStateList.valueOf(root.context.getColor(R.color.colorStatusProgress))))
        // The pending text is the manual variant only for an UpgradingFailed promotion, which is
        // the same case that makes currentStatus ManualUpgradeType.
        if (CalsavoAccount.CalsavoAccountStatus.fromName(promotion) == CalsavoAccount.CalsavoAccountStatus.UpgradingFailed) titleText.setText(R.string.premium_status_pending_manual)
        else titleText.setText(R.string.premium_status_pending)
        titleText.setTextColor(requireContext().getColor(R.color.colorStatusPending))
        contentGroup.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        iconSecondary.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        binding.bSend.setOnClickListener { viewModel.submitUpgrade() }
        // The button's enabled state follows screenState. Until the first value arrives, it keeps
        // whatever state the layout gives it.
        viewModel.screenState.observe(viewLifecycleOwner) { enabled ->
            binding.bSend.isEnabled = enabled
        }
    }

    /**
     * Looked up with findViewById on every access instead of through a generated binding field.
     */
    private val toolbar: Toolbar get() = binding.root.findViewById<Toolbar>(R.id.toolbar)
    private fun setupToolbar() {
        toolbar.setBackNavigationRes(
            when (currentStatus) {
                UpgradeType.ManualUpgradeType -> R.string.premium_manual_upgrade_title
                else -> R.string.premium_upgrade_title
            },
            {
                // Hands the click to the activity's back handling rather than popping this
                // fragment directly.
                requireActivity().onBackPressed()
            }
        )
    }

    private fun updateActionText() {
        binding.tvDescription.text = getString(
            when (currentStatus) {
                UpgradeType.ManualUpgradeType -> R.string.premium_manual_upgrade_description
                else -> R.string.premium_upgrade_description
            }
        )
    }

    private fun observeErrors() {
        // An error that getErrorMessage maps to null produces no snackbar.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let { showSnackbar(it) }
        }
    }

}
