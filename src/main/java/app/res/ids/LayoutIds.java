package app.res.ids;

/**
 * Holder of layout ids. Each must equal the built resource id, or lookups resolve to another
 * layout.
 */
public abstract class LayoutIds {
    public static int layoutIdA;
    public static int layoutIdB;
    public static int layoutIdC;
    public static int layoutIdD;
    public static int layoutIdE;
    public static int layoutIdF;
    public static int layoutIdG;

    static {
        layoutIdA = 2131558456;
        layoutIdB = 2131558470;
        layoutIdC = 2131558491;
        layoutIdD = 2131558501;
        layoutIdE = 2131558502;
        layoutIdF = 2131558503;
        layoutIdG = 2131558557;
    }
}
