package app.res.ids;

/**
 * Abstract and never instantiated; it only holds static view ids.
 */
public abstract class ViewIds {
    /**
     * These fields are not final, so they are not compile-time constants. Callers read the value
     * set below, and any code can reassign them.
     */
    public static int viewIdA;
    public static int viewIdB;
    public static int viewIdC;
    public static int viewIdD;
    public static int viewIdE;
    public static int viewIdF;
    public static int viewIdG;
    public static int viewIdH;
    public static int viewIdI;
    public static int viewIdJ;
    public static int viewIdK;
    public static int viewIdL;
    public static int viewIdM;
    public static int viewIdN;
    public static int viewIdO;
    public static int viewIdP;
    public static int viewIdQ;
    public static int viewIdR;
    public static int viewIdS;
    public static int viewIdT;
    public static int viewIdU;
    public static int viewIdV;
    public static int viewIdW;
    public static int viewIdX;
    public static int viewIdY;

    static {
        // Each value must equal its id in the built resource table. A wrong number makes lookups
        // hit another resource or none. The values rise in order.
        viewIdA = 2131362093;
        viewIdB = 2131362094;
        viewIdC = 2131362097;
        viewIdD = 2131362203;
        viewIdE = 2131362205;
        viewIdF = 2131362206;
        viewIdG = 2131362207;
        viewIdH = 2131362263;
        viewIdI = 2131362274;
        viewIdJ = 2131362276;
        viewIdK = 2131362760;
        viewIdL = 2131362761;
        viewIdM = 2131362768;
        viewIdN = 2131362847;
        viewIdO = 2131363021;
        viewIdP = 2131363132;
        viewIdQ = 2131363133;
        viewIdR = 2131363229;
        viewIdS = 2131363236;
        viewIdT = 2131363256;
        viewIdU = 2131363291;
        viewIdV = 2131363298;
        viewIdW = 2131363299;
        viewIdX = 2131363500;
        viewIdY = 2131363626;
    }
}
