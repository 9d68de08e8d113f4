/*
 * Row model for one order. The surface picks the holder type, the background picks the card colour
 * and opacity, and data class equality drives list diffing.
 */
package app.order.ui

import app.delivery.OrderShortInfo

data class OrderShortItem(
    val order: OrderShortInfo,
    val surface: Surface,
    val background: Background,
    val isRequested: Boolean
): ListItem {
    sealed interface Surface {
        @Suppress("unused")
        data object CompactSurface: Surface {
            /**
             * Short labels replace the default data object names in toString.
             */
            override fun toString() = "Compact"
        }

        data object RegularSurface: Surface {
            override fun toString() = "Regular"
        }
    }

    sealed interface Background {
        data object VisitedBackground: Background {
            override fun toString() = "Visited"
        }

        data object DefaultBackground: Background {
            override fun toString() = "Default"
        }

        data object NewBackground: Background {
            override fun toString() = "New"
        }
    }
}
