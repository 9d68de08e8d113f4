/*
 * Exposes R's view ids for list, icon, text and warning widgets as non-final static fields. Since
 * none of them is a compile-time constant, Java code cannot use them as switch case labels, and
 * each read returns whatever value was last assigned to the field.
 */
package mg;

import com.priravik.driver.R;

/**
 * Ids of views.
 */
public abstract class ViewIds {
    public static int actionListButton = R.id.actionListButton;
    public static int actionListRecycler = R.id.actionListRecycler;
    public static int buttonListButton = R.id.buttonListButton;
    public static int buttonListRecycler = R.id.buttonListRecycler;
    public static int checkBox = R.id.checkBox;
    /**
     * headerBinding and footerBinding are plain view ids taken from R.id, like the other fields.
     */
    public static int headerBinding = R.id.headerBinding;
    public static int extendedFab = R.id.extendedFab;
    public static int contentLayout = R.id.contentLayout;
    public static int coordinatorRecycler = R.id.coordinatorRecycler;
    public static int footerBinding = R.id.footerBinding;
    public static int iconView = R.id.iconView;
    public static int labelText = R.id.labelText;
    public static int firstIcon = R.id.firstIcon;
    public static int secondIcon = R.id.secondIcon;
    public static int thirdIcon = R.id.thirdIcon;
    public static int iconTitleText = R.id.iconTitleText;
    public static int dividerView = R.id.dividerView;
    public static int separatorView = R.id.separatorView;
    public static int subtitleText = R.id.subtitleText;
    public static int titleText = R.id.titleText;
    public static int warningWidget = R.id.warningWidget;
    public static int warningRecycler = R.id.warningRecycler;
}
