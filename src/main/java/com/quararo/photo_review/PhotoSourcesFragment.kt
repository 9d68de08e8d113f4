/*
 * Shows a bottom sheet that lists the photo sources a PhotoResponse allows and reports the tapped
 * one to its host. show stores the response in the arguments; onViewCreated reads it lazily, turns
 * it into the source list and hands it to the adapter, and each row is filled by bindSource. A tap
 * calls the listener captured in onAttach, if the host context implements it, and then dismisses
 * the sheet.
 */
package com.quararo.photo_review

import adapter.AdapterBuilder
import adapter.BuiltListAdapter
import adapter.ViewTypeBuilder
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.TypefaceHelper
import app.drawables.DrawableIds
import app.orderdetail.XmlIds
import app.resources3.StringIds
import app.ui.helpers.expandBottomSheet
import com.priravik.remote.dto.PhotoResponse
import com.priravik.databinding.FragmentSlideMenuBinding
import s9.ItemPhotoSourceBinding
import divider.DividerDecorations
import ui.BaseBottomSheetFragment
import by.kirich1409.viewbindingdelegate.viewBinding

class PhotoSourcesFragment : BaseBottomSheetFragment(XmlIds.fragmentSlideMenu) {

    fun interface SourceSelectionListener {
        fun onSourceSelected(source: PhotoSource)
    }

    companion object PhotoSourcesFactory {
        private const val ARG_PHOTO_RESPONSE = "photo_response"

        /**
         * The response travels as a Parcelable argument, so it is still there when the fragment is
         * recreated.
         */
        fun show(fragmentManager: FragmentManager, photoResponse: PhotoResponse) {
            PhotoSourcesFragment().apply {
                arguments = bundleOf(ARG_PHOTO_RESPONSE to photoResponse)
            }.also {
                it.show(fragmentManager, "photo_sources")
            }
        }
    }

    /**
     * Null when the host context does not implement SourceSelectionListener; taps then only
     * dismiss the sheet.
     */
    private var listener: SourceSelectionListener? = null

    private val bindingProperty: FragmentSlideMenuBinding by viewBinding { FragmentSlideMenuBinding.bind(requireView()) }

    private val photoResponseLazy = lazy {
        // Read once on first access; a missing argument gives null, which onViewCreated turns into
        // an empty list.
        requireArguments().getParcelable(ARG_PHOTO_RESPONSE) as PhotoResponse?
    }

    /**
     * Built with a single view type whose rows are filled by bindSource.
     */
    private val adapter: BuiltListAdapter<PhotoSource> = AdapterBuilder<PhotoSource>(emptyList()).apply {
        addViewType(ViewTypeBuilder<PhotoSource>().apply {
            setItemClass(PhotoSource::class.java)
            setLayoutRes(XmlIds.itemPhotoSource)
            onUpdateContent { source -> bindSource(
                itemView,
                source
            ) }
        })
    }.build()

    private val binding
        get() = bindingProperty

    private val photoResponse
        get() = photoResponseLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SourceSelectionListener
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes a callback that expands the bottom sheet along with the list.
        adapter.submitList(
            photoResponse?.availableSources() ?: emptyList (),
            { expandBottomSheet() }
        )
        binding.recyclerView.apply {
            // The divider predicate ignores its first argument and is true whenever the list holds
            // at least one item.
            addItemDecoration(DividerDecorations.create<PhotoSource>(requireContext()) { _, itemCount -> itemCount > 0 })
            adapter = this@PhotoSourcesFragment.adapter
        }
    }

    private fun bindSource(view: android.view.View, source: PhotoSource) {
        // Fonts, icon, title and click listener are all set on every bind, so a row always
        // reflects the source it currently shows.
        TypefaceHelper.applyFontsToViews(false, view)
        val itemBinding = ItemPhotoSourceBinding.bind(view)
        when (source) {
            is PhotoSource.CameraSource -> {
                itemBinding.icon.setImageResource(DrawableIds.iconCamera)
                itemBinding.title.setText(StringIds.photoSourceCameraTitle)
            }

            is PhotoSource.GallerySource -> {
                itemBinding.icon.setImageResource(DrawableIds.iconGallery)
                itemBinding.title.setText(StringIds.photoSourceGalleryTitle)
            }

            is PhotoSource.PdfSource -> {
                itemBinding.icon.setImageResource(DrawableIds.iconPdf)
                itemBinding.title.setText(StringIds.photoSourcePdfTitle)
            }
        }
        // The handler captures this row's source and notifies the listener before dismissing.
        itemBinding.root.setOnClickListener {
            listener?.onSourceSelected(source)
            dismiss()
        }
    }
}
