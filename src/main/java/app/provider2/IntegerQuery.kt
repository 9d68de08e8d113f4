/*
 * Returns the remote arrival-button radius, or null when the repository gives none.
 */
package app.provider2

import app.remoteconfig.ArrivalButtonRadius

class IntegerQuery(private val repository: ArrivalButtonRadius) {

    fun getCount(): Int? {
        return repository.getArrivalButtonRadius()
    }
}
