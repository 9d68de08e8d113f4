package markdown

import io.noties.markwon.recycler.SimpleEntry

/**
 * The list entry of one markdown block: the layout's text view (or its root, for id 0) shows the
 * block as Markwon renders it.
 */
class MarkdownEntry(layoutRes: Int, textViewId: Int) : SimpleEntry(layoutRes, textViewId)
