/*
 * View IDs for form items, kept as static ints that the class initializer assigns once. The fields
 * are not final, so they are read at runtime, and any code can reassign them.
 */
package app.res.forms;

public abstract class ItemIds {
    public static int amountEdit;
    public static int currencySpinner;
    public static int footerView;
    public static int headerView;
    public static int hintView;
    public static int iconView;
    public static int inputLayout;
    public static int labelView;
    public static int listView;
    public static int negativeButton;
    public static int optionsLayout;
    public static int positiveButton;
    public static int radioButton;
    public static int radioIcon;
    public static int valueView;

    static {
        // These values must stay equal to the IDs the app's resources define. With a wrong number,
        // findViewById returns null or a different view.
        amountEdit = 2131362013;
        currencySpinner = 2131362055;
        footerView = 2131362347;
        headerView = 2131362580;
        hintView = 2131362603;
        iconView = 2131362905;
        inputLayout = 2131362930;
        labelView = 2131363013;
        listView = 2131363062;
        negativeButton = 2131363221;
        optionsLayout = 2131363222;
        positiveButton = 2131363409;
        radioButton = 2131363425;
        radioIcon = 2131363426;
        valueView = 2131363586;
    }
}
