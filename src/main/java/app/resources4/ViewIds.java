/*
 * Holds twelve view resource ids in static int fields so other code can refer to them by number.
 * The fields are not final, so any caller can reassign them.
 */
package app.resources4;

public abstract class ViewIds {
    public static int viewId1=R.id.list1;
    public static int viewId2=R.id.list2;
    public static int viewId3=R.id.list3;
    public static int viewId4=R.id.list4;
    public static int viewId5=R.id.list5;
    public static int viewId6=R.id.list6;

    /**
     * Numbering continues from 7, so viewId7 refers to view_forum_1, an offset of six.
     */
    public static int viewId7=R.id.view_forum_1;
    public static int viewId8=R.id.view_forum_2;
    public static int viewId9=R.id.view_forum_3;
    public static int viewId10=R.id.view_forum_4;
    public static int viewId11=R.id.view_forum_5;
    public static int viewId12=R.id.view_forum_6;
}
