package h;

/**
 * Minified name of AppCompat's drawable resource ids as the layer-drawable helper reads them:
 * I is the list item's pressed/focused selector that lies over a coloured background.
 */
public final class a_2 {
    public static final int I = androidx.appcompat.R.drawable.abc_item_background_holo_light;

    private a_2() {
    }
}
