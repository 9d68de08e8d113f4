/*
 * Builds the variant sheet's view model through the sheet's injected component and feeds it two
 * login variants. It then checks that the state holds them in the order given, and that a tap on
 * one emits exactly one selection message for that variant.
 */
package com.priravik.screen.login.login_by_phone.select_login_variant

import android.os.Looper
import app.auth.session.LoginVariant
import app.cache.baseid.BaseId
import app.navigation6.ShowTypeController
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel.Event
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel.Msg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectLoginVariantTest {

    @Test
    fun theSheetListsTheVariantsAndReportsTheOneTapped() {
        // The sheet's component gives it its view model, as the registry does when it is shown.
        val fragment = SelectLoginVariantFragment()
        // The injection fills the fragment's provider, so the view model is taken from it without
        // the sheet ever being shown or attached.
        ShowTypeController.newBuilder().dependencies(null).build().inject(fragment)
        val vm = fragment.viewModelProvider.get()

        val taxi = LoginVariant("Taxi", null, BaseId(7), "111")
        val cargo = LoginVariant("Cargo", "Trucks", BaseId(9), "222")
        vm.onEvent(Event.VariantsReceived(listOf(taxi, cargo)))
        assertEquals(listOf(taxi, cargo), vm.state.value.variants)

        val selected = mutableListOf<Msg>()
        vm.messages.observeForever { selected += it }
        vm.onEvent(Event.VariantClicked(cargo))
        // Idling the main looper lets any posted message reach the observer before the collected
        // list is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Msg>(Msg.VariantSelected(cargo)), selected)
    }
}
