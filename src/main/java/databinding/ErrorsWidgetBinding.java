/*
 * Binds the four badge TextViews of a merge layout, which has no root view of its own, so the
 * parent ViewGroup the layout is inflated into serves as the binding root. inflate adds the
 * layout's children directly to that parent and then passes the parent to bind. bind looks up each
 * badge by id and builds the binding only when all four are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout errors_widget (a merge layout): the connection and GPS badges. */
public final class ErrorsWidgetBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, rather than a view from the
   * layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView gpsError;

  @NonNull
  public final TextView noGps;

  @NonNull
  public final TextView noconnection;

  @NonNull
  public final TextView serverfault;

  private ErrorsWidgetBinding(@NonNull View rootView, @NonNull TextView gpsError,
      @NonNull TextView noGps, @NonNull TextView noconnection, @NonNull TextView serverfault) {
    this.rootView = rootView;
    this.gpsError = gpsError;
    this.noGps = noGps;
    this.noconnection = noconnection;
    this.serverfault = serverfault;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent is rejected before
    // inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.errors_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorsWidgetBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so after a break the error still names the first missing view:
    // if gpsError is found but noGps is not, the message carries the resource name of noGps.
    int id;
    missingId: {
      id = R.id.gpsError;
      TextView gpsError = ViewBindings.findChildViewById(rootView, id);
      if (gpsError == null) {
        break missingId;
      }

      id = R.id.noGps;
      TextView noGps = ViewBindings.findChildViewById(rootView, id);
      if (noGps == null) {
        break missingId;
      }

      id = R.id.noconnection;
      TextView noconnection = ViewBindings.findChildViewById(rootView, id);
      if (noconnection == null) {
        break missingId;
      }

      id = R.id.serverfault;
      TextView serverfault = ViewBindings.findChildViewById(rootView, id);
      if (serverfault == null) {
        break missingId;
      }

      return new ErrorsWidgetBinding(rootView, gpsError, noGps, noconnection, serverfault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
