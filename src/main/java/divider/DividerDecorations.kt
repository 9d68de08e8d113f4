package divider

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider decorations for lists shown by a BuiltListAdapter: a 1 dp line at the top edge of each
 * item that the predicate accepts, inset 16 dp on the left by default.
 */
object DividerDecorations {

    fun dp(context: Context, value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    @Suppress("UNCHECKED_CAST")
    fun <T> create(
        context: Context,
        leftMargin: Int = dp(context, 16),
        rightMargin: Int = 0,
        height: Int = dp(context, 1),
        canDraw: (T, Int) -> Boolean = { _, _ -> true },
    ): RecyclerView.ItemDecoration = OffsetDecorationBuilder(context)
        .setDivider(height, leftMargin, rightMargin) { item, position -> canDraw(item as T, position) }
        .build()

    /** A divider where check(item, position) holds. */
    fun create(context: Context, check: (Any?, Int) -> Boolean): RecyclerView.ItemDecoration =
        create(context, canDraw = check)

    fun <T> createDivider(
        context: Context,
        startInset: Int = dp(context, 16),
        endInset: Int = 0,
        predicate: (T, Int) -> Boolean = { _, _ -> true },
    ): RecyclerView.ItemDecoration = create(context, startInset, endInset, canDraw = predicate)
}

/** A divider above the rows where roundF(item, position) holds, whatever the item type. */
fun dividerDecoration(context: Context, roundF: (Any?, Int) -> Boolean): RecyclerView.ItemDecoration =
    DividerDecorations.create(context, roundF)
