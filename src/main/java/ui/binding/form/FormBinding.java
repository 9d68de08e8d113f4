/*
 * Holds typed references to the views of one inflated form layout so callers reach them without
 * repeated lookups. inflate builds the view tree and hands it to bind, which looks up each
 * required child by id in a fixed order, binds the included footer through its own binding, and
 * fails on the first id it cannot find. Once construction succeeds, every field refers to a found
 * view.
 */
package ui.binding.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.driver.widget.edittext.FormatEditText;

import androidx.viewbinding.ViewBindings;

import res.ids.LayoutIds;
import res.ids.ViewIds;

import ui.binding.profile.ProfileFooterBinding;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Binding for an included sub-layout, built by ProfileFooterBinding.bind from the view found
   * under its id.
   */
  public final ProfileFooterBinding includedBinding;

  public final MaterialButton actionButton;

  public final LinearLayout containerLayout;

  public final MaterialTextView titleText;

  public final FormatEditText amountInput;

  public final FormatEditText numberInput;

  public final TextInputLayout amountLayout;

  public final AppCompatSpinner spinner;

  public final TextInputLayout noteLayout;

  public final MaterialTextView hintText;

  /**
   * Private, so instances come only from bind after every view was found.
   */
  private FormBinding(LinearLayout rootView, ProfileFooterBinding includedBinding,
      MaterialButton actionButton, LinearLayout containerLayout,
      MaterialTextView titleText, FormatEditText amountInput,
      FormatEditText numberInput, TextInputLayout amountLayout,
      AppCompatSpinner spinner, TextInputLayout noteLayout,
      MaterialTextView hintText) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.amountInput = amountInput;
    this.numberInput = numberInput;
    this.amountLayout = amountLayout;
    this.spinner = spinner;
    this.noteLayout = noteLayout;
    this.hintText = hintText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root, so the root's layout_
   * attributes are not applied.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards still lets parent generate layout
    // params for the root; parent must be non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(LayoutIds.layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id; a view of the wrong type instead
   * fails its cast with ClassCastException.
   */
  public static FormBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // naming the view that was missing.
    missingId: {
      id = ViewIds.includedBinding;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The footer's own bind checks its children and can throw before the remaining views are
      // looked up.
      ProfileFooterBinding binding_includedBinding = ProfileFooterBinding.bind(includedBinding);

      id = ViewIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.containerLayout;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.amountInput;
      FormatEditText amountInput = (FormatEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.numberInput;
      FormatEditText numberInput = (FormatEditText) ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = ViewIds.amountLayout;
      TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ViewIds.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.noteLayout;
      TextInputLayout noteLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      MaterialTextView hintText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new FormBinding((LinearLayout) rootView, binding_includedBinding, actionButton,
          containerLayout, titleText, amountInput, numberInput, amountLayout, spinner, noteLayout,
          hintText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
