/*
 * Binds the page_intercity_order layout, whose FrameLayout root holds title, subtitle and price
 * texts, an address list, tabs with a pager, a loading frame and an included progress layout.
 * inflate creates the tree and passes its root to bind. bind resolves every child by id in a fixed
 * order and either returns a complete binding or throws, never a partial one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout page_intercity_order. */
public final class FragmentCurrentSharedOrderBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView price;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView addressList;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final android.widget.FrameLayout progressFragmentLoad;

  /**
   * Holds a binding of the included layout rather than a view, so its children are reached through
   * it; its root is the view found under the progressLayout id.
   */
  @NonNull
  public final ViewProgressBinding progressLayout;

  private FragmentCurrentSharedOrderBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull android.widget.TextView price, @NonNull androidx.recyclerview.widget.RecyclerView addressList, @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull android.widget.FrameLayout progressFragmentLoad, @NonNull ViewProgressBinding progressLayout) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.addressList = addressList;
    this.tabs = tabs;
    this.pager = pager;
    this.progressFragmentLoad = progressFragmentLoad;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSharedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSharedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params and attaching happens below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.page_intercity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSharedOrderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. On the first null the block is left with id still naming that
    // view, and the later views are not checked.
    missingId: {
      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.price;
      android.widget.TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.addressList;
      // findChildViewById searches below rootView, not rootView itself. Its result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      androidx.recyclerview.widget.RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.tabs;
      com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.progressFragmentLoad;
      android.widget.FrameLayout progressFragmentLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressFragmentLoad == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // Reached only once the included root was found; the nested binding is built from that view
      // alone.
      ViewProgressBinding binding_progressLayout = ViewProgressBinding.bind(progressLayout);

      return new FragmentCurrentSharedOrderBinding((android.widget.FrameLayout) rootView, title, subtitle, price, addressList, tabs, pager, progressFragmentLoad, binding_progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
