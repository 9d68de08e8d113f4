/*
 * Inflates an order header into a supported activity and keeps it in sync with a PelteDorViewModel
 * taken from an injected provider. bindToActivity gets the view model from the activity's
 * ViewModelStore, inflates and binds the layout, then registers LiveData observers with the
 * activity as lifecycle owner. These observers render the order details, status text, progress,
 * messages and errors. The status observer attaches the header to the activity's content view and
 * slides it in or out from the top. Button clicks go back to view model actions.
 */
package app.peltedor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.content.toSupportedLocale
import app.databinding.OrderHeaderBinding
import app.databinding.OrderHeaderIconBinding
import app.orderdetail.R
import app.plurals.selectPluralForm
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import app.ui.widgets.inflateLayout
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.PriceInfo
import java.util.Locale
import javax.inject.Provider
import app.icons.R as IconsR
import app.strings.R as StringsR
import app.theme.R as ThemeR

/**
 * Keeps no per-activity state. Each bindToActivity call inflates its own header view, while the
 * ViewModelStore keys the view model by class, so repeated calls on one activity share a single
 * instance.
 */
class OrderHeaderBinder(
    private val viewModelProvider: Provider<PelteDorViewModel>
) {

    fun bindToActivity(activity: Activity) {
        // Plain activities and OrderDetailActivity get no header. The casts to ComponentActivity
        // and AppCompatActivity below depend on this check, because AppCompatActivity extends
        // ComponentActivity.
        if (!isSupportedActivity(activity)) return

        // The factory ignores modelClass and always returns a fresh instance from the provider,
        // scoped to this activity's ViewModelStore, so it serves only PelteDorViewModel.
        val vm = (activity as ComponentActivity)
            .viewModels<PelteDorViewModel>(
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(
                            modelClass: Class<T>,
                            extras: CreationExtras
                        ): T {
                            @Suppress("UNCHECKED_CAST")
                            return viewModelProvider.get() as T
                        }
                    }
                }
            )
            .value

        // The view is not attached here; observeDialogState adds it to the content view once a
        // Shown or Dismissed status arrives.
        val view = activity.inflateLayout(R.layout.order_header)
        val binding = OrderHeaderBinding.bind(view)

        val owner = activity as AppCompatActivity

        observeDialogState(owner, view, vm)
        observeStatusText(owner, binding, vm)
        observeProgress(owner, binding, vm)
        observeOfferHeadsUp(owner, vm)
        observeMessage(owner, vm)
        observeError(owner, vm)
        setClickListeners(binding, vm)
        observeOrderInfo(owner, binding, vm)
    }

    private fun isSupportedActivity(activity: Activity): Boolean {
        return activity is AppCompatActivity
                && activity !is OrderDetailActivity
    }

    private fun observeOrderInfo(
        owner: AppCompatActivity,
        binding: OrderHeaderBinding,
        vm: PelteDorViewModel
    ) {
        // Every emission rewrites each field it renders, and missing blocks fall back to null,
        // empty or default values. This stops a previous order's data from remaining on screen.
        vm.order.observe(owner) { orderInfo ->
            binding.tvOrganizationName.text = orderInfo.organizationBlock?.organizationName

            renderPrice(owner, binding, orderInfo.priceDetailsBlock?.priceInfo)
            renderIcons(owner, binding, orderInfo.icons.orEmpty())
            renderStartDate(binding, orderInfo.dateStartString)

            // Invalid addresses are dropped before counting, so the row layout follows only the
            // valid ones. For example, four addresses with one invalid are shown as three plain
            // rows with no count.
            val addresses = orderInfo.geoInformationBlock?.addresses
                ?.filter { it.isValid() }
                .orEmpty()

            bindAddressRows(owner, binding, addresses)
            renderMarkerColors(
                binding,
                orderInfo.markerBlock?.leftMarkerColor,
                orderInfo.markerBlock?.rightMarkerColor
            )
        }
    }

    private fun renderPrice(context: Context, binding: OrderHeaderBinding, priceInfo: PriceInfo?) {
        // A missing price resets text, text colour and background together, so no colour from an
        // earlier order lingers.
        if (priceInfo == null) {
            binding.tvPrice.text = null
            binding.tvPrice.setTextColor(context.getColor(ThemeR.color.default_price_text))
            binding.tvPrice.setBackgroundColor(Color.TRANSPARENT)
            return
        }

        // A colour string that does not parse falls back to the theme's default price colour.
        binding.tvPrice.setTextColor(
            priceInfo.priceColor.toHexColorOrNull()
                ?: context.getColor(ThemeR.color.default_price_text)
        )

        binding.tvPrice.setBackgroundColor(
            priceInfo.priceBackground.toHexColorOrNull() ?: Color.TRANSPARENT
        )

        // The prefix is optional. With prefix "from " and price string "500", the text becomes
        // "from 500".
        binding.tvPrice.text = "${priceInfo.pricePrefix.orEmpty()}${priceInfo.priceString}"
    }

    private fun renderIcons(context: Context, binding: OrderHeaderBinding, icons: List<String>) {
        // Clearing first keeps repeated emissions from stacking icons.
        binding.llIconsContainer.removeAllViews()

        if (icons.isEmpty()) {
            binding.llIconsContainer.setVisibility(View.GONE)
            return
        }

        binding.llIconsContainer.setVisibility(View.VISIBLE)

        // Unknown icon names are skipped, so the container stays visible even when no name matches
        // a drawable.
        icons.mapNotNull { it.iconIdForName() }
            .map { createIconView(context, it) }
            .forEach { iconView -> binding.llIconsContainer.addView(iconView) }
    }


    private fun renderStartDate(binding: OrderHeaderBinding, startDateString: String?) {
        if (startDateString.isNullOrBlank()) {
            binding.tvStartDate.setVisibility(View.GONE)
        } else {
            binding.tvStartDate.setVisibility(View.VISIBLE)
            binding.tvStartDate.text = startDateString
        }
    }

    private fun bindAddressRows(
        context: Context,
        binding: OrderHeaderBinding,
        addresses: List<Address>
    ) {
        // All rows and the divider are hidden first because each show method only turns rows on;
        // without this, a shorter list would keep rows from a longer one.
        binding.tvSubAddress1.setVisibility(View.GONE)
        binding.llAddress1Container.setVisibility(View.GONE)
        binding.llAddress2Container.setVisibility(View.GONE)
        binding.llAddress3Container.setVisibility(View.GONE)
        binding.vAddress1Divider.setVisibility(View.GONE)

        if (addresses.isEmpty()) return

        // With two addresses, rows 1 and 3 are used and the middle row is left hidden, so the
        // first and last stops always sit in the outer rows.
        when (addresses.size) {
            1 -> showOneAddress(binding, addresses)
            2 -> showTwoAddresses(binding, addresses)
            3 -> showThreeAddresses(binding, addresses)
            else -> showManyAddresses(context, binding, addresses)
        }

        // Only the first address's sub-address is shown, under the first row.
        val subAddress = addresses.first().subAddress
        if (subAddress.isNullOrBlank()) {
            binding.tvSubAddress1.setVisibility(View.GONE)
        } else {
            binding.tvSubAddress1.setVisibility(View.VISIBLE)
            binding.tvSubAddress1.text = subAddress
        }
    }

    private fun showOneAddress(binding: OrderHeaderBinding, addresses: List<Address>) {
        binding.llAddress1Container.setVisibility(View.VISIBLE)
        binding.tvAddress1.text = addresses.first().mainAddress
    }

    private fun showTwoAddresses(binding: OrderHeaderBinding, addresses: List<Address>) {
        binding.llAddress1Container.setVisibility(View.VISIBLE)
        binding.llAddress3Container.setVisibility(View.VISIBLE)
        binding.vAddress1Divider.setVisibility(View.VISIBLE)

        binding.tvAddress1.text = addresses.first().mainAddress
        binding.tvAddress3.text = addresses.last().mainAddress
    }

    private fun showThreeAddresses(binding: OrderHeaderBinding, addresses: List<Address>) {
        binding.llAddress1Container.setVisibility(View.VISIBLE)
        binding.llAddress2Container.setVisibility(View.VISIBLE)
        binding.llAddress3Container.setVisibility(View.VISIBLE)
        binding.vAddress1Divider.setVisibility(View.VISIBLE)

        binding.tvAddress1.text = addresses.first().mainAddress
        binding.tvAddress2.text = addresses[1].mainAddress
        binding.tvAddress3.text = addresses.last().mainAddress
    }

    // The middle row shows how many stops lie between the first and the last address
    private fun showManyAddresses(
        context: Context,
        binding: OrderHeaderBinding,
        addresses: List<Address>
    ) {
        binding.llAddress1Container.setVisibility(View.VISIBLE)
        binding.llAddress2Container.setVisibility(View.VISIBLE)
        binding.llAddress3Container.setVisibility(View.VISIBLE)
        binding.vAddress1Divider.setVisibility(View.VISIBLE)

        binding.tvAddress1.text = addresses.first().mainAddress
        // This branch is reached only with four or more addresses, so the count is at least 2. For
        // five addresses, rows show the first address, the plural text for 3, and the last
        // address.
        binding.tvAddress2.text =
            formatMoreAddresses(context, addresses.size - 2)
        binding.tvAddress3.text = addresses.last().mainAddress
    }

    private fun renderMarkerColors(
        binding: OrderHeaderBinding,
        leftMarkerColor: String?,
        rightMarkerColor: String?
    ) {
        // Backgrounds are cleared first, so a null or unparseable colour leaves the marker
        // uncoloured instead of keeping the previous colour.
        binding.markerLeft.background = null
        binding.markerRight.background = null

        leftMarkerColor.toHexColorOrNull()?.let { binding.markerLeft.setBackgroundColor(it) }
        rightMarkerColor.toHexColorOrNull()?.let { binding.markerRight.setBackgroundColor(it) }
    }

    private fun observeOfferHeadsUp(
        owner: AppCompatActivity,
        vm: PelteDorViewModel
    ) {
        // Each emission of close starts OrderDetailActivity for the emitted order id with the
        // fixed arguments shown.
        vm.close.observe(owner) { orderID ->
            owner.startActivity(
                OrderDetailActivity.createIntent(
                    owner,
                    "OFFER",
                    orderID,
                    "headsup"
                )
            )
        }
    }

    private fun observeProgress(
        owner: AppCompatActivity,
        binding: OrderHeaderBinding,
        vm: PelteDorViewModel
    ) {
        // Values from vm.price are used directly against a maximum of 20. ProgressBar clamps
        // anything outside 0..20, so 10 shows half full and 25 shows full.
        binding.progressIndicator.max = 20

        vm.price.observe(owner) { progress ->
            binding.progressIndicator.progress = progress
        }
    }

    private fun observeStatusText(
        owner: AppCompatActivity,
        binding: OrderHeaderBinding,
        vm: PelteDorViewModel
    ) {
        // A blank title is turned into null so that the default offer title is shown instead.
        vm.title.observe(owner) { title ->
            binding.tvStatusText.text = title.ifBlank { null }
                ?: owner.getString(StringsR.string.order_offer_default_title)
        }
    }

    private fun observeDialogState(
        owner: AppCompatActivity,
        view: View,
        vm: PelteDorViewModel
    ) {
        // Shown slides the header in. Dismissed attaches it without animation at its resting
        // position. Hidden slides it up out of sight but leaves it attached. Any other state parks
        // it above the screen without animation.
        vm.status.observe(owner) { status ->
            val container = owner.findViewById<ViewGroup>(android.R.id.content)

            when (status) {
                is PelteDorEntity.VisibilityState.Shown -> {
                    view.showViewAnimated(container, vm)
                }

                is PelteDorEntity.VisibilityState.Dismissed -> {
                    container.addViewIfAbsent(view)
                }

                is PelteDorEntity.VisibilityState.Hidden -> {
                    view.animateOutToTop()
                }

                else -> {
                    view.positionAboveScreen()
                }
            }
        }
    }

    private fun observeMessage(
        owner: AppCompatActivity,
        vm: PelteDorViewModel
    ) {
        vm.message.observe(owner) { message ->
            owner.showSnackbar(message)
        }
    }

    private fun observeError(
        owner: AppCompatActivity,
        vm: PelteDorViewModel
    ) {
        // Errors that getErrorMessage maps to null produce no snackbar.
        vm.error.observe(owner) { exception ->
            owner.getErrorMessage(exception)?.let { message ->
                owner.showSnackbar(message)
            }
        }
    }

    private fun setClickListeners(binding: OrderHeaderBinding, vm: PelteDorViewModel) {
        with(binding) {
            // The three buttons call acceptOffer, sendOffer and closeOffer in that order; the
            // rendered state then comes back through the observers above.
            btnPrimary.setOnClickListener { vm.acceptOffer() }
            btnSecondary.setOnClickListener { vm.sendOffer() }
            btnThird.setOnClickListener { vm.closeOffer() }
        }
    }

    /**
     * The string array holds the plural forms. selectPluralForm picks one for the count, and the
     * count is then substituted into it using the supported locale derived from the default
     * locale.
     */
    private fun formatMoreAddresses(context: Context, count: Int): String {
        val forms = context.resources.getStringArray(StringsR.array.more_addresses)
        val form = selectPluralForm(count, forms)
        return String.format(Locale.getDefault().toSupportedLocale(), form, count)
    }

    // Maps an icon name sent with the order to its drawable
    private fun String.iconIdForName(): Int? =
        when (lowercase(Locale.ROOT)) {
            "arrow" -> IconsR.drawable.ic_arrow
            "star" -> IconsR.drawable.ic_star
            "auction" -> IconsR.drawable.ic_auction
            else -> null
        }

    private fun View.positionAboveScreen() {
        // Before the first measure, measuredHeight is 0, so this has no visible effect until the
        // view has been laid out.
        translationY = -measuredHeight.toFloat()
    }

    private fun View.animateOutToTop() {
        // Slides the view up by its own height so it ends just above its resting position.
        animateTranslationY(-measuredHeight.toFloat())
    }

    private fun createIconView(context: Context, iconRes: Int): View {
        val view = context.inflateLayout(R.layout.order_header_icon)
        val iconBinding = OrderHeaderIconBinding.bind(view)
        iconBinding.ivIcon.setImageResource(iconRes)
        return view
    }

    /**
     * Null, blank, or a non-blank string that Color.parseColor does not accept give null.
     */
    private fun String?.toHexColorOrNull(): Int? =
        this?.takeUnless { it.isBlank() }?.let { runCatching { Color.parseColor(it) }.getOrNull() }

    private fun ViewGroup.addViewIfAbsent(view: View) {
        // The check looks for the header's root id anywhere in the container, so the view is added
        // at most once.
        if (findViewById<View>(R.id.order_header_root) == null) {
            addView(view)
        }

        // Cancelling any running slide and zeroing the translation leaves the header fully visible
        // and still.
        view.animate().cancel()
        view.translationY = 0f
    }

    private fun View.showViewAnimated(
        container: ViewGroup,
        vm: PelteDorViewModel
    ) {
        // The offer is marked as shown on every Shown emission, before the view is attached or
        // animated.
        vm.markOfferShown()

        if (container.findViewById<View>(R.id.order_header_root) == null) {
            container.addView(this)

            // On first attach the height is unknown until layout, so the slide waits for the first
            // global layout. The listener removes itself so that it runs only once, then starts
            // the view one height above and slides it down to 0.
            viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)

                        translationY = -measuredHeight.toFloat()

                        animateTranslationY(0f)
                    }
                }
            )
        } else {
            // Already attached: the view jumps back above the screen and replays the slide-down.
            // Any running animation is cancelled first.
            translationY = -measuredHeight.toFloat()

            animate().cancel()
            animateTranslationY(0f)
        }
    }

    /**
     * animate() returns the view's single animator, so a new target replaces any translation still
     * running. Each slide lasts 400 ms.
     */
    private fun View.animateTranslationY(value: Float) {
        animate()
            .translationY(value)
            .setDuration(400L)
            .start()
    }

    companion object
}
