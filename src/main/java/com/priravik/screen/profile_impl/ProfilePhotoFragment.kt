/*
 * Shows the driver's photo full screen and lets the user close it by tapping the background or
 * dragging the photo away. It tries the photo's source URL, then its preview URL, falling back to
 * a placeholder. After the view is created, a coroutine asks the repository for an avatar photo.
 * The change-photo button appears only when one exists, and tapping it logs analytics and starts
 * the review entry point. The lateinit dependencies must be assigned before the view is created or
 * the button is tapped.
 */
package com.priravik.screen.profile_impl

import app.profile.analytics.ProfileAnalytics
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.AppState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.priravik.remote.dto.SimpleListItem
import com.priravik.screen.profile_impl.databinding.FragmentProfilePhotoBinding
import app.push.DriverProfileRepository
import app.res.values.FontManager
import app.ui.helpers.loadImages
import kotlinx.coroutines.launch
import kotlin.math.abs
import res.DrawableIds
import app.entrypoint.EntryPointTarget as ProfilePhotoReviewFeature
import ui.BaseFragment

class ProfilePhotoFragment : BaseFragment(R.layout.fragment_profile_photo) {

    lateinit var driverInteractor: DriverProfileRepository
    lateinit var photoReviewFeature: ProfilePhotoReviewFeature

    lateinit var analytics: ProfileAnalytics

    private val binding by viewBinding { FragmentProfilePhotoBinding.bind(requireView()) }

    override fun onStart() {
        super.onStart()
        // When a dialog exists, its window is stretched to match the parent in both directions;
        // with no dialog, both calls are skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FontManager.applyToHierarchy(view)

        binding.apply {
            // Null URLs are filtered out, so the array holds source then preview, or nothing when
            // AppState has no driver photo; on success any tint is cleared from the loaded
            // drawable.
            fullPhoto.loadImages(
                arrayOf(AppState.driverPhoto?.sourceUrl, AppState.driverPhoto?.previewUrl).filterNotNull().toTypedArray(),
                DrawableIds.photoPlaceholder,
                onSuccess = { binding.fullPhoto.drawable.setTintList(null) }
            )

            loadDriverPhoto()
            // Both variables are shared with the listener below; startY is re-read on each capture
            // so every drag is measured from the container's current top.
            var startY = photoContainer.top
            var dragged = false

            // Dragging the photo farther than half its height dismisses the dialog; otherwise it snaps back.
            val viewDragListener = object : DraggableCoordinatorLayout.ViewDragListener {
                override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                    // Example: height 400, startY 100, top 320 gives 220 > 200, so dragged is
                    // true; top 250 gives 150, so it stays false.
                    dragged = (changedView.height / 2) < abs(top - startY)
                }

                override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                    startY = binding.photoContainer.top
                    dragged = false
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    if (!dragged) {
                        // Requesting a layout inside a delayed transition animates the container
                        // back to its laid-out position.
                        TransitionManager.beginDelayedTransition(view as ViewGroup)
                        binding.photoContainer.requestLayout()
                    } else {
                        dismiss()
                    }
                }
            }

            // The cast requires the root view to be a DraggableCoordinatorLayout, otherwise it
            // throws ClassCastException.
            val removableContainer = view as DraggableCoordinatorLayout
            removableContainer.apply {
                setOnClickListener {
                    dismiss()
                }
                addAllowedChild(photoContainer)
                setViewDragListener(viewDragListener)
            }

        }
    }

    /**
     * Runs in lifecycleScope, so the lookup is cancelled when the fragment's lifecycle is
     * destroyed.
     */
    private fun loadDriverPhoto() = lifecycleScope.launch {
        val photo = driverInteractor.findAvatarPhoto()
        if (photo != null) {
            binding.btnChangePhoto.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // When the fragment is detached, activity is null and the tap does nothing.
                    activity?.let {
                        startPhotoChange(it, photo)
                    }
                }
            }
        } else {
            binding.btnChangePhoto.apply {
                visibility = View.GONE
            }
        }
    }

    private fun startPhotoChange(activity: Activity, photo: SimpleListItem) {
        // exists is false both when there is no driver photo and when it is not valid.
        val exists = AppState.driverPhoto?.isValid() ?: false
        analytics.trackPhotoChanged(exists, true)
        activity.startActivity(photoReviewFeature.getEntryPointIntent(activity, photo.value, photo.title, true))
    }
}
