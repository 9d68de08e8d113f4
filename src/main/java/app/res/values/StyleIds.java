/*
 * A single style resource ID, assigned as a literal at class initialization.
 */
package app.res.values;

public abstract class StyleIds {
    public static int styleIdA;

    static {
        styleIdA = 2132082991;
    }
}
