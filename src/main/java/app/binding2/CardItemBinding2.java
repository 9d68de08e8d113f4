/*
 * Holds typed references to every view of a card layout whose root is a MaterialCardView, built by
 * the static bind method from a view that is already inflated. bind looks up each child ID in a
 * fixed order, stops at the first one that is absent and throws a NullPointerException naming that
 * resource. Only when all are found does it call the private constructor. One child is wrapped in
 * a nested ImageTextHeaderBinding, so its inner views are reached through includedInfo rather than
 * through fields of this class.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.order.ui.CardViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Kept private and typed as MaterialCardView so getRoot can return the card without a cast; bind
   * sets it by casting the view it was given.
   */
  private final MaterialCardView rootView;

  public final LinearLayout actionLayout;

  public final LinearLayout bodyLayout;

  /**
   * Declared as plain View, as are separatorView, spacerTop and spacerBottom, because bind does
   * not cast these lookups; any view class with the matching ID is accepted.
   */
  public final View dividerView;

  /**
   * A binding object, not a view: it is built by ImageTextHeaderBinding.bind on the view found
   * under the includedInfo ID, so the header's inner views are reached through this field.
   */
  public final ImageTextHeaderBinding includedInfo;

  public final LinearLayout footerLayout;

  public final AppCompatImageView iconOne;

  public final AppCompatImageView iconTwo;

  public final AppCompatImageView iconThree;

  public final AppCompatImageView iconFour;

  public final View separatorView;

  public final ConstraintLayout contentLayout;

  public final View spacerTop;

  public final View spacerBottom;

  public final LinearLayout headerLayout;

  public final MaterialTextView amountText;

  public final MaterialTextView countText;

  public final MaterialTextView dateText;

  public final MaterialTextView detailText;

  public final MaterialTextView footerText;

  public final MaterialTextView linkText;

  public final MaterialTextView noteText;

  public final MaterialTextView priceText;

  public final MaterialTextView statusText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  /**
   * Private, so bind is the only way to get an instance, and every field is then non-null.
   * Arguments are positional and many share a type, for example eleven MaterialTextView parameters
   * in a row, so swapping two of them in the call at the end of bind would still compile and
   * silently mislabel views.
   */
  private CardItemBinding2(MaterialCardView rootView,
      LinearLayout actionLayout, LinearLayout bodyLayout, View dividerView,
      ImageTextHeaderBinding includedInfo, LinearLayout footerLayout,
      AppCompatImageView iconOne, AppCompatImageView iconTwo,
      AppCompatImageView iconThree, AppCompatImageView iconFour, View separatorView,
      ConstraintLayout contentLayout, View spacerTop, View spacerBottom,
      LinearLayout headerLayout, MaterialTextView amountText, MaterialTextView countText,
      MaterialTextView dateText, MaterialTextView detailText, MaterialTextView footerText,
      MaterialTextView linkText, MaterialTextView noteText, MaterialTextView priceText,
      MaterialTextView statusText, MaterialTextView subtitleText,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bodyLayout = bodyLayout;
    this.dividerView = dividerView;
    this.includedInfo = includedInfo;
    this.footerLayout = footerLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.separatorView = separatorView;
    this.contentLayout = contentLayout;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.headerLayout = headerLayout;
    this.amountText = amountText;
    this.countText = countText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.linkText = linkText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Maps an inflated card to a binding by looking up 25 child IDs in the order below; the root
   * itself is never matched, since findChildViewById only searches the root's children.
   */
  public static CardItemBinding2 bind(View rootView) {
    // Reassigned before each lookup so that, after a break, it still holds the ID that was not
    // found; the error path after the block reads it.
    int id;
    // Any missing view breaks out of this labeled block, skipping the return and falling through
    // to the exception, so the search stops at the first absent ID: if both bodyLayout and
    // titleText were missing, only bodyLayout would be reported.
    missingId: {
      id = CardViewIds.actionLayout;
      // The cast only checks the view's class; if a view with this ID exists but is not a
      // LinearLayout, a ClassCastException is thrown here rather than the missing-view error.
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = CardViewIds.bodyLayout;
      LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = CardViewIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = CardViewIds.includedInfo;
      View includedInfo = ViewBindings.findChildViewById(rootView, id);
      if (includedInfo == null) {
        break missingId;
      }
      // The nested binding is created right after its container is found, before footerLayout and
      // the later lookups run, and is stored as the includedInfo field.
      ImageTextHeaderBinding binding_includedInfo = ImageTextHeaderBinding.bind(includedInfo);

      id = CardViewIds.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = CardViewIds.iconOne;
      AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = CardViewIds.iconTwo;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = CardViewIds.iconThree;
      AppCompatImageView iconThree = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = CardViewIds.iconFour;
      AppCompatImageView iconFour = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = CardViewIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = CardViewIds.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = CardViewIds.spacerTop;
      View spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = CardViewIds.spacerBottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = CardViewIds.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = CardViewIds.amountText;
      MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = CardViewIds.countText;
      MaterialTextView countText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = CardViewIds.dateText;
      MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = CardViewIds.detailText;
      MaterialTextView detailText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = CardViewIds.footerText;
      MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = CardViewIds.linkText;
      MaterialTextView linkText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = CardViewIds.noteText;
      MaterialTextView noteText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = CardViewIds.priceText;
      MaterialTextView priceText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = CardViewIds.statusText;
      MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = CardViewIds.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CardViewIds.titleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after all 25 lookups succeed, so a card with a
      // different root class fails here with ClassCastException, not earlier.
      return new CardItemBinding2((MaterialCardView) rootView, actionLayout, bodyLayout,
          dividerView, binding_includedInfo, footerLayout, iconOne, iconTwo, iconThree, iconFour,
          separatorView, contentLayout, spacerTop, spacerBottom, headerLayout, amountText,
          countText, dateText, detailText, footerText, linkText, noteText, priceText, statusText,
          subtitleText, titleText);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child produces this same exception type, so only the message tells a caller
    // which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
