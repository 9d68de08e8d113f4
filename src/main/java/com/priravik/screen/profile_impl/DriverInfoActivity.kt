/*
 * Shows the driver's profile as a list of rows supplied by DriverProfileViewModel. It turns the
 * view model's LiveData streams into snackbars, screen launches, a share sheet and edit dialogs.
 * onCreate inflates the layout, attaches every observer and passes the launch intent to the view
 * model only on a fresh start; onResume asks for a reload each time the screen returns. Rows come
 * in three kinds, photo, detail and plain text, each bound by its own method that sends clicks
 * back to viewModel.onItemClick. The email and phone dialogs call viewModel.clearAction when
 * dismissed.
 */
package com.priravik.screen.profile_impl

import access.ItemAccessChecker
import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.DiffBuilder
import adapter.ViewTypeBuilder
import app.profile.analytics.ProfileAnalytics
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.quararo.web.WebViewLauncher
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.domain.model.Email
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.remote.dto.ChangePhoneResponse
import com.priravik.remote.dto.SimpleListItem
import com.priravik.screen.profile_impl.changecar.ChangeCarActivity
import com.priravik.screen.profile_impl.dalleria.DalleRiaActivity
import com.priravik.screen.profile_impl.databinding.ActivityDriverInfoBinding
import ui.binding.profile.ProfileImageBinding
import ui.binding.profile.ProfileImagesBinding
import ui.binding.profile.ProfileInputBinding
import ui.binding.profile.ProfileTextBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import javax.inject.Provider
import app.analytics.orders.MessageDialog
import divider.DividerDecorations
import app.entrypoint.EntryPointTarget
import app.res.values.FontManager
import app.driver2.NumberFormatter
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.loadImages
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.setBackNavigationRes
import app.ui.helpers.showSnackbar as showSnack
import app.ui.helpers.startActivityFromUri
import app.intent.createIntent
import java.util.Locale
import javax.inject.Inject
import app.model.Language
import app.navigation12.Screen
import app.AppState
import app.netinfo.SimpleTextWatcher

class DriverInfoActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<DriverProfileViewModel>

    @Inject
    lateinit var photoReviewFeature: EntryPointTarget

    @Inject
    lateinit var webFeature: WebViewLauncher

    @Inject
    lateinit var analytics: ProfileAnalytics

    private lateinit var binding: ActivityDriverInfoBinding

    /**
     * by viewModels consults this factory only when the activity's ViewModelStore has no instance
     * yet, so a recreated activity reuses the existing view model instead of asking the provider
     * again.
     */
    private val viewModel: DriverProfileViewModel by viewModels<DriverProfileViewModel> {
        viewModelExtrasFactory { viewModelProvider.get() }
    }

    /**
     * Looked up through findViewById on every access, so this and progressIndicator only work
     * after binding has been assigned in onCreate.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)

    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress_indicator)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When inflateBinding yields null, onCreate returns here and no observer, toolbar or list
        // is set up.
        binding = inflateBinding(ActivityDriverInfoBinding::inflate, false) ?: return

        setupToolbar()
        observeViewModel()
        setupRecyclerView()

        viewModel.error.observe(this) {
            val text = getErrorMessage(it)
            if (text != null) {
                showSnack(text)
            }
        }
        viewModel.message.observe(this) {
            showSnack(it)
        }
        viewModel.hint.observe(this) {
            showSnack(it)
        }
        viewModel.deeplink.observe(this) { promoCode ->
            startActivityFromUri(promoCode)
        }
        // The emitted value becomes the activity's result code for whoever started this screen.
        viewModel.errorCode.observe(this) {
            setResult(it)
        }
        // The view model outlives recreation, so the intent is handled once; a rotation with a
        // saved state skips it to avoid processing it twice.
        if (savedInstanceState == null) {
            viewModel.handleIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from screens launched below such as
        // ChangeCarActivity, so edits made there show up in the list.
        viewModel.reload()
    }

    private fun setupToolbar() {
        toolbar.setBackNavigationRes(R.string.profile, { finish() })
        viewModel.loading.observe(this) {
            progressIndicator.isVisible = it
        }
    }

    private fun observeViewModel() {
        viewModel.finishEvent.observe(this) {
            finish()
        }

        // Only the five listed Screen cases start anything; any other value is ignored.
        viewModel.navigation.observe(this) { screen ->
            when (screen) {
                is Screen.Settings2 -> {
                    val intent = createIntent()
                    intent.setClass(this, ProfileDetailsRatingActivity::class.java)
                    startActivity(intent)
                }

                is Screen.Close -> {
                    DalleRiaActivity.start(this)
                }

                is Screen.Main -> {
                    val intent = createIntent()
                    intent.setClass(this, ChangeCarActivity::class.java)
                    startActivity(intent)
                }

                is Screen.PhotoReviewList -> {
                    val intent = photoReviewFeature.getEntryPointIntent(
                        this,
                        screen.code,
                        screen.title,
                        true
                    )
                    startActivity(intent)
                }

                is Screen.InternalBrowser -> {
                    // A null url is passed on as an empty string.
                    webFeature.open(
                        this,
                        screen.url.orEmpty(),
                        screen.title,
                        false,
                        true
                    )
                }

                else -> Unit
            }
        }

        // Each pending action opens a matching dialog; the dialogs clear the action when they are
        // dismissed, and a null action does nothing.
        viewModel.action.observe(this) { action ->
            when (action) {
                is DriverProfileViewModel.ProfileNavigation.Idle -> showConfirmDialog()
                is DriverProfileViewModel.ProfileNavigation.PhoneNumberChange -> {
                    showPhoneDialog(action.item)
                }

                is DriverProfileViewModel.ProfileNavigation.ConfirmPhone -> {
                    showChangePhoneDialog(action.changePhoneResponse)
                }

                is DriverProfileViewModel.ProfileNavigation.ChangeEmail -> {
                    showEmailDialog(action.email)
                }

                null -> Unit
            }
        }

        // The emitted link is shared as plain text through a system chooser titled with the share
        // string.
        viewModel.promoCode.observe(this) { link ->
            val send = Intent(Intent.ACTION_SEND)
            send.setType("text/plain")
            send.putExtra(Intent.EXTRA_TEXT, link)
            val chooser = Intent.createChooser(
                send,
                getString(R.string.share)
            )
            startActivity(chooser)
        }

        // The trailing lambda shows the error_opening_link snackbar.
        viewModel.externalLink.observe(this) { link ->
            openUrlInBrowser(link.value) {
                showSnack(getString(R.string.error_opening_link))
            }
        }
    }

    /**
     * Non-cancelable prompt: Yes records the login confirmation and calls refreshAll, No only
     * closes it, and either way the dismiss callback clears the pending action.
     */
    private fun showConfirmDialog() {
        val dialog = MessageDialog.Builder(this)

        dialog.setTitleRes(R.string.profile)
        dialog.setMessageRes(R.string.confirm_message)
        dialog.setPositiveTextRes(R.string.yes)
        dialog.setPositiveCallback {
            analytics.trackLoginConfirmed()
            viewModel.refreshAll()
        }
        dialog.setNeutralTextRes(R.string.no)
        dialog.setDismissCallback {
            viewModel.clearAction()
        }

        dialog.showNonCancelableTracked()
    }

    private fun setupRecyclerView() {
        // The divider is hidden above the first row and above the second row when the first row is the photo
        var profileItemIsPhoto = false
        binding.recyclerView.addItemDecoration(
            DividerDecorations.create<ProfileItem>(this) { _, position ->
                when (position) {
                    0 -> false
                    1 -> !profileItemIsPhoto
                    else -> true
                }
            }
        )

        // With no item animator, rows rebind in place when the list changes instead of animating.
        binding.recyclerView.itemAnimator = null
        // adapter is declared further down, but property initializers run at construction, so it
        // already exists here; its bind lambdas call the activity's methods only when rows are
        // bound.
        binding.recyclerView.adapter = adapter
        viewModel.items.observe(this) {
            profileItemIsPhoto = it.firstOrNull() is ProfileItem.DriverPhotoItem
            adapter.submitList(it)
        }
    }

    /**
     * Rows are matched by key alone, so a changed item with the same key is treated as the same
     * row by the diff.
     */
    private val adapter: BuiltListAdapter<ProfileItem> = AdapterBuilder<ProfileItem>(emptyList()).apply {
        setItemCallback(DiffBuilder<ProfileItem>().apply {
            areItemsTheSame { item1, item2 -> item1.key == item2.key }
        }.build())
        addViewType(ViewTypeBuilder<ProfileItem.DriverPhotoItem>().apply {
            setItemClass(ProfileItem.DriverPhotoItem::class.java)
            setLayoutRes(R.layout.profile_image)
            onUpdateContent { item ->
                bindPhotoItem(itemView, item.photo)
            }
        })
        addViewType(ViewTypeBuilder<ProfileItem.DriverInfoTextItem>().apply {
            setItemClass(ProfileItem.DriverInfoTextItem::class.java)
            setLayoutRes(R.layout.profile_images)
            onUpdateContent { item ->
                bindDetailItem(itemView, item.info)
            }
        })
        addViewType(ViewTypeBuilder<ProfileItem.DeleteProfileItem>().apply {
            setItemClass(ProfileItem.DeleteProfileItem::class.java)
            setLayoutRes(R.layout.profile_text)
            onUpdateContent { item ->
                bindSimpleItem(itemView, item.info)
            }
        })
    }.build()

    /**
     * The click listener and title are reset on every bind, because a recycled view may still
     * carry an earlier row's values.
     */
    private fun bindSimpleItem(itemView: View, item: SimpleListItem) {
        FontManager.applyToHierarchy(itemView)
        itemView.setOnClickListener {
            viewModel.onItemClick(item)
        }
        val binding = ProfileTextBinding.bind(itemView)
        binding.textView.text = item.title.orEmpty()
    }

    /**
     * Created on the first Persian-locale call, since formatPhone is the only place that uses it.
     */
    private val phoneFormatter by lazy { NumberFormatter() }

    /**
     * Converts digits only when the default locale maps to a Persian Language; for example,
     * "79001234567" is passed through toPersianDigits there and returned unchanged everywhere
     * else.
     */
    private fun formatPhone(phone: String): String {
        val language = Language.fromLocale(Locale.getDefault())
        return if (language.isPersian) {
            phoneFormatter.toPersianDigits(phone)
        } else {
            phone
        }
    }

    private fun bindDetailItem(itemView: View, item: SimpleListItem) {
        val binding = ProfileImagesBinding.bind(itemView)
        FontManager.applyToHierarchy(itemView)

        binding.secondText.text = item.title
        // The first matching branch wins and comparisons are case-sensitive. "Driver_BankPhone"
        // gets ic_item_promocode before the promo check; a type such as "DRIVER_PROMOCODE_X" gets
        // the v2 icon; a null or unknown type falls back to ic_item_send.
        binding.secondImage.setImageResource(
            when {
                item.type == "Driver_Callsign" -> R.drawable.ic_item_car_number
                item.type == "Driver_PhoneNumber" -> R.drawable.ic_item_phone
                item.type == "Driver_Car" -> R.drawable.ic_item_car
                item.type == "Driver_Email" -> R.drawable.ic_item_email
                item.type == "Driver_BankPhone" -> R.drawable.ic_item_promocode
                item.type == "Driver_Inn" -> R.drawable.ic_item_inn
                item.isPromocodeItem() -> R.drawable.ic_item_promocode_v2
                item.type == "photo_review" -> R.drawable.ic_arrow_task
                else -> R.drawable.ic_item_send
            }
        )

        // Phone rows always show the second line, with the not_specified text when empty; other
        // rows hide it when the subtitle is blank.
        if (item.type == "Driver_PhoneNumber" || item.type == "Driver_BankPhone") {
            val subTitle = item.subTitle
            binding.firstText.text = if (subTitle.isNullOrBlank()) {
                getString(R.string.not_specified)
            } else {
                formatPhone(subTitle)
            }
            binding.firstText.isVisible = true
        } else {
            binding.firstText.text = item.subTitle.orEmpty()
            binding.firstText.isVisible = !item.subTitle.isNullOrBlank()
        }
        // The else branch sets an explicit null listener and hides the arrow, so a recycled view
        // does not keep a previous clickable row's handler.
        if (item.isLogin() || ItemAccessChecker.isClickable(item, this)) {
            binding.firstImage.isVisible = true
            itemView.setOnClickListener {
                viewModel.onItemClick(item)
            }
        } else {
            binding.firstImage.isVisible = false
            itemView.setOnClickListener(null)
        }

        // The same reset applies to long clicks; returning true marks the long press as consumed,
        // so no normal click follows.
        if (item.hint.isNotEmpty()) {
            itemView.setOnLongClickListener {
                viewModel.showHint(item)
                true
            }
        } else {
            itemView.setOnLongClickListener(null)
            itemView.isLongClickable = false
        }
    }

    /**
     * A null type counts as not a promo code item.
     */
    private fun SimpleListItem.isPromocodeItem() =
        type?.contains("DRIVER_PROMOCODE_") ?: false

    private fun bindPhotoItem(itemView: View, item: SimpleListItem) {
        FontManager.applyToHierarchy(itemView)

        val binding = ProfileImageBinding.bind(itemView)
        // Uses the global AppState photo rather than the row item. The source URL is tried before
        // the preview URL, null URLs are dropped, and person_default is the placeholder.
        binding.firstImage.loadImages(
            listOfNotNull(AppState.driverPhoto?.sourceUrl, AppState.driverPhoto?.previewUrl).toTypedArray(),
            R.drawable.person_default,
            true
        )
        binding.firstImage.setOnClickListener {
            // A missing photo is reported as invalid.
            analytics.trackPhotoState(AppState.driverPhoto?.isValid() ?: false)
            ProfilePhotoFragment().show(supportFragmentManager, "photo_view")
        }

        // The listener is attached even when the image is hidden; it only reacts when the image is
        // visible.
        binding.secondImage.isVisible = item.type == "photo_review"
        binding.secondImage.setOnClickListener {
            viewModel.onItemClick(item)
        }
        binding.textView.isVisible = !item.subTitle.isNullOrBlank()
        binding.textView.text = item.subTitle.orEmpty()
    }

    private fun showEmailDialog(email: Email) {
        // Assigned only after the builder shows the dialog; the editor lambda reads it at run
        // time, so it sees the shown dialog.
        var dialog: MessageDialog? = null

        val emailView = layoutInflater.inflate(R.layout.profile_simple_edittext, null)
        val emailEditText = emailView.findViewById<View>(R.id.edittext) as EditText

        emailEditText.setText(email.toString())
        emailEditText.selectAll()
        emailEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val newEmail = Email(v.text.toString())
                // An empty field still reaches changeEmail; only non-empty text that fails isValid
                // shows the snackbar. The dialog closes in both cases.
                if (!newEmail.isValid() && newEmail.getValue().isNotEmpty()) {
                    showSnack(getString(R.string.invalid_email))
                } else {
                    viewModel.changeEmail(newEmail)
                }
                dialog?.dismiss()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

        dialog = MessageDialog.Builder(this)
            .setTitleRes(R.string.email)
            .setCustomView(emailView)
            .setPositiveTextRes(R.string.save)
            .setPositiveCallback {
                // Save replays the keyboard's send action, so validation and saving follow one
                // path.
                emailEditText.onEditorAction(EditorInfo.IME_ACTION_SEND)
            }
            .setNeutralTextRes(R.string.close)
            .setDismissCallback {
                viewModel.clearAction()
            }
            .showNonCancelableTracked()
    }

    private fun showPhoneDialog(item: SimpleListItem) {
        val subTitle = item.subTitle
        // The phone in display form, with Persian digits where the locale calls for them; it also
        // serves as the baseline for the change check on Save.
        val phone = if (subTitle.isNullOrBlank()) "" else
            formatPhone(subTitle)

        val phoneView = layoutInflater.inflate(R.layout.profile_input, null)
        val phoneEditText = ProfileInputBinding.bind(phoneView).editText

        // A stored value gets a leading "+": subtitle "79001234567" becomes "+79001234567", and a
        // blank one leaves the field empty.
        phoneEditText.rawText = if (phone.isNotBlank()) "+$phone" else ""
        phoneEditText.requestFocus()

        // Phone rows log an open event. Other rows log whether a number exists and then watch for
        // the first character typed into an empty field, where start 0, before 0 and count 1
        // identify that case; the typed flag limits it to one event.
        if (item.type == "Driver_PhoneNumber") {
            analytics.trackPhoneOpen()
        } else {
            analytics.trackPhoneState(phone.isNotBlank())
            var typed = false
            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!typed && start == 0 && before == 0 && count == 1) {
                        typed = true
                        analytics.trackBankOpen()
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        MessageDialog.Builder(this)
            .setTitle(item.title)
            .setCustomView(phoneView)
            .setPositiveTextRes(R.string.save)
            .setPositiveCallback {
                // Only a changed value reaches requestPhoneChange, together with the row's type;
                // an unchanged field just closes the dialog.
                val original = phone
                val new = phoneEditText.rawText
                if (original != new) {
                    viewModel.requestPhoneChange(item.type, new)
                }
            }
            .setNeutralTextRes(R.string.cancel)
            .setDismissCallback {
                viewModel.clearAction()
            }
            .showTracked()

    }

    /**
     * Confirm starts disabled, and the watcher then sets it busy whenever the field is blank.
     * Edits made before the dialog variable is assigned are skipped by the null-safe call.
     */
    private fun showChangePhoneDialog(e: ChangePhoneResponse) {

        val changePhoneView = layoutInflater.inflate(R.layout.change_phone, null)
        val editTextPhone = changePhoneView.findViewById<View>(R.id.editTextPhone) as FormatEditText

        var dialog: MessageDialog? = null

        editTextPhone.requestFocus()
        editTextPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                s?.let {
                    dialog?.setPositiveBusy(it.isBlank())
                }
            }
        })

        val builder = MessageDialog.Builder(this)
            .setTitleRes(R.string.phone_confirmation)

        dialog = builder
            .setCustomView(changePhoneView)
            .setPositiveTextRes(R.string.confirm)
            .setPositiveCallback {
                // Sends the entered text together with the response that triggered this dialog.
                viewModel.confirmPhoneChange(editTextPhone.rawText, e)
            }
            .setPositiveDisabled(true)
            .setNeutralTextRes(R.string.cancel)
            .setDismissCallback {
                viewModel.clearAction()
            }
            .showTracked()
    }
}
