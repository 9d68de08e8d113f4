/*
 * Fills spinner rows with Organization data. The closed view and each dropdown row use different
 * layouts but share one path: reuse or inflate the view, fetch the item, then fill its name,
 * optional account number and formatted balance.
 */
package ui.organization

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import app.TypefaceHelper
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.ui.widgets.inflateView
import com.priravik.remote.dto.Organization

class OrganizationAdapter(context: Context, private val currencySymbol: String) : ArrayAdapter<Organization?>(context, XmlIds.organizationDropDownItem) {
    private fun getOrInflateView(convertView: View?, parent: ViewGroup, layout: Int): View {
        // Recycled views are reused as they are, so fillRow must reset every field it touches,
        // including visibility.
        return convertView ?: parent.inflateView(layout)
    }

    private fun buildRow(convertView: View?, parent: ViewGroup, layout: Int, position: Int): View {
        val view = getOrInflateView(convertView, parent, layout)
        // A null item at this position throws a NullPointerException here instead of rendering an
        // empty row.
        val organization = getItem(position)!!
        fillRow(view, organization)
        return view
    }

    private fun fillRow(view: View, organization: Organization) {
        with(organization) {
            view.findViewById<AppCompatTextView>(IdIds.nameText).text = name
            view.findViewById<AppCompatTextView>(IdIds.accountNumberText)
                    .let {
                        // With no formatted account number the row is GONE, so it takes no space.
                        // A reused row that showed one before is hidden again here.
                        formattedAccountNumber
                                ?.let { accountNumber ->
                                    it.text = accountNumber
                                    it.visibility = View.VISIBLE
                                }
                                ?: run {
                                    it.visibility = View.GONE
                                }
                    }
            val context = view.context
            view.findViewById<AppCompatTextView>(IdIds.balanceText).text = formatBalance(context, currencySymbol)
        }
        // Fonts are applied again on every bind, after the text is set, so recycled rows keep them
        // too.
        TypefaceHelper.applyFontsToViews(true, view)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildRow(convertView, parent, XmlIds.organizationDropDownItem, position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return buildRow(convertView, parent, XmlIds.organizationItem, position)
    }
}
