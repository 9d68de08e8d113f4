package tagui;

/** View tag keys: static, not final. */
public abstract class TagIds {
    public static int viewHolder = R.id.viewHolder;
}
