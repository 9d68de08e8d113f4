/*
 * Shows a horizontally scrolling row of value-and-description columns. Assigning columns rebuilds
 * the inner container from scratch, inflating one item for each entry that passes isValid.
 */
package com.priravik.driver.feature.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.TypefaceHelper
import com.priravik.remote.dto.order.AdditionalInfo
import app.orderdetail.IdIds
import app.orderdetail.XmlIds

class GeoColumnsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.horizontalScrollViewStyle
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val container: ViewGroup

    /**
     * Must run before anything uses container, because the container can only be found once the
     * layout is inflated into this view.
     */
    init {
        View.inflate(context, XmlIds.geoColumnsView, this)
        container = findViewById(IdIds.columnsContainer)
    }

    var columns: List<AdditionalInfo>? = null
        set(value) {
            field = value

            container.removeAllViews()

            // A null list just clears the row. Entries that fail isValid are skipped, while the
            // field still keeps the full list.
            value?.filter { it.isValid() }?.forEach { container.addView(createColumnView(it)) }
        }

    private fun createColumnView(info: AdditionalInfo): View {
        // The container is passed only to get layout params; attachToRoot is false because the
        // setter adds the view itself.
        val view = LayoutInflater.from(context).inflate(XmlIds.geoColumnItem, container, false)

        val infoView = view.findViewById<TextView>(IdIds.columnValue)
        val titleView = view.findViewById<TextView>(IdIds.columnDescription)

        TypefaceHelper.applyRegularFontIfNeeded(true, infoView, titleView)

        infoView.text = info.value
        titleView.text = info.description

        return view
    }
}
