/*
 * Binds item_option_text, a LinearLayout root over a TextView, an ImageView, a TextInputLayout and
 * a TextInputEditText, held in the fields b, c, d and e. inflate creates the tree detached, adds
 * it to parent if asked, and passes it to bind. bind resolves the four ids in that order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.driver.R;

/** View binding for layout item_option_text: b description, c icon, d the field's layout, e the field. */
public final class ItemOptionTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextInputLayout d;

  @NonNull
  public final TextInputEditText e;

  private ItemOptionTextBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull ImageView c, @NonNull TextInputLayout d, @NonNull TextInputEditText e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemOptionTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_option_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionTextBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order b, c, d, e; the first id not found is left in id and named in the
    // exception.
    missingId: {
      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      // The generic lookup is unchecked, so a view under id d that is not a TextInputLayout throws
      // ClassCastException here instead of a missing-view error.
      TextInputLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextInputEditText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // Constructed only when all four children exist.
      return new ItemOptionTextBinding((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
