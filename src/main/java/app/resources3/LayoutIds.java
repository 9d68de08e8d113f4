/*
 * Holds integer resource identifiers in public static fields, some as fixed literals and some
 * taken from R.
 */
package app.resources3;

public abstract class LayoutIds {
    /**
     * These two are literals, so resource regeneration never changes them.
     */
    public static int layoutA = 2130903044;
    public static int layoutB = 2130903046;

    // Named resources; aapt gives their values.
    public static int addressPlurals = R.array.address_plurals;
    public static int monthNames = R.array.month_names;
    public static int persianMonths = R.array.persian_months;
}
