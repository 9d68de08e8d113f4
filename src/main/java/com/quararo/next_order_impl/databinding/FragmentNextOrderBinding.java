/*
 * Holds the views of fragment_next_order: a LinearLayout root with the timer, the address and
 * price texts and the cancel and accept buttons. Only the three-argument inflate exists here; it
 * inflates unattached, attaches on request and then calls bind, which looks up each child by id.
 */
package com.quararo.next_order_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.priravik.driver.R;

/** View binding for layout fragment_next_order: the offered order, its countdown and the two answers. */
public final class FragmentNextOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvAddresses;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnAccept;

  private FragmentNextOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimer,
      @NonNull TextView tvAddresses, @NonNull TextView tvPrice, @NonNull Button btnCancel,
      @NonNull Button btnAccept) {
    this.rootView = rootView;
    this.tvTimer = tvTimer;
    this.tvAddresses = tvAddresses;
    this.tvPrice = tvPrice;
    this.btnCancel = btnCancel;
    this.btnAccept = btnAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNextOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_next_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNextOrderBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a layout with another root type fails here with
    // ClassCastException; the children are taken with findViewById in constructor order.
    return new FragmentNextOrderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvTimer), rootView.findViewById(R.id.tvAddresses),
        rootView.findViewById(R.id.tvPrice), rootView.findViewById(R.id.btnCancel),
        rootView.findViewById(R.id.btnAccept));
  }
}
