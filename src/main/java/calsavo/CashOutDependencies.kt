package calsavo

import viewmodel.CashOutKasproViewModel

/** What the wallet's cash-out fragments ask of the app component. */
interface CashOutDependencies {
    /** A new cash-out view model on every call. */
    fun cashOutKasproViewModel(): CashOutKasproViewModel
}
