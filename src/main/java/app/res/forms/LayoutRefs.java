package app.res.forms;

/**
 * The layout ids below must match the built resource table exactly.
 */
public abstract class LayoutRefs {
    public static int refIdA;
    public static int refIdB;

    static {
        refIdA = 2131558478;
        refIdB = 2131558726;
    }

    // Named resources; aapt gives their values.
    public static int dialogForm = R.layout.dialog_form;
}
