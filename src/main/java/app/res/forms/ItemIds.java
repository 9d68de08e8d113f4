package app.res.forms;

/**
 * Abstract holder of item ids that is never instantiated.
 */
public abstract class ItemIds {
    /**
     * These fields are not final, so callers read the value at run time and any code can reassign
     * it.
     */
    public static int itemIdA;
    public static int itemIdB;
    public static int itemIdC;
    public static int itemIdD;
    public static int itemIdE;
    public static int itemIdF;
    public static int itemIdG;
    public static int itemIdH;
    public static int itemIdI;
    public static int itemIdJ;
    public static int itemIdK;
    public static int itemIdL;
    public static int itemIdM;
    public static int itemIdN;
    public static int itemIdO;

    static {
        // Each value must equal its built resource id.
        itemIdA = 2131362013;
        itemIdB = 2131362055;
        itemIdC = 2131362347;
        itemIdD = 2131362580;
        itemIdE = 2131362603;
        itemIdF = 2131362905;
        itemIdG = 2131362930;
        itemIdH = 2131363013;
        itemIdI = 2131363062;
        itemIdJ = 2131363221;
        itemIdK = 2131363222;
        itemIdL = 2131363409;
        itemIdM = 2131363425;
        itemIdN = 2131363426;
        itemIdO = 2131363586;
    }
}
