/*
 * Eight public static int identifiers in an abstract holder class; none is final, so any code can
 * reassign them at run time.
 */
package app.alerts;

public abstract class StringIds {

    public static int stringId1 = 2131951616;
    public static int stringId2 = 2131951617;
    public static int stringId3 = 2131951619;
    public static int stringId4 = 2131951620;
    public static int stringId5 = 2131951622;
    public static int stringId6 = 2131951623;
    public static int stringId7 = 2131951624;
    public static int stringId8 = 2131951625;
}
