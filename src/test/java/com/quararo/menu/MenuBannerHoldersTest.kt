package com.quararo.menu

import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.priravik.remote.dto.ActivityLevelBannerItem
import com.priravik.remote.dto.CommissionBannerItem
import com.priravik.remote.dto.CommissionItemProperties
import com.priravik.remote.dto.MenuGroup
import com.priravik.remote.dto.SimpleListItem
import databinding.ActivityLevelBinding
import databinding.CommissionBannerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuBannerHoldersTest {

    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    private fun commission(warning: String? = null) = CommissionBannerItem("Commission", "12%",
        warning?.let { Gson().fromJson("""{"WarningText":"$it","Link":"https://example.test/warn"}""", CommissionItemProperties::class.java) })

    /** Binds the group in the holder the menu's factory picks and returns the holder and what its taps hand on. */
    private fun bind(group: MenuGroup): Pair<MenuGroupViewHolder, MutableList<SimpleListItem>> {
        val holder = MenuViewHolderFactory.createViewHolder(parent, MenuViewHolderFactory.getItemViewType(group))
        val tapped = mutableListOf<SimpleListItem>()
        holder.selectionCallback = { tapped += (this as View).tag as SimpleListItem }
        holder.bind2(group)
        return holder to tapped
    }

    /** The commission banner shows the commission and its warning; a tap on the warning hands on its link as the value the menu opens. */
    @Test
    fun commissionBannerWarningTapCarriesItsLink() {
        val (holder, tapped) = bind(MenuGroup(code = "COMMISSION_BANNER", _items = listOf(commission("Pay your debt"))))
        val binding = CommissionBannerBinding.bind(holder.itemView)
        assertEquals("12%", binding.commission.text.toString())
        assertEquals("Pay your debt", binding.warning.warningText.text.toString())

        binding.warning.root.performClick()
        binding.root.performClick()

        assertEquals(listOf("commissionWarning", "commission"), tapped.map { it.type })
        assertEquals("https://example.test/warn", tapped[0].value)
    }

    /** Beside an activity level, a commission without properties hides the warning; the level's tap carries the level's link. */
    @Test
    fun activityLevelBannerTapsCarryTheirTypesAndLink() {
        val group = MenuGroup(code = "COMMISSION_BANNER",
            _items = listOf(commission(), ActivityLevelBannerItem("Gold", "https://example.test/level")))
        val (holder, tapped) = bind(group)
        val binding = ActivityLevelBinding.bind(holder.itemView)
        assertEquals(View.VISIBLE, binding.commissionGroup.visibility)
        assertEquals(View.GONE, binding.commissionWarning.root.visibility)
        assertEquals("Gold", binding.level.text.toString())

        binding.activityLevelClick.performClick()
        binding.commissionClick.performClick()

        assertEquals(listOf("activityLevel", "commission"), tapped.map { it.type })
        assertEquals("https://example.test/level", tapped[0].value)
    }
}
