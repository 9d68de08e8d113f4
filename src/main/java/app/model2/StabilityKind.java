/*
 * Two-valued flag, STABLE or UNSTABLE, with a Kotlin EnumEntries list built from values().
 */
package app.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StabilityKind {
    STABLE,
    UNSTABLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
