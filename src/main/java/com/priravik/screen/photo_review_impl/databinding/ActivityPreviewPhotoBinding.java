/*
 * Binds the activity_preview_photo layout, taking the layout and ids from the photo_review_impl
 * module's R class. The nineteen child views are: an image preview and a second ImageView, a
 * progress bar, a row with two rotate images, and a file-name text. Then come a requirements group
 * with a label and text, a file-comment group with a hint and text, a comment input, and a button
 * row with two buttons and a divider. inflate builds the tree and calls bind, which resolves the
 * ids in declaration order and throws on the first one that is absent. Every field is final and
 * set once in the private constructor.
 */
package com.priravik.screen.photo_review_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.priravik.screen.photo_review_impl.R;

/** View binding for layout activity_preview_photo. */
public final class ActivityPreviewPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoPreview;

  @NonNull
  public final ImageView pdfLegacyPreview;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * rotateLeft and rotateRight are found by searching the whole root, not this group, so the
   * binding holds the group and its two images as separate references.
   */
  @NonNull
  public final LinearLayout groupRotateButtons;

  @NonNull
  public final ImageView rotateLeft;

  @NonNull
  public final ImageView rotateRight;

  @NonNull
  public final TextView pdfFileName;

  @NonNull
  public final LinearLayout groupRequirements;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView requirements;

  @NonNull
  public final LinearLayout groupFileComment;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView fileComment;

  @NonNull
  public final LinearLayout layoutComments;

  @NonNull
  public final EditText commentsEditText;

  @NonNull
  public final LinearLayout btnGroup;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final Button buttonSend;

  /**
   * Plain View, so the class of the divider is not checked.
   */
  @NonNull
  public final View divider;

  /**
   * Twenty arguments in field order; bind passes them by position, so reordering a parameter
   * without changing the call can swap views of the same type without any error, for example label
   * and requirements, which are both TextView.
   */
  private ActivityPreviewPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoPreview, @NonNull ImageView pdfLegacyPreview, @NonNull ProgressBar progressIndicator, @NonNull LinearLayout groupRotateButtons, @NonNull ImageView rotateLeft, @NonNull ImageView rotateRight, @NonNull TextView pdfFileName, @NonNull LinearLayout groupRequirements, @NonNull TextView label, @NonNull TextView requirements, @NonNull LinearLayout groupFileComment, @NonNull TextView hint, @NonNull TextView fileComment, @NonNull LinearLayout layoutComments, @NonNull EditText commentsEditText, @NonNull LinearLayout btnGroup, @NonNull Button buttonAction, @NonNull Button buttonSend, @NonNull View divider) {
    this.rootView = rootView;
    this.photoPreview = photoPreview;
    this.pdfLegacyPreview = pdfLegacyPreview;
    this.progressIndicator = progressIndicator;
    this.groupRotateButtons = groupRotateButtons;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
    this.pdfFileName = pdfFileName;
    this.groupRequirements = groupRequirements;
    this.label = label;
    this.requirements = requirements;
    this.groupFileComment = groupFileComment;
    this.hint = hint;
    this.fileComment = fileComment;
    this.layoutComments = layoutComments;
    this.commentsEditText = commentsEditText;
    this.btnGroup = btnGroup;
    this.buttonAction = buttonAction;
    this.buttonSend = buttonSend;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Told not to attach, so the inflater returns this layout's root; addView afterwards attaches
    // it when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_preview_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so the throw below reports the first id in this order
      // that is absent; for example, if hint is missing, every id before it was found and none
      // after it was checked.
      id = R.id.photoPreview;
      ImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      id = R.id.pdfLegacyPreview;
      ImageView pdfLegacyPreview = ViewBindings.findChildViewById(rootView, id);
      if (pdfLegacyPreview == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.groupRotateButtons;
      LinearLayout groupRotateButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupRotateButtons == null) {
        break missingId;
      }

      id = R.id.rotateLeft;
      ImageView rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotateRight;
      ImageView rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      id = R.id.pdfFileName;
      TextView pdfFileName = ViewBindings.findChildViewById(rootView, id);
      if (pdfFileName == null) {
        break missingId;
      }

      id = R.id.groupRequirements;
      LinearLayout groupRequirements = ViewBindings.findChildViewById(rootView, id);
      if (groupRequirements == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.requirements;
      TextView requirements = ViewBindings.findChildViewById(rootView, id);
      if (requirements == null) {
        break missingId;
      }

      id = R.id.groupFileComment;
      LinearLayout groupFileComment = ViewBindings.findChildViewById(rootView, id);
      if (groupFileComment == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.fileComment;
      TextView fileComment = ViewBindings.findChildViewById(rootView, id);
      if (fileComment == null) {
        break missingId;
      }

      id = R.id.layoutComments;
      LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.commentsEditText;
      EditText commentsEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentsEditText == null) {
        break missingId;
      }

      id = R.id.btnGroup;
      LinearLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.buttonAction;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a LinearLayout; only descendants are
      // searched, so the root is cast instead of looked up.
      return new ActivityPreviewPhotoBinding((LinearLayout) rootView, photoPreview, pdfLegacyPreview, progressIndicator, groupRotateButtons, rotateLeft, rotateRight, pdfFileName, groupRequirements, label, requirements, groupFileComment, hint, fileComment, layoutComments, commentsEditText, btnGroup, buttonAction, buttonSend, divider);
    }
    // Reached only through a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
