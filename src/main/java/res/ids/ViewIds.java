/*
 * Copies R.id view IDs into public static fields so other code can refer to them through ViewIds.
 * The first group carries @IdRes for lint checks. The second group is plain int, so lint does not
 * check it as view IDs.
 */
package res.ids;

import androidx.annotation.IdRes;

public abstract class ViewIds {

    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be used as switch case labels, and any code can overwrite them.
     */
    @IdRes
    public static int mainThemeRadioButton = R.id.main_theme_radio_button;
    @IdRes
    public static int menuItemAbout = R.id.menu_item_about;
    @IdRes
    public static int textInputLayout = R.id.textInputLayout;
    @IdRes
    public static int iconArrow = R.id.icon_arrow;
    @IdRes
    public static int notActiveTab = R.id.not_active_tab;
    @IdRes
    public static int pager = R.id.pager;
    @IdRes
    public static int settingIcon = R.id.setting_icon;
    @IdRes
    public static int title = R.id.title;
    @IdRes
    public static int titleHeightReference = R.id.title_height_reference;
    @IdRes
    public static int videoWrapper = R.id.video_wrapper;

    // Named resources; aapt gives their values.
    public static int actionButton = R.id.actionButton;
    public static int amountInput = R.id.amountInput;
    public static int amountLayout = R.id.amountLayout;
    public static int containerLayout = R.id.containerLayout;
    public static int hintText = R.id.hintText;
    public static int includedBinding = R.id.includedBinding;
    public static int noteLayout = R.id.noteLayout;
    public static int numberInput = R.id.numberInput;
    public static int spinner = R.id.spinner;
    public static int titleText = R.id.titleText;
}
