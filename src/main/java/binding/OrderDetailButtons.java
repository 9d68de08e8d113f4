/*
 * Binds the order detail map's button panel. The panel holds three nested blocks (auction, request
 * and main actions), an auction divider and a statistics button. bind finds each block's root
 * view, checks that all five views are present, and then builds the nested bindings through each
 * block's own bind. So an error can come either from this class or from a nested block's check.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_order_detail_buttons: the order detail map's button panel. */
public final class OrderDetailButtons implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutOrderDetailAuctionBinding auction;

  @NonNull
  public final View auctionDivider;

  @NonNull
  public final LayoutOrderDetailRequestBinding request;

  @NonNull
  public final LayoutOrderDetailMainActionsBinding mainActions;

  @NonNull
  public final Button bStatistics;

  private OrderDetailButtons(@NonNull LinearLayout rootView,
      @NonNull LayoutOrderDetailAuctionBinding auction, @NonNull View auctionDivider,
      @NonNull LayoutOrderDetailRequestBinding request,
      @NonNull LayoutOrderDetailMainActionsBinding mainActions, @NonNull Button bStatistics) {
    this.rootView = rootView;
    this.auction = auction;
    this.auctionDivider = auctionDivider;
    this.request = request;
    this.mainActions = mainActions;
    this.bStatistics = bStatistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailButtons inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached solely by addView, which
    // throws for a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_order_detail_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailButtons bind(@NonNull View rootView) {
    // The blocks are fetched as plain Views because their own bind methods check their children
    // and do the casts.
    View auction = ViewBindings.findChildViewById(rootView, R.id.auction);
    View auctionDivider = ViewBindings.findChildViewById(rootView, R.id.auction_divider);
    View request = ViewBindings.findChildViewById(rootView, R.id.request);
    View mainActions = ViewBindings.findChildViewById(rootView, R.id.main_actions);
    Button bStatistics = ViewBindings.findChildViewById(rootView, R.id.b_statistics);
    // A missing block or button gives this one message, which does not say which view is missing.
    if (auction == null || auctionDivider == null || request == null || mainActions == null
        || bStatistics == null) {
      throw new NullPointerException("Missing required view in layout layout_order_detail_buttons");
    }
    // The nested binds run only after every top-level view is found. If a block's own child is
    // missing, that block's error is thrown instead of this one.
    return new OrderDetailButtons((LinearLayout) rootView,
        LayoutOrderDetailAuctionBinding.bind(auction), auctionDivider,
        LayoutOrderDetailRequestBinding.bind(request),
        LayoutOrderDetailMainActionsBinding.bind(mainActions), bStatistics);
  }
}
