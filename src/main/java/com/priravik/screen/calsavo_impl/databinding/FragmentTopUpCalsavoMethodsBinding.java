/*
 * Binds the top-up methods layout: a LinearLayout root holding an included icon-and-text block, a
 * change-method text view, a RecyclerView and a ProgressBar. bind finds these four children in
 * that order and wraps the included block in its own IconTextBinding. It constructs the binding
 * only when all four are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.priravik.screen.calsavo_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding2.IconTextBinding;
import com.priravik.driver.R;

/** View binding for layout fragment_top_up_calsavo_methods: the top-up methods sheet: the chosen method, the list, its progress. */
public final class FragmentTopUpCalsavoMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included view with id selectedMethod; the views inside it are reached
   * through this binding rather than through fields of this class.
   */
  @NonNull
  public final IconTextBinding selectedMethod;

  @NonNull
  public final TextView tvChangeMethod;

  @NonNull
  public final RecyclerView rvMethods;

  @NonNull
  public final ProgressBar emptyProgress;

  private FragmentTopUpCalsavoMethodsBinding(@NonNull LinearLayout rootView, @NonNull IconTextBinding selectedMethod, @NonNull TextView tvChangeMethod, @NonNull RecyclerView rvMethods, @NonNull ProgressBar emptyProgress) {
    this.rootView = rootView;
    this.selectedMethod = selectedMethod;
    this.tvChangeMethod = tvChangeMethod;
    this.rvMethods = rvMethods;
    this.emptyProgress = emptyProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpCalsavoMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpCalsavoMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind to cast, where true
    // would return the parent; adding it afterwards gives the same tree but requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_top_up_calsavo_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpCalsavoMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectedMethod;
      // Looked up as a plain View because the include's root is passed whole to
      // IconTextBinding.bind; that call runs before tvChangeMethod is searched, so a failure there
      // comes before any later lookup.
      View selectedMethodView = ViewBindings.findChildViewById(rootView, id);
      if (selectedMethodView == null) {
        break missingId;
      }
      IconTextBinding selectedMethod = IconTextBinding.bind(selectedMethodView);

      id = R.id.tvChangeMethod;
      TextView tvChangeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMethod == null) {
        break missingId;
      }

      id = R.id.rvMethods;
      RecyclerView rvMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvMethods == null) {
        break missingId;
      }

      id = R.id.emptyProgress;
      ProgressBar emptyProgress = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgress == null) {
        break missingId;
      }

      return new FragmentTopUpCalsavoMethodsBinding((LinearLayout) rootView, selectedMethod, tvChangeMethod, rvMethods, emptyProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
