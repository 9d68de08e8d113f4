/*
 * Returns the number after the last underscore of a string, or null when that last part is not a
 * whole number.
 */
package app.ui.helpers;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class LongSuffixParser {

    public static final Long parseTrailingLong(
            String from
    ) {

        if (from == null) {
            return null;
        }

        // Limit 0 keeps every part: "order_42" gives 42, "order_" ends in an empty part and gives
        // null, "42" with no underscore parses whole to 42, and "x_-7" gives -7.
        final List<String> items = StringsKt.split(
                from,
                new String[]{"_"},
                false,
                0
        );

        if (items == null) {
            return null;
        }

        final String lastItem = (String) CollectionsKt.lastOrNull(
                items
        );

        if (lastItem == null) {
            return null;
        }

        return StringsKt.toLongOrNull(
                lastItem
        );
    }
}
