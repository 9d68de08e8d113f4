/*
 * Collects the views of a ConstraintLayout form into typed fields: a save button, three Groups, a
 * Space, two FormatEditText inputs, two TextInputLayouts, two RecyclerViews, six
 * MaterialTextViews, three dividers and one nested binding for an included header. bind checks
 * twenty-one ids one after another below the given root. It stops at the first id that finds
 * nothing and throws a NullPointerException carrying that id's resource name. When every lookup
 * succeeds, it casts the root and passes all the results to the private constructor, which only
 * stores them, and getRoot hands back that root.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.driver.widget.edittext.FormatEditText;

import resources.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements ViewBinding {

  /**
   * Kept private and returned through getRoot; it is the view passed to bind after the cast to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;
  public final MaterialButton saveButton;

  /**
   * The three Group fields are ConstraintLayout helper views that reference other views, and each
   * is found by its own id like any other child.
   */
  public final Group firstGroup;

  public final Group secondGroup;

  public final Group thirdGroup;

  /**
   * Not a View: it is whatever RemoteRepository.bind returned for the view found under
   * headerInclude.
   */
  public final RemoteRepository headerInclude;

  public final Space spacer;

  /**
   * amountInput and phoneInput share the FormatEditText type, so a mix-up between them compiles
   * and only shows at runtime.
   */
  public final FormatEditText amountInput;

  public final RecyclerView listView;

  public final RecyclerView attachmentList;

  public final FormatEditText phoneInput;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout emailLayout;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView descriptionText;

  public final MaterialTextView hintText;

  public final MaterialTextView errorText;

  public final MaterialTextView footerText;

  public final MaterialDivider firstDivider;

  public final MaterialDivider secondDivider;

  public final MaterialDivider thirdDivider;

  /**
   * Private, so bind is the only way to get an instance, and it never passes a null view here.
   */
  private FormScreenBinding(
      ConstraintLayout rootView,
      MaterialButton saveButton,
      Group firstGroup,
      Group secondGroup,
      Group thirdGroup,
      RemoteRepository headerInclude,
      Space spacer,
      FormatEditText amountInput,
      RecyclerView listView,
      RecyclerView attachmentList,
      FormatEditText phoneInput,
      TextInputLayout phoneLayout,
      TextInputLayout emailLayout,
      MaterialTextView titleText,
      MaterialTextView subtitleText,
      MaterialTextView descriptionText,
      MaterialTextView hintText,
      MaterialTextView errorText,
      MaterialTextView footerText,
      MaterialDivider firstDivider,
      MaterialDivider secondDivider,
      MaterialDivider thirdDivider
      ) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.headerInclude = headerInclude;
    this.spacer = spacer;
    this.amountInput = amountInput;
    this.listView = listView;
    this.attachmentList = attachmentList;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.emailLayout = emailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
    this.errorText = errorText;
    this.footerText = footerText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  public static FormScreenBinding bind(View rootView) {
    int id;
    // The order of these checks decides which id a failure reports. For example, with spacer and
    // errorText both absent, the message names spacer, because its check comes earlier.
    missingId: {
      id = Ids.saveButton;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = Ids.firstGroup;
      Group firstGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = Ids.secondGroup;
      Group secondGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = Ids.thirdGroup;
      Group thirdGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      // The include view is found like any other child and then wrapped at once by
      // RemoteRepository.bind. The later lookups still run after this, so a missing view further
      // down discards that nested binding.
      id = Ids.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // id is not changed by this call, so if the next lookup fails, the message names spacer, not
      // headerInclude.
      RemoteRepository binding_headerInclude = RemoteRepository.bind(headerInclude);

      id = Ids.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = Ids.amountInput;
      FormatEditText amountInput = (FormatEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = Ids.listView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = Ids.attachmentList;
      RecyclerView attachmentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = Ids.phoneInput;
      FormatEditText phoneInput = (FormatEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = Ids.phoneLayout;
      TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = Ids.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The titleText field comes from the id formTitleText; a separate layout uses cardTitleText
      // for its own title.
      id = Ids.formTitleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.descriptionText;
      MaterialTextView descriptionText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = Ids.hintText;
      MaterialTextView hintText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = Ids.errorText;
      MaterialTextView errorText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = Ids.footerText;
      MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.firstDivider;
      MaterialDivider firstDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = Ids.secondDivider;
      MaterialDivider secondDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = Ids.thirdDivider;
      MaterialDivider thirdDivider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      // Arguments match the constructor by position, and many share a type (three Groups, six
      // MaterialTextViews, three dividers), so swapping two of them still compiles but binds the
      // wrong view.
      return new FormScreenBinding((ConstraintLayout) rootView, saveButton, firstGroup, secondGroup,
          thirdGroup, binding_headerInclude, spacer, amountInput, listView, attachmentList,
          phoneInput, phoneLayout, emailLayout, titleText, subtitleText, descriptionText, hintText,
          errorText, footerText, firstDivider, secondDivider, thirdDivider);
    }
    // Reached only from a break, with id set to the lookup that failed, so the exception always
    // names exactly one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
