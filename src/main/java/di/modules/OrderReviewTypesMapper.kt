/*
 * Copies each review type's code, name and two flags, in the session's order.
 */
package di.modules

import app.di.provider.OrderReviewType
import session.dto.SessionDataDto

class OrderReviewTypesMapper {
    fun map(dto: SessionDataDto): List<OrderReviewType> =
        dto.orderReviewTypes.map { OrderReviewType(it.code, it.name, it.isPositive, it.isCommentRequired) }
}
