/*
 * Binds the item_commission_param layout, whose LinearLayout root holds a RadioButton and a title
 * TextView, to two public fields. inflate builds the views without letting the inflater attach
 * them and then calls bind. bind finds rbSelected first and tvTitle second, and builds the holder
 * only when both exist.
 */
package com.priravik.screen.menu_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_commission_param: one tariff choice. */
public final class ItemCommissionParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvTitle;

  private ItemCommissionParamBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbSelected, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbSelected = rbSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommissionParamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no parent supplies layout params for the root,
    // so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommissionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_commission_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommissionParamBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id; for example, if rbSelected
    // is found but tvTitle is not, the message uses tvTitle's resource name.
    missingId: {
      id = R.id.rbSelected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // ClassCastException if the root is not a LinearLayout; children are searched below the
      // root, so the root itself is never matched by id.
      return new ItemCommissionParamBinding((LinearLayout) rootView, rbSelected, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
