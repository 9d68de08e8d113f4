/*
 * Binds the commission parameter sheet: a LinearLayout root with a title, a description, the list
 * of choices and a confirm button. The same four views are stored twice, under tv/rv/btn names and
 * under the plain names title, subtitle, recycler and button, so code that uses either set of
 * names works on the same objects. bind finds each view in turn inside a labeled block and throws,
 * naming the id, at the first one missing.
 */
package com.priravik.screen.menu_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout fragment_change_commission_param: a commission parameter sheet: title, description, the choices and a confirm button. */
public final class FragmentChangeCommissionParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RecyclerView rvTariffs;

  @NonNull
  public final Button btnConfirm;

  /** The same views under the names the car sheet gives them. */
  @NonNull
  public final TextView title;

  /**
   * Same object as tvDescription: text set through subtitle shows in tvDescription, and the other
   * way round.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Same RecyclerView as rvTariffs; setting an adapter or layout manager through either name sets
   * it on the one list.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button button;

  /**
   * The alias fields are filled from the same arguments rather than looked up again, so both names
   * always point to the same view and no extra ids are needed in the layout.
   */
  private FragmentChangeCommissionParamBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull RecyclerView rvTariffs, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.rvTariffs = rvTariffs;
    this.btnConfirm = btnConfirm;
    this.title = tvTitle;
    this.subtitle = tvDescription;
    this.recycler = rvTariffs;
    this.button = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeCommissionParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeCommissionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater builds the root's layout parameters for it but does not attach
    // the root; addView runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_commission_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeCommissionParamBinding bind(@NonNull View rootView) {
    // The order of lookups decides which id is reported: tvTitle, tvDescription, rvTariffs,
    // btnConfirm. A layout missing both rvTariffs and btnConfirm is reported as missing rvTariffs.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.rvTariffs;
      RecyclerView rvTariffs = ViewBindings.findChildViewById(rootView, id);
      if (rvTariffs == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only here, after every lookup has succeeded; a root of
      // another type fails with a ClassCastException, not with the missing-view message.
      return new FragmentChangeCommissionParamBinding((LinearLayout) rootView, tvTitle, tvDescription, rvTariffs, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
