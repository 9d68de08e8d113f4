/*
 * Shows one announcement. A view model built with a SavedStateHandle supplies the details, loading
 * state and errors. This fragment renders the details as Markdown in a RecyclerView, with the date
 * underneath. onViewCreated wires three parts in order. First the toolbar, with back navigation
 * and a progress bar driven by the loading state. Then a snackbar for errors. Last the content
 * observer, which fills the title, the Markdown list and the date.
 */
package com.priravik.screen.announcements_impl.details

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.fragment.navArgs
import resources.Ids
import announcements.Layouts
import app.TypefaceHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.ImageLoader
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.screen.announcements_impl.databinding.FragmentAnnouncementDetailsBinding
import com.priravik.viewmodel.extensions.viewModelExtrasFactory
import app.ui.helpers.getErrorMessage
import app.ui.helpers.replaceArrow
import app.ui.helpers.setBackNavigationTitle
import app.ui.helpers.showSnackbar
import app.ui.helpers.setTitle as updateTitle
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.table.TableEntry
import javax.inject.Inject
import markdown.MarkdownEntry
import markdown.createMarkwon
import org.commonmark.ext.gfm.tables.TableBlock
import app.resources3.StringIds
import ui.BaseViewFragment
import app.orderdetail.IdIds

class AnnouncementDetailsFragment : BaseViewFragment(Layouts.fragmentAnnouncementDetails) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: AnnouncementDetailsViewModel.ViewModelFactory
    /**
     * The injected factory gets a SavedStateHandle created from the view model creation extras,
     * which carry the fragment's arguments.
     */
    private val viewModel: AnnouncementDetailsViewModel by viewModels {
        viewModelExtrasFactory { viewModelFactory.create(it.createSavedStateHandle()) }
    }

    private val args: AnnouncementDetailsFragmentArgs by navArgs()

    private val binding by viewBinding { FragmentAnnouncementDetailsBinding.bind(it.requireView()) }

    /**
     * Plain Markdown blocks use the text item layout. Tables get their own entry, with a table
     * layout and a cell layout whose root is the text view.
     */
    private val adapter = MarkwonAdapter.builder(MarkdownEntry(Layouts.itemMarkdownText, 0))
        .include(TableBlock::class.java, TableEntry.create {
            it.tableLayout(Layouts.itemMarkdownTable, Ids.tableLayout)
            it.textLayoutIsRoot(Layouts.itemMarkdownTableCell)
        })
        .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeErrors()
        bindContent()
    }

    private fun bindContent() = with(binding) {
        rvMarkdown.adapter = adapter
        TypefaceHelper.applyRegularFontIfNeeded(true, vDate)
        // Null emissions are ignored. The list, divider and date are made visible only here, after
        // details arrive.
        viewModel.details.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val title = it.header
            // An empty header keeps the title set in setupToolbar.
            if (title.isNotEmpty()) {
                root.findViewById<Toolbar>(IdIds.materialToolbar).updateTitle(title)
            }
            // A new Markwon instance is built on each emission, using the injected image loader.
            // The text passes through replaceArrow before parsing.
            adapter.setMarkdown(createMarkwon(requireContext(), imageLoader), it.text.replaceArrow())
            // setMarkdown replaces the items, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
            vDate.text = it.date
            rvMarkdown.isVisible = true
            divider.isVisible = true
            vDate.isVisible = true
        }
    }

    private fun observeErrors() {
        // Only errors that map to a message produce a snackbar.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            requireContext().getErrorMessage(error)?.let { showSnackbar(it) }
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.root.findViewById<Toolbar>(IdIds.materialToolbar)
        // An empty announcementTitle argument becomes null, so the announcement details string is
        // used instead. Back navigation goes through the activity's onBackPressed.
        toolbar.setBackNavigationTitle(
            args.announcementTitle.ifEmpty { null } ?: getString(StringIds.announcementDetails),
            { requireActivity().onBackPressed() }
        )
        viewModel.loading.observe(viewLifecycleOwner) {
            // The indicator is looked up on every emission and shown or hidden to match the
            // loading flag.
            val progress = binding.root.findViewById<LinearProgressIndicator>(IdIds.progressLinear)
            if (it) progress.show() else progress.hide()
        }
    }
}
