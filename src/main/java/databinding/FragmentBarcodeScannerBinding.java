/*
 * Binds the barcode scanner screen under a FrameLayout root: a camera view, a scanner overlay, a
 * rectangles overlay, a back button and an error text. Only the three-argument inflate exists, so
 * callers always choose the parent and whether to attach. bind searches the root for each id in
 * turn, stops at the first missing view and reports its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;
import io.fotoapparat.view.CameraView;
import scanner.RectanglesView;
import scanner.ScannerView;

/** View binding for layout fragment_barcode_scanner. */
public final class FragmentBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final RectanglesView rectanglesView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvError;

  private FragmentBarcodeScannerBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView, @NonNull ScannerView scannerView, @NonNull RectanglesView rectanglesView, @NonNull ImageView btnBack, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.scannerView = scannerView;
    this.rectanglesView = rectanglesView;
    this.btnBack = btnBack;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to obtain layout params; the view is attached by addView, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraView;
      // The generic result of findChildViewById is cast to the declared type at assignment, so a
      // view with this id but a different class fails with a ClassCastException rather than a
      // null.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.scannerView;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.rectanglesView;
      RectanglesView rectanglesView = ViewBindings.findChildViewById(rootView, id);
      if (rectanglesView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children have been found.
      return new FragmentBarcodeScannerBinding((FrameLayout) rootView, cameraView, scannerView, rectanglesView, btnBack, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
