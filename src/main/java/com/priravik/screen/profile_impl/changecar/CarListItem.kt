/*
 * Wraps cars and an add-new row as keyed list rows.
 */
package com.priravik.screen.profile_impl.changecar

import cars.Car

sealed class CarListItem(val key: String) {

    data class CarItem(val car: Car) : CarListItem(car.id)

    object AddNewItem : CarListItem("add_new")

}
