package app.driver.model

import com.priravik.remote.dto.CancelOrderType

/** A cancel type as the server lists it (id, title, hint and flags). */
typealias KOrderCancelType = CancelOrderType
