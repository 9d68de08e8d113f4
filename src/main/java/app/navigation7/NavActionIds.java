/*
 * Copies resource ids from R.id into mutable static ints, so code can refer to these actions and
 * views through this class. R is not imported, so it resolves to app.navigation7.R. Each field
 * takes its value when the class initializes. Because the fields are not final, they are not
 * compile-time constants: Java switch case labels can't use them, and any code can reassign one.
 */
package app.navigation7;

/**
 * Ids of navigation actions and of the views of those screens: static, not final.
 */
public abstract class NavActionIds {
    /**
     * Fields are in alphabetical order of their R.id names, with uppercase before lowercase
     * (ivCardStateth before ivIcon). A new id belongs at its place by name.
     */
    public static int actionActivateToPersonalInfo = R.id.actionActivateToPersonalInfo;
    public static int actionActivateToPhotoDetail = R.id.actionActivateToPhotoDetail;
    public static int actionActivateToSelectPhotoSource = R.id.actionActivateToSelectPhotoSource;
    public static int actionOnboardingToStartActivate = R.id.actionOnboardingToStartActivate;
    public static int actionPhotoDetailToSelectPhotoSource = R.id.actionPhotoDetailToSelectPhotoSource;
    public static int actionPreviewToSelectPhotoSource = R.id.actionPreviewToSelectPhotoSource;
    public static int actionPreviewToStart = R.id.actionPreviewToStart;
    public static int actionSelectSourceToGalleryPreview = R.id.actionSelectSourceToGalleryPreview;
    /**
     * cashOutCalsavoToken is a separate id from cashOutCalsavo, not derived from it.
     */
    public static int cashOutCalsavo = R.id.cashOutCalsavo;
    public static int cashOutCalsavoToken = R.id.cashOutCalsavoToken;
    /**
     * Reassigning a field changes only what later readers of this class see; R.id itself keeps its
     * value.
     */
    public static int checkMe = R.id.checkMe;
    public static int emailField = R.id.emailField;
    public static int enterCodeAction = R.id.enterCodeAction;
    public static int etEmail = R.id.etEmail;
    public static int icon1 = R.id.icon1;
    public static int icon2 = R.id.icon2;
    public static int ilEmail = R.id.ilEmail;
    public static int ilPassword = R.id.ilPassword;
    public static int imgContact = R.id.imgContact;
    public static int ivCardStateth = R.id.ivCardStateth;
    public static int ivIcon = R.id.ivIcon;
    public static int loggingAction = R.id.loggingAction;
    public static int photoFeature = R.id.photoFeature;
    public static int progressLoader = R.id.progressLoader;
    public static int rowDivider = R.id.rowDivider;
    public static int tvCaption = R.id.tvCaption;
    public static int tvLabel = R.id.tvLabel;
    public static int tvManagerPosition = R.id.tvManagerPosition;
    public static int tvMyTrips = R.id.tvMyTrips;
    public static int tvName = R.id.tvName;
    public static int tvPhoneTitle = R.id.tvPhoneTitle;
    public static int tvPosition = R.id.tvPosition;
    public static int tvTitle = R.id.tvTitle;
}
