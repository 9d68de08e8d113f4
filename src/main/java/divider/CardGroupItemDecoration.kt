package divider

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The card-list decoration: offsets and a divider set up in [block], built once. */
fun cardGroupItemDecoration(context: Context, block: OffsetDecorationBuilder.() -> Unit): RecyclerView.ItemDecoration =
    OffsetDecorationBuilder(context).apply(block).build()
