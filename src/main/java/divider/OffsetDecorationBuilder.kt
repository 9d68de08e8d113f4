/*
 * Collects offset rules and one divider rule through chained calls, then turns them into a
 * RecyclerView item decoration. Each add*Offset call appends one OffsetPolicy in call order. Each
 * setDivider call replaces the divider rule, so only the last one counts. build hands both to
 * PolicyDividerDecoration, which tests each rule's predicate against the adapter item and its
 * position.
 */
package divider

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import divider.PolicyDividerDecoration.DividerPolicy

class OffsetDecorationBuilder constructor(private val context: Context) {

    /**
     * Kept in call order. Every rule whose predicate holds is applied, so two rules for the same
     * side add together.
     */
    private val offsetPolicies = ArrayList<PolicyDividerDecoration.OffsetPolicy>()

    /**
     * Stays null until setDivider or withBuildItemCheck runs, and a null rule means no divider is
     * drawn.
     */
    private var dividerPolicy: DividerPolicy? = null

    /**
     * Default predicate that accepts every item at every position.
     */
    private object AlwaysApply : (Any?, Int) -> Boolean {
        override fun invoke(o: Any?, i: Int) = true
    }

    /**
     * By default the divider is 1 dp high with a 16 dp left margin, both converted to pixels
     * through DividerDecorations.dp.
     */
    fun setDivider(
        height: Int = DividerDecorations.dp(context, 1),
        leftMargin: Int = DividerDecorations.dp(context, 16),
        rightMargin: Int = 0,
        canDraw: (Any?, Int) -> Boolean = AlwaysApply,
    ) = this.also {
        dividerPolicy = PolicyDividerDecoration.DividerPolicy(
            height, leftMargin, rightMargin, canDraw
        )
    }

    fun addLeftOffset(value: Int, canApply: (Any?, Int) -> Boolean) = this.also {
        offsetPolicies.add(
            PolicyDividerDecoration.OffsetPolicy(
                value,
                PolicyDividerDecoration.OffsetPolicy.OffsetType.Left,
                canApply
            )
        )
    }

    fun addRightOffset(value: Int, canApply: (Any?, Int) -> Boolean) = this.also {
        offsetPolicies.add(
            PolicyDividerDecoration.OffsetPolicy(
                value,
                PolicyDividerDecoration.OffsetPolicy.OffsetType.Right,
                canApply
            )
        )
    }

    fun addTopOffset(value: Int, canApply: (Any?, Int) -> Boolean) = this.also {
        offsetPolicies.add(
            PolicyDividerDecoration.OffsetPolicy(
                value,
                PolicyDividerDecoration.OffsetPolicy.OffsetType.Top,
                canApply
            )
        )
    }

    fun addBottomOffset(value: Int, canApply: (Any?, Int) -> Boolean) = this.also {
        offsetPolicies.add(
            PolicyDividerDecoration.OffsetPolicy(
                value,
                PolicyDividerDecoration.OffsetPolicy.OffsetType.Bottom,
                canApply
            )
        )
    }

    /** A top offset, under the name the card-group lists call it by. */
    fun offset(value: Int, canApply: (Any?, Int) -> Boolean) = addTopOffset(value, canApply)

    /** The default divider, drawn where the check holds. */
    fun withBuildItemCheck(canDraw: (Any?, Int) -> Boolean) = setDivider(canDraw = canDraw)

    /**
     * The list instance itself is passed, not a copy, so offsets added to this builder after build
     * still reach the built decoration.
     */
    fun build(): RecyclerView.ItemDecoration = PolicyDividerDecoration(offsetPolicies, dividerPolicy)
}
