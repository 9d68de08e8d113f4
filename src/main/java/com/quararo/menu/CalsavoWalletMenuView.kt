/*
 * Binds a wallet menu group into one card. It takes the wallet item out of the group, fills the
 * balance, status, upgrade, support and action buttons from that item's account, and turns each
 * tap into a selection event. bindGroup is the entry point, and bind2 forwards to it; it runs the
 * helpers in turn, and all of them share the lazily built walletBinding. Every click handler
 * copies the item with a type naming the action, stores the copy as containerView's tag, and
 * passes the view to selectionCallback, so the receiver reads the action from the tag.
 */
package com.quararo.menu

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.priravik.remote.dto.MenuGroup
import databinding.KasproWalletMenuBinding
import app.res.values.FontManager
import icons.DrawableIds
import palette.ColorRes
import app.resources3.StringIds
import app.driver.model.CalsavoAccount.CalsavoAccountStatus
import app.driver.model.CalsavoWalletMenuItem

class CalsavoWalletMenuView(containerView: View) : MenuGroupViewHolder(containerView) {

    init {
        FontManager.applyFontsToView(false, itemView)
    }

    private val walletBinding by lazy {
        KasproWalletMenuBinding.bind(itemView)
    }

    /**
     * The value is captured on first access and reused for every later bind, so the logo keeps the
     * height measured during the first bindGroup call.
     */
    private val balanceTextHeight by lazy {
        walletBinding.balanceText.measuredHeight
    }

    override fun bindGroup(calsavoGroup: MenuGroup) {
        // The group must hold an item with isCalsavoWallet that is a CalsavoWalletMenuItem; if none
        // matches, the null result fails the non-null cast and binding throws.
        val g = calsavoGroup.items?.firstOrNull {
            it.isCalsavoWallet()
        } as CalsavoWalletMenuItem

        walletBinding.apply {
            saldoText.text = g.account.saldo
            saldoText.isEnabled = g.account.isActive
            // Listeners are set on every bind, whether the account is active or not; only the
            // refresh icon is hidden for inactive accounts.
            bId.setOnClickListener { onIdClick(g) }
            ivRefresh.setOnClickListener { onRefreshClick(g) }
            if (g.account.isActive) {
                saldoText.setTextColor(itemView.context.getColor(ColorRes.white))
                ivRefresh.isVisible = true
            } else {
                saldoText.setTextColor(itemView.context.getColor(ColorRes.text_secondary))
                ivRefresh.isVisible = false
            }

            balanceText.apply {
                // This measures with unspecified size before balanceTextHeight is first read on
                // the next line. Without it, that first read could see a height of 0 and the logo
                // would get zero-size bounds.
                measure(0, 0)
                text = buildBalanceText(itemView.context, g.account.accountType, balanceTextHeight, g.account.isActive)
            }
        }
        bindUpgradeButton(g)
        bindStatus(g)
        bindSupport(g)
        bindButtons(g)
    }

    /**
     * Parses the account type as legacy HTML, with null becoming empty, and lays the logo image
     * span over the placeholder if one is present. runCatching swallows any failure in loading or
     * sizing the logo and leaves the parsed text without it.
     */
    private fun buildBalanceText(context: Context, s: String?, height: Int, isActive: Boolean): SpannableStringBuilder {
        val formated = HtmlCompat.fromHtml(s ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        return SpannableStringBuilder(formated).apply {
            runCatching {
                ContextCompat.getDrawable(context, DrawableIds.ic_logo_calsavo)?.mutate()?.let { d ->
                    if (!isActive) {
                        d.setTint(itemView.context.getColor(ColorRes.text_secondary))
                    }
                    // Scales the logo to the given height while keeping its aspect ratio. For
                    // example, with height 60 and an intrinsic 120×40 drawable, scale is 1.5 and
                    // the bounds become 0,0,180,60.
                    val scale = height.toFloat() / d.intrinsicHeight
                    d.setBounds(0, 0, (d.intrinsicWidth * scale).toInt(), height)
                    // Replace the "#Calsavo#" placeholder with the logo
                    formated.toString().indexOf("#Calsavo#").let { start ->
                        if (start != -1) {
                            // 9 is the length of "#Calsavo#". Only its first occurrence gets the
                            // logo. Indices from formated line up because the builder was built
                            // from it.
                            setSpan(ImageSpan(d), start, start + 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
    }

    private fun bindButtons(g: CalsavoWalletMenuItem) {
        walletBinding.balanceButtons.let { b ->
            b.root.isVisible = g.account.isActive

            // Cash out needs an active premium account. Top up is enabled whenever the row shows,
            // and the row is hidden for inactive accounts.
            val canCashOut = g.account.isActive && g.account.isPremium

            b.bCashOut.setOnClickListener { onCashOutClick(g) }
            b.bCashOut.isEnabled = canCashOut
            b.ivCashOut.isEnabled = canCashOut

            b.bTopUp.setOnClickListener { onTopUpClick(g) }
            b.bTopUp.isEnabled = true
            b.ivTopUp.isEnabled = true
        }
    }

    private fun bindUpgradeButton(g: CalsavoWalletMenuItem) {
        walletBinding.run {
            // For active non-premium accounts, an Upgrade promotion shows the upgrade label wired
            // to onUpgradeClick. UpgradingFailed, InquiryFailed or Review show the retry label
            // wired to onPromotionUpgradeClick. Anything else, including any inactive or premium
            // account, hides the button.
            if (g.account.isActive && !g.account.isPremium && g.account.promotion is CalsavoAccountStatus.Upgrade) {
                bUpgrade.visibility = View.VISIBLE
                bUpgrade.setText(StringIds.calsavo_upgrade)
                bUpgrade.setOnClickListener { onUpgradeClick(g) }
            } else if (g.account.isActive && !g.account.isPremium && (g.account.promotion is CalsavoAccountStatus.UpgradingFailed || g.account.promotion is CalsavoAccountStatus.InquiryFailed || g.account.promotion is CalsavoAccountStatus.Review)) {
                bUpgrade.setText(StringIds.calsavo_upgrade_retry)
                bUpgrade.visibility = View.VISIBLE
                bUpgrade.setOnClickListener { onPromotionUpgradeClick(g) }
            } else {
                bUpgrade.visibility = View.GONE
            }
        }
    }

    private fun bindStatus(g: CalsavoWalletMenuItem) {
        // An inactive account, or a promotion that failed or is under review, sends the same
        // accountStatus text to the error view and its info icon instead of the normal view. An
        // empty status hides both views, and root hides with them.
        val showError = !g.account.isActive ||
            g.account.promotion is CalsavoAccountStatus.UpgradingFailed ||
            g.account.promotion is CalsavoAccountStatus.InquiryFailed ||
            g.account.promotion is CalsavoAccountStatus.Review
        walletBinding.status.let { b ->
            b.tvStatusText.text = g.account.accountStatus
            b.tvStatusText.isVisible = !showError && g.account.accountStatus.isNotEmpty()

            b.tvErrorStatusText.text = g.account.accountStatus
            b.tvErrorStatusText.isVisible = showError && g.account.accountStatus.isNotEmpty()

            b.ivErrorInfo.isVisible = showError && g.account.accountStatus.isNotEmpty()

            b.root.isVisible = b.tvStatusText.isVisible || b.tvErrorStatusText.isVisible
        }
    }

    private fun bindSupport(g: CalsavoWalletMenuItem) {
        walletBinding.run {
            bSupport.visibility = if (!g.account.isActive) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The listener is set even while the button is gone, so it can only be tapped for
            // inactive accounts.
            bSupport.setOnClickListener { onSupportClick(g) }
        }
    }

    override fun bind2(o: Any?) {
        // Throws when o is null or is not a MenuGroup.
        bindGroup(o as MenuGroup)
    }

    private fun onIdClick(g: CalsavoWalletMenuItem) {
        // If selectionCallback is null, the argument is never evaluated and the tag is left
        // untouched; the same holds for every handler below.
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "idCalsavo") })
    }

    private fun onRefreshClick(g: CalsavoWalletMenuItem) {
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "refreshCalsavo") })
    }

    private fun onCashOutClick(g: CalsavoWalletMenuItem) {
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "cashOutCalsavo") })
    }

    private fun onTopUpClick(g: CalsavoWalletMenuItem) {
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "topUpCalsavo") })
    }

    private fun onUpgradeClick(g: CalsavoWalletMenuItem) {
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "upgradeCalsavo") })
    }

    private fun onPromotionUpgradeClick(g: CalsavoWalletMenuItem) {
        // The action type carries the promotion's string form after the upgrade action name,
        // separated by a semicolon.
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "upgradeCalsavo;promotion=${g.account.promotion}") })

    }

    private fun onSupportClick(g: CalsavoWalletMenuItem) {
        selectionCallback?.invoke(containerView.apply { tag = g.copy(type = "supportCalsavo") })
    }
}
