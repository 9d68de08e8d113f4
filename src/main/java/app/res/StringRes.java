/*
 * Holds one non-final static int that any class may read or reassign.
 */
package app.res;

public abstract class StringRes {
    public static int stringId = 2131689482;
}
