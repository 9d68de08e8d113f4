/*
 * Builds the menu's info dialog: a version line, an optional program-page link and a
 * privacy-policy link, shown in a MessageDialog without a positive button. Text comes from the
 * injected AppConfig and PrivacyLinkProvider. Link taps are reported through MenuAnalytics, taken
 * from its provider at click time.
 */
package com.quararo.menu

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import app.analytics.orders.MessageDialog
import app.analytics3.MenuAnalytics
import app.config.AppConfig
import app.driver2.PrivacyLinkProvider
import app.ui.widgets.setHtmlText
import databinding.MenuPolicyDialogBinding
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import ui.BaseFragment

class MenuPolicyDialog : BaseFragment() {

    @Inject
    lateinit var configurationApk: AppConfig

    @Inject
    lateinit var menuAnalyticsProvider: Provider<MenuAnalytics>

    @Inject
    lateinit var policyLinkFormatter: PrivacyLinkProvider

    private fun buildContentView(): View {
        val binding = MenuPolicyDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val versionName = configurationApk.getVersionName("")
        // U+202A keeps the version text left-to-right in RTL layouts
        binding.info.text = if (configurationApk.isTrackingEnabled) {
            "\u202a$versionName (${configurationApk.versionCode})"
        } else {
            "\u202a$versionName"
        }

        val programLinkHtml = programLinkText()
        // Hidden when programLinkText returns null, which happens when appName is blank.
        binding.programPageLink.isGone = programLinkHtml.isNullOrBlank()
        binding.programPageLink.movementMethod = LinkMovementMethod.getInstance()
        programLinkHtml?.also { binding.programPageLink.setHtmlText(it) }
        binding.programPageLink.setOnClickListener {
            onProgramLinkClicked(it)
        }

        // runBlocking waits for the suspending lookup, so the content view is returned only once
        // the policy link text is known.
        val policyLinkHtml = runBlocking {
            policyLinkFormatter.fetchPrivacyLink(requireContext(), R.string.policy)
        }
        binding.policy.movementMethod = LinkMovementMethod.getInstance()
        binding.policy.setHtmlText(policyLinkHtml)
        binding.policy.setOnClickListener {
            onPolicyClicked(it)
        }

        return binding.root
    }

    private fun onProgramLinkClicked(view: View) {
        menuAnalyticsProvider.get().showGooglePlayInfo()
    }

    private fun onPolicyClicked(view: View) {
        menuAnalyticsProvider.get().showPolicyInfo()
    }

    private fun programLinkText(): String? {
        val link = configurationApk.appName
        if (link.isBlank()) {
            return null
        }
        // appName serves as a format pattern filled with platform; that result and a title built
        // from userAgent fill the link_template string.
        return getString(
            R.string.link_template,
            link.format(configurationApk.platform),
            getString(R.string.program_page_title, configurationApk.userAgent)
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MessageDialog.Builder(requireContext())
            .setCustomView(buildContentView())
            .setPositiveVisible(false)
        // Falls back to the default fragment dialog when the builder yields no dialog.
        return builder.build().getDialog() ?: super.onCreateDialog(savedInstanceState)
    }
}
