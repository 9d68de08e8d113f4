/*
 * Binds item_online_tile, a FrameLayout root with one CheckBox, through inflate or bind. With only
 * one id to check, bind needs no labeled block and throws at once if the checkbox is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout item_online_tile. */
public final class ItemOnlineTileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup is unchecked: a view under this id that is not a CheckBox throws ClassCastException
   * in bind.
   */
  @NonNull
  public final CheckBox checkbox;

  private ItemOnlineTileBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must supply parent and attachToParent; a null parent combined with true fails at
   * addView.
   */
  @NonNull
  public static ItemOnlineTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_online_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineTileBinding bind(@NonNull View rootView) {
    int id = R.id.checkbox;
    CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
    if (checkbox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only with a non-null checkbox; the root cast requires a FrameLayout.
    return new ItemOnlineTileBinding((FrameLayout) rootView, checkbox);
  }
}
