package calsavo;

/** Layouts of the wallet screens under the names the screens give them. */
public abstract class LayoutIds {
    public static int ENTER_CALSAVO_CODE = R.layout.fragment_enter_kaspro_code;
}
