/*
 * A single color resource ID, assigned as a literal at class initialization.
 */
package app.res.values;

public abstract class ColorIds {
    public static int colorIdA;

    static {
        colorIdA = 2132213762;
    }
}
