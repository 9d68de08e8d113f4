package talmedor

import com.priravik.screen.buy_shift_impl.TalmeDorViewModel
import core.AppComponent

/** What the shift list asks of the app component beyond BaseActivity's members. */
interface ShiftListDependencies : AppComponent {
    /** A new view model on every call. */
    fun talmeDorViewModel(): TalmeDorViewModel
}
