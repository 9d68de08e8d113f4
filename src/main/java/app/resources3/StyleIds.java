/*
 * Holds three style identifiers as literal ints in public static fields.
 */
package app.resources3;

public abstract class StyleIds {
    public static int styleA = 2131886080;
    public static int styleB = 2131886081;
    public static int styleC = 2131886083;
}
