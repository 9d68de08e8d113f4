/*
 * Four non-final static int fields that any class may read or reassign.
 */
package app.res;

public abstract class DrawableRes {

    public static int drawableIdA = 2131231351;

    public static int drawableIdB = 2131231352;

    public static int drawableIdC = 2131231353;

    public static int drawableIdD = 2131231366;
}
