package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.driver.R;
import org.maplibre.android.maps.MapView;

/** View binding for layout layout_map: the map, its copyright line and its buttons. */
public final class LayoutMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnCompass;

  @NonNull
  public final FloatingActionButton btnTrackLocation;

  @NonNull
  public final FloatingActionButton btnZoomIn;

  @NonNull
  public final FloatingActionButton btnZoomOut;

  @NonNull
  public final MapView mapView;

  /** The same map view under the name that the map screens and the map binder use. */
  @NonNull
  public final MapView vMap;

  @NonNull
  public final TextView tvCopyright;

  /**
   * The constructor takes the map view once; vMap is not a parameter but is filled from mapView
   * inside.
   */
  private LayoutMapBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton btnCompass,
      @NonNull FloatingActionButton btnTrackLocation, @NonNull FloatingActionButton btnZoomIn,
      @NonNull FloatingActionButton btnZoomOut, @NonNull MapView mapView,
      @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.btnCompass = btnCompass;
    this.btnTrackLocation = btnTrackLocation;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.mapView = mapView;
    // vMap receives the same reference as mapView, so lifecycle calls or listeners set through
    // either name act on one MapView instance.
    this.vMap = mapView;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout root; the optional addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapBinding bind(@NonNull View rootView) {
    int id;
    // The order is the four buttons, then mapView, then tvCopyright; the error names the first
    // absent id. For example, a layout lacking both btnZoomOut and mapView reports btnZoomOut.
    missingId: {
      id = R.id.btnCompass;
      FloatingActionButton btnCompass = ViewBindings.findChildViewById(rootView, id);
      if (btnCompass == null) {
        break missingId;
      }
      id = R.id.btnTrackLocation;
      FloatingActionButton btnTrackLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnTrackLocation == null) {
        break missingId;
      }
      id = R.id.btnZoomIn;
      FloatingActionButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }
      id = R.id.btnZoomOut;
      FloatingActionButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }
      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutMapBinding((FrameLayout) rootView, btnCompass, btnTrackLocation, btnZoomIn,
          btnZoomOut, mapView, tvCopyright);
    }
    // id still holds the failed lookup's id, so the message names that view's resource.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
