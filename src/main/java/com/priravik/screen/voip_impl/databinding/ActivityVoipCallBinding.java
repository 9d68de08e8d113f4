/*
 * Binds the in-app call screen: a LinearLayout root with peer name and digits TextViews and
 * dialpad, route and hang-up Buttons. inflate creates the layout and passes its root to bind. bind
 * checks the five children in field order and stops at the first one absent, throwing with that
 * child's resource name. When every child is found it returns a holder whose view fields stay
 * fixed. Callers then reach the screen's labels and controls through those fields instead of
 * repeating the lookups.
 */
package com.priravik.screen.voip_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout activity_voip_call: the in-app call screen. */
public final class ActivityVoipCallBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvPeerName;

  @NonNull
  public final android.widget.TextView tvDigits;

  @NonNull
  public final android.widget.Button btnDialpad;

  @NonNull
  public final android.widget.Button btnRoute;

  @NonNull
  public final android.widget.Button btnHangUp;

  private ActivityVoipCallBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvPeerName, @NonNull android.widget.TextView tvDigits, @NonNull android.widget.Button btnDialpad, @NonNull android.widget.Button btnRoute, @NonNull android.widget.Button btnHangUp) {
    this.rootView = rootView;
    this.tvPeerName = tvPeerName;
    this.tvDigits = tvDigits;
    this.btnDialpad = btnDialpad;
    this.btnRoute = btnRoute;
    this.btnHangUp = btnHangUp;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoipCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoipCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the parent lends only layout params. The
    // explicit addView below is the one attachment and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voip_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoipCallBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so a break leaves the first missing id. For example,
    // with btnRoute absent, the break comes after btnDialpad is found, btnHangUp is never
    // searched, and the error names btnRoute.
    missingId: {
      id = R.id.tvPeerName;
      android.widget.TextView tvPeerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeerName == null) {
        break missingId;
      }

      id = R.id.tvDigits;
      android.widget.TextView tvDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvDigits == null) {
        break missingId;
      }

      id = R.id.btnDialpad;
      android.widget.Button btnDialpad = ViewBindings.findChildViewById(rootView, id);
      if (btnDialpad == null) {
        break missingId;
      }

      id = R.id.btnRoute;
      android.widget.Button btnRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRoute == null) {
        break missingId;
      }

      id = R.id.btnHangUp;
      android.widget.Button btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      // All five children were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException rather than the missing-view error.
      return new ActivityVoipCallBinding((android.widget.LinearLayout) rootView, tvPeerName, tvDigits, btnDialpad, btnRoute, btnHangUp);
    }
    // Only a break reaches this line, and getResourceName expands the stored id into its full name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
