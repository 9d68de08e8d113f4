package app.drawables;

import com.priravik.driver.R;

/** Drawables of the photo source sheet. */
public abstract class DrawableIds {
    public static int iconCamera = R.drawable.icon_camera;
    public static int iconGallery = R.drawable.icon_gallery;
    public static int iconPdf = R.drawable.icon_pdf;
}
