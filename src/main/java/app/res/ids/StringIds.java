/*
 * Two string resource IDs, set as literals in the static initializer.
 */
package app.res.ids;

public abstract class StringIds {
    public static int stringIdA;
    public static int stringIdB;

    static {
        stringIdA = 2131689478;
        stringIdB = 2131689479;
    }
}
