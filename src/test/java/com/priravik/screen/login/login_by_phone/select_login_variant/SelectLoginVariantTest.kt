package com.priravik.screen.login.login_by_phone.select_login_variant

import android.os.Looper
import app.auth.session.LoginVariant
import app.cache.baseid.BaseId
import app.login2.SelectLoginVariantFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectLoginVariantTest {

    @Test
    fun theSheetListsTheVariantsAndHandsOnTheOneTapped() {
        val vm = SelectLoginVariantFactory.INSTANCE.get()
        val first = LoginVariant("Park A", null, BaseId(7), "111")
        val second = LoginVariant("Park B", "night", BaseId(9), "222")
        vm.onEvent(SelectLoginVariantViewModel.Event.VariantsReceived(listOf(first, second)))
        assertEquals(listOf(first, second), vm.state.value.variants)

        val selected = mutableListOf<SelectLoginVariantViewModel.Msg>()
        vm.messages.observeForever { selected += it }
        assertEquals(emptyList<Any>(), selected)
        vm.onEvent(SelectLoginVariantViewModel.Event.VariantClicked(second))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SelectLoginVariantViewModel.Msg.VariantSelected(second)), selected)
        // Each factory call gives a fresh sheet.
        assertNull(SelectLoginVariantFactory.INSTANCE.get().messages.value)
    }
}
