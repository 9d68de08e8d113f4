/*
 * View ID ints used for view lookups: twenty-five literal values assigned in the static
 * initializer and thirty-eight fields copied from R.id. Every field is a mutable static rather
 * than a constant. Code reading one gets whatever value it holds at that moment, and none can
 * serve as a switch case label. The static block runs before the R.id field initializers because
 * it comes first in source order. The two groups are independent, so nothing reads one to set the
 * other.
 */
package app.res.ids;

public abstract class ViewIds {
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
        // viewIdA through viewIdY rise in letter order, from 2131362093 up to 2131363626. Some are
        // adjacent, such as viewIdA and viewIdB, which differ by 1. No code shown here relies on
        // that ordering.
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

    // Named resources; aapt gives their values.
    public static int actionsLayout = R.id.actionsLayout;
    /**
     * Each R.id field is copied once, when ViewIds initializes. If R changes after that, this
     * field does not follow it.
     */
    public static int callsignText = R.id.callsignText;
    public static int cancelButton = R.id.cancelButton;
    public static int chatBanView = R.id.chatBanView;
    public static int clearIcon = R.id.clearIcon;
    public static int closeButton = R.id.closeButton;
    public static int confirmButton = R.id.confirmButton;
    public static int container = R.id.container;
    public static int content = R.id.content;
    public static int contentContainer = R.id.contentContainer;
    public static int contentLayout = R.id.contentLayout;
    public static int divider = R.id.divider;
    public static int fadeOverlay = R.id.fadeOverlay;
    public static int footerLayout = R.id.footerLayout;
    public static int formSubtitle = R.id.formSubtitle;
    public static int formTitle = R.id.formTitle;
    public static int headerTitle = R.id.headerTitle;
    /**
     * ItemIds also has iconView, inputLayout and listView, set there as literals. The two classes
     * assign them separately, so a change in one does not reach the other.
     */
    public static int iconView = R.id.iconView;
    public static int includedLayout = R.id.includedLayout;
    public static int inputBar = R.id.inputBar;
    public static int inputContainer = R.id.inputContainer;
    public static int inputEdit = R.id.inputEdit;
    public static int inputLayout = R.id.inputLayout;
    public static int listView = R.id.listView;
    public static int messageInput = R.id.messageInput;
    public static int messageList = R.id.messageList;
    public static int nickText = R.id.nickText;
    public static int panel_header = R.id.panel_header;
    public static int recyclerView = R.id.recyclerView;
    public static int rememberCheckBox = R.id.rememberCheckBox;
    public static int rowSubtitle = R.id.rowSubtitle;
    public static int rowTitle = R.id.rowTitle;
    public static int rowValue = R.id.rowValue;
    public static int scrollToBottomButton = R.id.scrollToBottomButton;
    public static int sendButton = R.id.sendButton;
    public static int texts = R.id.texts;
    public static int unreadCounter = R.id.unreadCounter;
    public static int warningWidget = R.id.warningWidget;
}
