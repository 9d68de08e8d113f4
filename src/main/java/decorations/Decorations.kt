package decorations

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import divider.DividerDecorations

/** A thin line between the rows of a vertical list. */
fun dividerDecoration(context: Context): RecyclerView.ItemDecoration =
    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

/** A divider at the top of each row that [drawTop] accepts (item, position). */
fun Context.divider(drawTop: (Any?, Int) -> Boolean = { _, _ -> true }): RecyclerView.ItemDecoration =
    DividerDecorations.create(this, canDraw = drawTop)

/** A divider above the rows where predicate(item, position) holds. */
fun <T> dividerDecoration(context: Context, predicate: (T, Int) -> Boolean): RecyclerView.ItemDecoration =
    divider.DividerDecorations.createDivider(context, predicate = predicate)
