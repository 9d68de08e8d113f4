package res;

import androidx.annotation.DrawableRes;
import com.priravik.driver.R;

/**
 * Drawables of the order's price and options views. Not final, so users read the current value.
 */
public abstract class DrawableIds {
    @DrawableRes
    public static int paymentDone = R.drawable.payment_done;
    @DrawableRes
    public static int paymentInProgress = R.drawable.payment_in_progress;
    @DrawableRes
    public static int iconCollapse = R.drawable.arrow_up;
    @DrawableRes
    public static int iconExpand = R.drawable.arrow_down;
    @DrawableRes
    public static int optionPlaceholder = R.drawable.image_placeholder;
    @DrawableRes
    public static int photoPlaceholder = R.drawable.photo_placeholder;
    /** The premium upgrade camera's requirement icons and its flash button's two states. */
    @DrawableRes
    public static int driverIcon = R.drawable.ic_inspection_driver_photo;
    @DrawableRes
    public static int idCardIcon = R.drawable.id_card_icon;
    @DrawableRes
    public static int selfieIcon = R.drawable.ic_inspection_selfie;
    @DrawableRes
    public static int flashOnIcon = R.drawable.ic_flash_on;
    @DrawableRes
    public static int flashOffIcon = R.drawable.ic_flash_off;
}
