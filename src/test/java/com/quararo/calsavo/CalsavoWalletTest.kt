/*
 * Starts each wallet flow the way the app does. A CalsavoNavigator method is called with a plain
 * caller activity, the intent it starts is taken from that caller's shadow, and the activity class
 * named in it is built with that intent. Screens are read and driven across their whole view
 * trees, including every dialog being shown, mostly by visible text. Taps therefore find rows by
 * the words the backend was given. The backend's calsavo part is filled before a screen opens and
 * read afterwards to check what the app sent.
 */
package com.quararo.calsavo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.InputType
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.CalsavoNavigator
import backend.LoggedInDriver
import backend.UploadHostTrust
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.view.numbercode.NumberCodeView
import com.quararo.deeplink.UriActivity
import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Calsavo wallet under DriverApp against the backend stand-in, each flow from the screen its
 * navigator opens: activation (the code sent to the driver's phone, the driver's names, the
 * activated wallet; the code screen's support link, a link of the app's own), the premium upgrade's steps, top-up (method, type, instructions) and
 * cash-out (method, instructions, token).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class CalsavoWalletTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Lazy, so it is built on first use, after the test has logged in. Every navigator call uses
     * it as the starting activity.
     */
    private val caller by lazy { Robolectric.buildActivity(Activity::class.java).also { session.screens += it }.setup().get() }

    /**
     * Class.forName on the component name builds whichever activity the navigator chose, so the
     * tests never name screen classes.
     */
    private fun open(navigate: CalsavoNavigator.() -> Unit): FragmentActivity {
        CalsavoNavigator().navigate()
        val intent = shadowOf(caller).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).also { session.screens += it }.setup().get()
    }

    /** The screen's window and every dialog shown over it. */
    private fun FragmentActivity.roots(): List<View> = listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Lists a view and all its descendants depth-first, the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /**
     * Only shown views count, so text on hidden pages or closed dialogs is ignored.
     */
    private fun FragmentActivity.texts() = roots().flatMap { it.all() }.filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    private fun FragmentActivity.shows(text: String) = texts().any { text in it }

    /** Taps the shown text (or the row holding it). */
    private fun FragmentActivity.tap(text: String) {
        session.settle { shows(text) }
        // The first shown match wins, searching the window before dialogs. If a text occurs twice,
        // the earlier one is tapped.
        var view: View = roots().flatMap { it.all() }.first { it.isShown && (it as? TextView)?.text?.toString()?.contains(text) == true }
        // Climbs to the nearest ancestor with a click listener, so tapping a label inside a row
        // clicks the row. If none has a listener, the top view is clicked.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * Returns the first shown view with the id across the window and dialogs, or null, which lets
     * it serve as a wait condition.
     */
    private fun <T : View> FragmentActivity.shown(id: Int): T? = roots().firstNotNullOfOrNull { it.findViewById<T>(id)?.takeIf { view -> view.isShown } }

    @Test
    fun theWalletIsActivatedWithTheCodeSentAndTheDriversNames() {
        // The onboarding JSON under baseParameters[7] gives the two onboarding pages. The
        // CONNECTED page's title is what the end of the flow waits for.
        session.backend.baseParameters[7] = mapOf("calsavoOnboarding" to """[{"type":"NEED_CONNECT","title":"Your wallet","description":"Pay and get paid","button":"Activate"},""" +
            """{"type":"CONNECTED","title":"The wallet is yours","description":"Top it up","button":"Done"}]""")
        val driver = session.login(phone = "79001234567")
        val screen = open { openActivateCalsavo(caller) }
        session.settle { screen.shown<View>(R.id.button)?.isEnabled == true }
        screen.shown<View>(R.id.button)!!.performClick()
        session.settle { screen.shown<NumberCodeView>(R.id.codeInputCode) != null }
        // Exactly one code was sent. Its phone key is compared with the account at the end, and
        // its digits are typed into the code view.
        val (phone, code) = session.backend.calsavo.sentCodes.entries.single()
        // Each character becomes one digit for setNumbers. A non-digit character would make
        // digitToInt throw.
        screen.shown<NumberCodeView>(R.id.codeInputCode)!!.setNumbers(code.map { it.digitToInt() })
        screen.shown<View>(R.id.bActivate)!!.performClick()

        session.settle { screen.shown<View>(R.id.btnNext) != null }
        screen.shown<TextView>(R.id.etFirstName)!!.text = "Ivan"
        screen.shown<TextView>(R.id.etLastName)!!.text = "Petrov"
        screen.shown<CheckBox>(R.id.cbAgreement)!!.isChecked = true
        screen.shown<CheckBox>(R.id.cbPolicy)!!.isChecked = true
        // The test waits for Next to become enabled after both names and both boxes are set.
        session.settle { screen.shown<View>(R.id.btnNext)?.isEnabled == true }
        screen.shown<View>(R.id.btnNext)!!.performClick()
        session.settle { screen.shows("The wallet is yours") }
        val account = session.backend.calsavo.account(driver)!!
        // The account must hold the phone the code went to and the two names typed.
        assertEquals(listOf(phone, "Ivan", "Petrov"), listOf(account.phone, account.firstName, account.lastName))
    }

    @Test
    fun theCodeScreenShowsTheSupportLinkWhichOpensTheAppsLink() {
        session.backend.baseParameters[7] = mapOf("calsavoOnboarding" to """[{"type":"NEED_CONNECT","title":"Your wallet","description":"Pay and get paid","button":"Activate"}]""")
        session.login(phone = "79001234567")
        val screen = open { openActivateCalsavo(caller) }
        session.settle { screen.shown<View>(R.id.button)?.isEnabled == true }
        screen.shown<View>(R.id.button)!!.performClick()
        session.settle { screen.shows("Changed your phone number? Write to support") }
        // Prints the code screen's shown texts to the test output.
        println("Code screen: ${screen.texts()}")

        val link = screen.shown<TextView>(R.id.tvChangePhoneFeedback)!!
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val opened = shadowOf(screen).nextStartedActivity
        // The started intent is resolved through the package manager. It must land in UriActivity
        // and carry action=feedback in its query.
        assertEquals(UriActivity::class.java.name, screen.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        assertEquals("feedback", opened.data?.getQueryParameter("action"))
    }

    @Test
    fun thePremiumUpgradeOffersItsTypesAndThePhotosThePickedOneNeeds() {
        val driver = session.login()
        val wallet = session.backend.calsavo
        // Of the two upgrade types, only auto has file types, so picking Quick check lists the ID
        // card photo.
        wallet.upgradeTypes += buildJsonObject { put("Type", "auto"); put("Title", "Quick check"); put("Subtitle", "By the ID card") }
        wallet.upgradeTypes += buildJsonObject { put("Type", "manual"); put("Title", "Full check"); put("Subtitle", "By the service") }
        wallet.fileTypes["auto"] = listOf(buildJsonObject { put("Code", "CALSAVO_AUTO_IDCARD"); put("Title", "ID card photo"); put("Requirements", "All four corners") })
        wallet.addAccount(driver, "79001234567", "Ivan")

        val screen = open { openActivatePremium(caller, "UPGRADE") }
        session.settle { screen.shows("Full check") }
        screen.tap("Quick check")
        session.settle { screen.shows("ID card photo") }
    }

    @Test
    fun theFullCheckSendsThePersonalDataFilledInTheForm() {
        val driver = session.login()
        val wallet = session.backend.calsavo
        wallet.upgradeTypes += buildJsonObject { put("Type", "manual"); put("Title", "Full check"); put("Subtitle", "By the service") }
        wallet.addAccount(driver, "79001234567", "Ivan")

        val screen = open { openActivatePremium(caller, "UPGRADE") }
        screen.tap("Full check")
        screen.tap("Personal data")
        session.settle { screen.shown<RecyclerView>(R.id.rvItems)?.childCount ?: 0 > 0 }
        val form = screen.shown<RecyclerView>(R.id.rvItems)!!
        // Each row is scrolled into view and waited on until bound, because a RecyclerView only
        // binds rows near the screen.
        for (position in 0 until form.adapter!!.itemCount) {
            form.scrollToPosition(position)
            session.settle { form.findViewHolderForAdapterPosition(position) != null }
            // Each row is filled through its first shown EditText.
            val field = form.findViewHolderForAdapterPosition(position)!!.itemView.all().filterIsInstance<EditText>().first { it.isShown }
            when {
                // Dropdown fields take their first entry through the item click listener, e.g.
                // National ID card for IdCardType.
                field is AutoCompleteTextView -> field.onItemClickListener.onItemClick(null, field, 0, 0)
                // A clickable field opens a date picker. Its positive button keeps the preset
                // date, and only the shape of that date is checked later.
                field.hasOnClickListeners() -> {
                    field.performClick()
                    session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
                    (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                }
                else -> field.setText(if (field.inputType == InputType.TYPE_CLASS_NUMBER) "1234$position" else "Value $position")
            }
            // Waits until the field shows text, so a dropdown or date choice has landed before the
            // next row.
            session.settle { field.text.isNotBlank() }
        }
        screen.shown<View>(R.id.bNext)!!.performClick()
        session.settle { screen.shown<View>(R.id.bSend)?.isEnabled == true }
        screen.shown<View>(R.id.bSend)!!.performClick()
        // Sending is complete once the account's promotion reads REVIEW and the screen finishes.
        session.settle { wallet.account(driver)!!.promotion == "REVIEW" && screen.isFinishing }
        val sent = wallet.account(driver)!!.personalData.mapValues { (it.value as JsonPrimitive).content }
        // The expected values follow from row positions: FirstName is row 0 and IdCardNumber row
        // 3, while the dropdown rows carry their first entries.
        assertEquals(listOf("Value 0", "National ID card", "12343", "Male", "Islam", "Single"), listOf("FirstName", "IdCardType", "IdCardNumber", "Gender", "Religion", "MaritalStatus").map { sent[it] })
        // Only the two-two-four digit shape of BirthDate is checked, not the date itself.
        assertTrue(sent.getValue("BirthDate").matches(Regex("""\d\d-\d\d-\d{4}""")))
    }

    @Test
    fun theIdPhotoPickedFromTheGalleryIsUploadedBeforeTheUpgradeIsSent() {
        // The upload server is started for this test and shut down at its end.
        val uploads = UploadHostTrust.serve(session.backend)
        val driver = session.login()
        val wallet = session.backend.calsavo
        wallet.upgradeTypes += buildJsonObject { put("Type", "auto"); put("Title", "Quick check"); put("Subtitle", "By the ID card") }
        wallet.fileTypes["auto"] = listOf(buildJsonObject { put("Code", "CALSAVO_AUTO_IDCARD"); put("Title", "ID card photo"); put("Requirements", "All four corners") })
        wallet.addAccount(driver, "79001234567", "Ivan")

        val screen = open { openActivatePremium(caller, "UPGRADE") }
        screen.tap("Quick check")
        screen.tap("ID card photo")
        session.settle { screen.shown<View>(R.id.btnChooseFromGallery) != null }
        screen.shown<View>(R.id.btnChooseFromGallery)!!.performClick()
        // The gallery answers with the picture the driver chose.
        val pick = shadowOf(screen).nextStartedActivityForResult
        // A real 640x480 JPEG is written to the cache dir so the picked file has image content.
        val picture = File(screen.cacheDir, "id.jpg").apply {
            outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Answers the gallery request with the file's URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Waits for OK to enable and the requirements text to show.
        session.settle { screen.shown<View>(R.id.bOk)?.isEnabled == true && screen.shows("All four corners") }
        screen.shown<View>(R.id.bOk)!!.performClick()
        session.settle { screen.shows(screen.getString(R.string.premium_status_pending)) && screen.shown<View>(R.id.bSend)?.isEnabled == true }
        // The upload is recorded under its file type code before Send is tapped.
        assertEquals(setOf("CALSAVO_AUTO_IDCARD"), wallet.account(driver)!!.files)
        screen.shown<View>(R.id.bSend)!!.performClick()
        session.settle { wallet.account(driver)!!.promotion == "REVIEW" && screen.isFinishing }
        uploads.shutdown()
    }

    @Test
    fun theWalletIsToppedUpByTheMethodAndTypeChosen() {
        session.login()
        // One method with one type. Its name, account id and instructions are the texts the
        // screens show.
        session.backend.calsavo.topUpMethods += buildJsonObject {
            put("Name", "Bank transfer")
            put("Code", "ATM")
            put("Types", buildJsonArray {
                add(buildJsonObject {
                    put("Name", "City Bank")
                    put("HeaderText", "Virtual account")
                    put("AccountId", "8800 1234")
                    put("Instructions", buildJsonArray { add(JsonPrimitive("Choose Transfer")); add(JsonPrimitive("Enter the virtual account")) })
                })
            })
        }

        val screen = open { openTopUp(caller) }
        screen.tap("Bank transfer")
        screen.tap("City Bank")
        session.settle { screen.shows("Enter the virtual account") }
        // The account id is checked after the instructions have appeared.
        assertTrue(screen.shows("8800 1234"))
    }

    @Test
    fun aCashOutTokenIsGeneratedForTheMethodChosen() {
        val driver = session.login()
        val wallet = session.backend.calsavo
        // Both methods share the same instructions, so the toolbar title is what shows which one
        // was opened.
        listOf("Cash at a bank", "Cash at a minimart").forEach { name ->
            wallet.cashOutMethods += buildJsonObject {
                put("Name", name)
                put("Instructions", buildJsonArray { add(JsonPrimitive("Go to the till")); add(JsonPrimitive("Show the token at the till")) })
                put("ButtonName", "Get a token")
            }
        }
        wallet.addAccount(driver, "79001234567", "Ivan")

        val screen = open { openCashOut(caller) }
        screen.tap("Cash at a minimart")
        session.settle { screen.shows("Go to the till") && screen.shows("Show the token at the till") }
        assertEquals("Cash at a minimart", screen.shown<TextView>(R.id.toolbar_title)?.text.toString())
        screen.tap("Get a token")
        // Exactly one token was generated, and it must appear on screen.
        session.settle { wallet.tokens.isNotEmpty() && screen.shows(wallet.tokens.single()) }
    }

    /**
     * UploadHostTrust is applied as a class rule, once around all tests in the class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val uploadHost: TestRule = UploadHostTrust
    }
}
