/*
 * A single dimension resource ID, assigned as a literal at class initialization.
 */
package app.res.values;

public abstract class DimenIds {
    public static int dimenIdA;

    static {
        dimenIdA = 2131230872;
    }
}
