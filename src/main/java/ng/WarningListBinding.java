/*
 * Binds a FrameLayout root that holds an included header, a warning widget, a RecyclerView and an
 * included footer. The header and footer are turned into their own binding objects from the
 * included views, while the widget and the list are cast directly. Binding stops at the first
 * absent ID in that order and throws.
 */
package ng;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.driver.feature.systemnotifications.SystemNotificationWarningWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mg.ViewIds;
import s9.IncludedHeaderBinding;
import s9.IncludedLayoutBinding;

public final class WarningListBinding implements ViewBinding {

  @NonNull
  public final IncludedHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final FrameLayout rootView;

  /**
   * A custom view found by ViewIds.warningWidget. The cast fails with ClassCastException if a view
   * of another type carries that ID.
   */
  @NonNull
  public final SystemNotificationWarningWidget warningWidget;

  @NonNull
  public final IncludedLayoutBinding footerBinding;

  private WarningListBinding(@NonNull FrameLayout rootView,
      @NonNull IncludedHeaderBinding headerBinding,
      @NonNull SystemNotificationWarningWidget warningWidget, @NonNull RecyclerView recyclerView,
      @NonNull IncludedLayoutBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.warningWidget = warningWidget;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningListBinding bind(@NonNull View view) {
    // Resolves each required child view; throws naming the first missing ID.
    int id;
    missingId: {
      id = ViewIds.headerBinding;
      View headerBinding = ViewBindings.findChildViewById(view, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header's binding is built as soon as its view is found, so anything that call throws
      // surfaces before the warning widget is checked.
      IncludedHeaderBinding binding_headerBinding = IncludedHeaderBinding.bind(headerBinding);

      id = ViewIds.warningWidget;
      SystemNotificationWarningWidget warningWidget =
          (SystemNotificationWarningWidget) ViewBindings.findChildViewById(view, id);
      if (warningWidget == null) {
        break missingId;
      }

      id = ViewIds.warningRecycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerBinding;
      // The footer is looked up last, so a missing footer is reported only when the header, widget
      // and list all resolved.
      View footerBinding = ViewBindings.findChildViewById(view, id);
      if (footerBinding == null) {
        break missingId;
      }
      IncludedLayoutBinding binding_footerBinding = IncludedLayoutBinding.bind(footerBinding);

      // Reached only when all four lookups succeed. The cast of the root to FrameLayout is the
      // last step that can fail.
      return new WarningListBinding((FrameLayout) view, binding_headerBinding, warningWidget,
          recyclerView, binding_footerBinding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
