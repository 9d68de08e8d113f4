package com.quararo.edit_route

/** Where a point stands in the edited route: the start, a stop between, or the last point. */
enum class AddressType {
    First,
    Middle,
    Last,
}
