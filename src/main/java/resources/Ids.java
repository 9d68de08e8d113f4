/*
 * Each field starts as the R.id value of the same name when the class loads. Because the fields
 * are not final, Java does not fold them into readers as compile-time constants: any assignment
 * here is seen by every later read, and the fields cannot serve as switch case labels.
 */
package resources;

/**
 * Resource ids of views and navigation actions, as in ViewIds: static, not final.
 */
public abstract class Ids {
    /**
     * actionStartToAnnouncement and actionStartToAnnouncements are separate R.id entries, one
     * letter apart, so picking the wrong one of the pair targets a different id.
     */
    public static int actionStartToAnnouncement = R.id.actionStartToAnnouncement;
    public static int actionStartToAnnouncements = R.id.actionStartToAnnouncements;
    public static int amountInput = R.id.amountInput;
    public static int attachmentList = R.id.attachmentList;
    public static int bottomList = R.id.bottomList;
    public static int cancelButton = R.id.cancelButton;
    public static int cardTitleText = R.id.cardTitleText;
    public static int confirmButton = R.id.confirmButton;
    public static int descriptionText = R.id.descriptionText;
    public static int emailLayout = R.id.emailLayout;
    public static int errorText = R.id.errorText;
    public static int firstDivider = R.id.firstDivider;
    public static int firstGroup = R.id.firstGroup;
    public static int footerText = R.id.footerText;
    public static int formTitleText = R.id.formTitleText;
    public static int headerInclude = R.id.headerInclude;
    public static int hintText = R.id.hintText;
    public static int iconImage = R.id.iconImage;
    public static int label = R.id.label;
    public static int listView = R.id.listView;
    /**
     * navHostFragment and nav_host are two distinct R.id entries, not two names for one view, so
     * each screen must read the one its layout declares.
     */
    public static int navHostFragment = R.id.navHostFragment;
    public static int nav_host = R.id.nav_host;
    public static int optionsLayout = R.id.optionsLayout;
    public static int phoneInput = R.id.phoneInput;
    public static int phoneLayout = R.id.phoneLayout;
    public static int radioButton = R.id.radioButton;
    public static int recyclerView = R.id.recyclerView;
    public static int saveButton = R.id.saveButton;
    public static int secondDivider = R.id.secondDivider;
    public static int secondGroup = R.id.secondGroup;
    public static int spacer = R.id.spacer;
    public static int stationsMapToStation = R.id.stationsMapToStation;
    public static int subtitleText = R.id.subtitleText;
    public static int tableLayout = R.id.tableLayout;
    public static int textView = R.id.textView;
    public static int thirdDivider = R.id.thirdDivider;
    public static int thirdGroup = R.id.thirdGroup;
    /**
     * timePickerGraph is taken from R.id, while NavGraphs keeps graph resources under R.xml; the
     * two classes hold different kinds of id.
     */
    public static int timePickerGraph = R.id.timePickerGraph;
    public static int toolbarInclude = R.id.toolbarInclude;
    public static int topList = R.id.topList;
}
