/*
 * Binds menu_group, whose root is a CardView holding seven required children: two LinearLayout
 * header containers, two TextViews, two ImageViews and the itemsContainer LinearLayout. Both
 * inflate overloads create the card detached, add it to the parent on request, and call bind. bind
 * resolves the seven ids in a fixed order and builds the binding only when all are found. The
 * binding holds references only; it does not switch any header or arrow itself.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.driver.R;

/** View binding for layout menu_group: a menu group's card with its titles, arrows and rows. */
public final class MenuGroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView iconDropUp;

  @NonNull
  public final LinearLayout collapseTitleContent;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView iconDropDown;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * The constructor is private, so each instance comes from bind and every field is non-null.
   */
  private MenuGroupBinding(@NonNull CardView rootView, @NonNull LinearLayout titleContent,
      @NonNull TextView title, @NonNull ImageView iconDropUp,
      @NonNull LinearLayout collapseTitleContent, @NonNull TextView expandableText,
      @NonNull ImageView iconDropDown, @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.titleContent = titleContent;
    this.title = title;
    this.iconDropUp = iconDropUp;
    this.collapseTitleContent = collapseTitleContent;
    this.expandableText = expandableText;
    this.iconDropDown = iconDropDown;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card itself; the optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuGroupBinding bind(@NonNull View rootView) {
    int id;
    // The order is titleContent, title, iconDropUp, collapseTitleContent, expandableText,
    // iconDropDown, itemsContainer. For example, a layout missing only itemsContainer passes six
    // lookups and then throws naming itemsContainer.
    missingId: {
      id = R.id.titleContent;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.iconDropUp;
      ImageView iconDropUp = ViewBindings.findChildViewById(rootView, id);
      if (iconDropUp == null) {
        break missingId;
      }
      id = R.id.collapseTitleContent;
      LinearLayout collapseTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (collapseTitleContent == null) {
        break missingId;
      }
      id = R.id.expandableText;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }
      id = R.id.iconDropDown;
      ImageView iconDropDown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropDown == null) {
        break missingId;
      }
      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }
      // The root must be a CardView, not a LinearLayout like most other bindings here, or this
      // cast throws ClassCastException.
      return new MenuGroupBinding((CardView) rootView, titleContent, title, iconDropUp,
          collapseTitleContent, expandableText, iconDropDown, itemsContainer);
    }
    // id holds the failed lookup's id, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
