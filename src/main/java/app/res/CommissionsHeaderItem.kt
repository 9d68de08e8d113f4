/*
 * A single section-header row in the commission list, in one of two variants, active or closed.
 * The three flags are all derived from the stored code. The row's list id embeds the code's string
 * form.
 */
package app.res

data class CommissionsHeaderItem(
    private val code: CommissionsHeaderCode,
) : CommissionListItem("commissions-header-item-$code") {

    sealed interface CommissionsHeaderCode {

        object ActiveCode : CommissionsHeaderCode
        object ClosedCode : CommissionsHeaderCode
    }

    val isActive: Boolean
        get() = code is CommissionsHeaderCode.ActiveCode

    val isClosed: Boolean
        get() = code is CommissionsHeaderCode.ClosedCode

    /** The recommendations' header is spaced from its plain rows; the commission cards bring their own margin. */
    val hasBottomOffset: Boolean
        get() = isClosed

    /**
     * The view model uses createActive to head the commission rows and createClosed to head the
     * recommendation rows.
     */
    companion object {

        fun createActive(): CommissionsHeaderItem = CommissionsHeaderItem(CommissionsHeaderCode.ActiveCode)

        fun createClosed(): CommissionsHeaderItem = CommissionsHeaderItem(CommissionsHeaderCode.ClosedCode)
    }
}
