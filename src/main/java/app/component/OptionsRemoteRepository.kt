package app.component

import app.push.IntercityOrderInteractor

/** What the order-details actions sheet's component ([IgnoreController]) asks of its parent component. */
interface OptionsRemoteRepository {
    fun intercityOrderInteractor(): IntercityOrderInteractor
}
