/*
 * One public static int, not final, so any code can change it.
 */
package app.res;

public abstract class StyleRes {
    public static int styleId = 2131820562;
}
