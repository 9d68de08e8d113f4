/*
 * Holds three reassignable static view resource ids taken from R.id.
 */
package app.resource;

public abstract class ViewIds {

	// ビューID１
	public static int firstId = R.id.label_map_layer;
	// ビューID２
	public static int secondId = R.id.button_zoom_extent;
	// ビューID３
	public static int thirdId = R.id.button_alert_all;
}
