/*
 * Binds the call-to-client sheet: a LinearLayout root holding a title TextView and the
 * RecyclerView of phone methods. inflate creates it unattached and adds it to the parent only on
 * request. bind checks the two children in order and throws for the first one it cannot find.
 */
package com.priravik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding of layout/fragment_call_to_client.xml. */
public final class FragmentCallToClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final RecyclerView phoneMethods;

  private FragmentCallToClientBinding(@NonNull LinearLayout rootView, @NonNull TextView sheetTitle,
      @NonNull RecyclerView phoneMethods) {
    this.rootView = rootView;
    this.sheetTitle = sheetTitle;
    this.phoneMethods = phoneMethods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallToClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call_to_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallToClientBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the constructor straight to the shared
    // throw below, with id still set to the view looked up last.
    missingId: {
      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.phoneMethods;
      RecyclerView phoneMethods = ViewBindings.findChildViewById(rootView, id);
      if (phoneMethods == null) {
        break missingId;
      }

      // This cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than a missing-view message.
      return new FragmentCallToClientBinding((LinearLayout) rootView, sheetTitle, phoneMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
