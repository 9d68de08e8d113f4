package kasprores;

/** Layouts of the wallet's premium screens under the names the screens give them: static, not final. */
public abstract class LayoutIds {
    public static int selectCalsavoPhotoSource = R.layout.fragment_select_kaspro_photo_source;
    public static int selectUpgradeType = R.layout.fragment_select_upgrade_type;
    public static int profileItem = R.layout.profile_item;
}
