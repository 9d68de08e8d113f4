/*
 * Binds the auction block of the order detail button panel: an info icon, an info text and two
 * price buttons. There is no inflate method, only bind. OrderDetailButtons calls bind on the
 * auction view it found inside its own layout, so this block is never inflated by itself.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout layout_order_detail_auction: the order detail map's auction block. */
public final class LayoutOrderDetailAuctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAuctionInfo;

  @NonNull
  public final TextView auctionInfoText;

  @NonNull
  public final Button recommendedPrice;

  @NonNull
  public final Button customPrice;

  private LayoutOrderDetailAuctionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icAuctionInfo, @NonNull TextView auctionInfoText,
      @NonNull Button recommendedPrice, @NonNull Button customPrice) {
    this.rootView = rootView;
    this.icAuctionInfo = icAuctionInfo;
    this.auctionInfoText = auctionInfoText;
    this.recommendedPrice = recommendedPrice;
    this.customPrice = customPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailAuctionBinding bind(@NonNull View rootView) {
    // All four lookups run before any of them is checked.
    ImageView icAuctionInfo = ViewBindings.findChildViewById(rootView, R.id.ic_auction_info);
    TextView auctionInfoText = ViewBindings.findChildViewById(rootView, R.id.auction_info_text);
    Button recommendedPrice = ViewBindings.findChildViewById(rootView, R.id.recommended_price);
    Button customPrice = ViewBindings.findChildViewById(rootView, R.id.custom_price);
    // A single check covers all four views, so the message names the layout rather than the view
    // that is missing. One absent view gives the same error as four.
    if (icAuctionInfo == null || auctionInfoText == null || recommendedPrice == null
        || customPrice == null) {
      throw new NullPointerException("Missing required view in layout layout_order_detail_auction");
    }
    // rootView must be a LinearLayout, or the cast throws ClassCastException.
    return new LayoutOrderDetailAuctionBinding((LinearLayout) rootView, icAuctionInfo,
        auctionInfoText, recommendedPrice, customPrice);
  }
}
