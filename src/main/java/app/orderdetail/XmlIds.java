package app.orderdetail;

/**
 * IDs of XML files
 */
public abstract class XmlIds {
    /**
     * 0x7F0D0109 equals 2131558665; each name here spells its value in hex.
     */
    public static int xml_7f0d0109 = 2131558665;
    public static int xml_7f0d0123 = 2131558691;
    public static int xml_7f0d0139 = 2131558713;
    public static int xml_7f0d013d = 2131558717;
    public static int xml_7f0d0140 = 2131558720;
    public static int xml_7f0d0141 = 2131558721;
    public static int xml_7f0d015d = 2131558749;
    public static int xml_7f0d015e = 2131558750;
    public static int xml_7f0d016f = 2131558767;
    public static int xml_7f0d0176 = 2131558774;
    public static int xml_7f0d0177 = 2131558775;
    public static int xml_7f0d0181 = 2131558785;
    public static int xml_7f0d018a = 2131558794;
    public static int xml_7f0d019f = 2131558815;
    public static int xml_7f0d01e7 = 2131558887;
    public static int xml_7f0d01e8 = 2131558888;
    public static int xml_7f0d01e9 = 2131558889;
    public static int xml_7f0d0204 = 2131558916;
    public static int xml_7f0d0209 = 2131558921;
    public static int xml_7f0d020c = 2131558924;
    public static int xml_7f0d020d = 2131558925;
    public static int xml_7f0d0210 = 2131558928;
    public static int xml_7f0d0211 = 2131558929;
    public static int xml_7f0d0215 = 2131558933;
    public static int xml_7f0d0216 = 2131558934;
    public static int xml_7f0d0219 = 2131558937;
    /**
     * The order breaks here: 0x0036 follows 0x0219. Entries 0x0036 to 0x0060 alternate with 0x021A
     * to 0x021E before running in ascending order, so declaration order is not sorted.
     */
    public static int xml_7f0d0036 = 2131558454;
    public static int xml_7f0d021a = 2131558938;
    public static int xml_7f0d0041 = 2131558465;
    public static int xml_7f0d021b = 2131558939;
    public static int xml_7f0d005f = 2131558495;
    public static int xml_7f0d021e = 2131558942;
    public static int xml_7f0d0060 = 2131558496;
    public static int xml_7f0d0068 = 2131558504;
    public static int xml_7f0d006a = 2131558506;
    public static int xml_7f0d006b = 2131558507;
    public static int xml_7f0d006c = 2131558508;
    public static int xml_7f0d006d = 2131558509;
    public static int xml_7f0d006e = 2131558510;
    public static int xml_7f0d006f = 2131558511;
    public static int xml_7f0d0081 = 2131558529;
    public static int xml_7f0d0082 = 2131558530;
    public static int xml_7f0d0084 = 2131558532;
    public static int xml_7f0d0085 = 2131558533;
    public static int xml_7f0d0087 = 2131558535;
    public static int xml_7f0d0096 = 2131558550;
    public static int xml_7f0d00a1 = 2131558561;
    public static int xml_7f0d00b8 = 2131558584;
    public static int xml_7f0d00bd = 2131558589;
    public static int xml_7f0d00be = 2131558590;
    public static int xml_7f0d00c2 = 2131558594;
    public static int xml_7f0d00d7 = 2131558615;
    public static int xml_7f0d00e7 = 2131558631;
    public static int xml_7f0d00eb = 2131558635;
    /**
     * This last field, 0x0106, lies below the first field, 0x0109; the whole set spans 0x7F0D0036
     * to 0x7F0D021E.
     */
    public static int xml_7f0d0106 = 2131558662;
}
