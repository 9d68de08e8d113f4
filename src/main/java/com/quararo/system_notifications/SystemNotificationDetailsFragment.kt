/*
 * Shows the details of one system notification: its title, description and a column of action
 * buttons, all driven by the view model's notifications LiveData. Other view-model events are
 * forwarded as they arrive: loading toggles the progress bar, close navigates up, browserOpen
 * opens a URL and deeplinkOpen starts an activity from a URI. The view model is built through an
 * injected assisted factory, so both injected fields must be set before the view model is first
 * accessed in onViewCreated. Each observer is bound to viewLifecycleOwner, and each button click
 * records analytics before handing the button to the view model.
 */
package com.quararo.system_notifications

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import app.content.SystemNotificationEntity
import app.orderdetail.IdIds
import app.res.AttrIds
import app.res.values.FontManager
import app.system_notifications.SystemNotificationsAnalytics
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.helpers.replaceArrow
import app.ui.helpers.openUrl
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.setTitle as setToolbarTitle
import app.ui.helpers.startActivityFromUri
import app.ui.widgets.dpToPx
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.system_notifications_impl.databinding.FragmentSystemNotificationDetailsBinding
import dagger.Lazy
import javax.inject.Inject
import ui.BaseViewFragment

class SystemNotificationDetailsFragment : BaseViewFragment(R.layout.system_notification_details_fragment) {
    @Inject
    lateinit var systemNotificationsAnalyticsLazy: Lazy<SystemNotificationsAnalytics>

    @Inject
    lateinit var viewModelFactory: SystemNotificationsViewModel.AssistedFactory

    /**
     * Created lazily on first access. The factory passes a SavedStateHandle built from the
     * creation extras, so the fragment's arguments reach the view model.
     */
    private val viewModel: SystemNotificationsViewModel by viewModels(
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    // The assisted factory always returns a SystemNotificationsViewModel whatever
                    // modelClass is asked for. The cast holds only because viewModels requests
                    // exactly that class.
                    @Suppress("UNCHECKED_CAST")
                    return viewModelFactory.create(extras.createSavedStateHandle()) as T
                }
            }
        }
    )
    private val binding: FragmentSystemNotificationDetailsBinding by viewBinding {
        FragmentSystemNotificationDetailsBinding.bind(requireView())
    }

    /**
     * Looked up in the binding root on every access rather than cached.
     */
    private val toolbar: Toolbar
        get() = binding.root.findViewById<Toolbar>(IdIds.toolbar)
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById<LinearProgressIndicator>(IdIds.progressIndicator)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This only covers views that exist now. Action buttons are added later, so each applies
        // fonts itself in createActionButton.
        FontManager.applyToHierarchy(binding.root)
        // Runs before observeNotification, so the empty title stays as a placeholder until a
        // notification replaces it.
        setupToolbar()
        observeLoading()
        observeNavigateBack()
        observeNotification()
        observeErrorMessages()
        observeToastMessages()
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // Any value other than true, including null, hides the indicator.
            val progressIndicatorVisibility = when (it) {
                true -> VISIBLE
                else -> GONE
            }
            progressIndicator.visibility = progressIndicatorVisibility
        }
    }

    private fun observeErrorMessages() {
        // Each emitted value is handed to openUrl as the address to open.
        viewModel.browserOpen.observe(viewLifecycleOwner) {
            requireContext().openUrl(it)
        }
    }

    private fun observeNavigateBack() {
        viewModel.close.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }


    private fun setupToolbar() {
        toolbar.setBackNavigationTitle("", {
            findNavController().navigateUp()
        })
    }

    private fun observeNotification() {
        viewModel.notifications.observe(viewLifecycleOwner) {
            // Null emissions are ignored and leave the previously shown content in place.
            val notification = it ?: return@observe
            // Runs on every non-null emission, including the latest value that LiveData redelivers
            // to a recreated view, so one notification can be tracked more than once.
            systemNotificationsAnalyticsLazy.get().trackOpen(notification)
            toolbar.setToolbarTitle(notification.title)

            binding.description.text = notification.description.replaceArrow()

            // Clearing first keeps repeated emissions from stacking duplicate buttons.
            binding.actionsContainer.removeAllViews()
            // A null list and an empty list both hide the container.
            binding.actionsContainer.visibility = if (notification.buttonList.isNullOrEmpty()) GONE else VISIBLE
            notification.buttonList?.let { buttonList ->
                buttonList.forEachIndexed { index, button ->
                    val last = index == buttonList.lastIndex
                    val view = createActionButton(notification, button, last)
                    binding.actionsContainer.addView(view)
                }
            }
        }
    }

    private fun createActionButton(
        notification: SystemNotificationEntity,
        button: SystemNotificationEntity.Button,
        last: Boolean
    ): View {
        val style: Int = if (last) AttrIds.primaryButtonStyle else AttrIds.secondaryButtonStyle
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Every button, including the first, gets a 16dp top gap and no bottom gap.
            val marginTop = requireContext().dpToPx(16)
            val marginBottom = 0
            setMargins(0, marginTop, 0, marginBottom)
        }
        // The theme overlay wraps the fragment context, so the style attribute passed as
        // defStyleAttr below resolves against SystemNotificationButtons.
        val containerContext = ContextThemeWrapper(requireContext(), R.style.SystemNotificationButtons)
        return MaterialButton(containerContext, null, style).apply {
            FontManager.applyToHierarchy(this)
            this.text= button.title
            this.layoutParams = layoutParams
            setOnClickListener { onActionClicked(notification, button, it) }
        }
    }

    private fun onActionClicked(notification: SystemNotificationEntity, button: SystemNotificationEntity.Button, view: View) {
        // Analytics is recorded before the view model reacts to the button.
        systemNotificationsAnalyticsLazy.get().trackOpenWithButton(notification, button)
        viewModel.onButtonClicked(button)
    }

    private fun observeToastMessages() {
        viewModel.deeplinkOpen.observe(viewLifecycleOwner) {
            // Each emitted value is treated as a URI, and an activity is started for it.
            requireContext().startActivityFromUri(it)
        }
    }
}
