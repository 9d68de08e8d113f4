/*
 * Gives typed access to the views of a dialog form layout whose root is a LinearLayout and which
 * has thirteen required children, from the two buttons and the amount field to the header, list
 * and text views. inflate and inflateWithParent build the view tree from LayoutRefs.dialogForm and
 * hand it to bind. bind looks up each child by its ItemIds id and either returns a fully populated
 * binding or throws, naming the first id it could not find. The binding holds no state beyond the
 * view references, so it is usable as soon as bind returns.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.driver.widget.edittext.FormatEditText;

import app.res.forms.ItemIds;
import app.res.forms.LayoutRefs;

/**
 * Instances are created only through bind, so every public view field below is non-null once a
 * binding exists. The fields are final and keep pointing at the same views for the life of the
 * binding.
 */
public final class DialogFormBinding implements ViewBinding {
    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final FormatEditText amountEdit;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatSpinner currencySpinner;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final MaterialTextView headerView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialTextView labelView;

    @NonNull
    public final MaterialTextView hintView;

    @NonNull
    public final MaterialTextView valueView;

    @NonNull
    public final MaterialTextView footerView;

    /**
     * Private so that bind is the only way in. It stores the references as given without checking
     * them, relying on bind having already rejected nulls.
     */
    private DialogFormBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final MaterialButton positiveButton,
            @NonNull final MaterialButton negativeButton,
            @NonNull final FormatEditText amountEdit,
            @NonNull final AppCompatImageView iconView,
            @NonNull final AppCompatSpinner currencySpinner,
            @NonNull final LinearLayout optionsLayout,
            @NonNull final RecyclerView listView,
            @NonNull final MaterialTextView headerView,
            @NonNull final TextInputLayout inputLayout,
            @NonNull final MaterialTextView labelView,
            @NonNull final MaterialTextView hintView,
            @NonNull final MaterialTextView valueView,
            @NonNull final MaterialTextView footerView
    ) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.amountEdit = amountEdit;
        this.iconView = iconView;
        this.currencySpinner = currencySpinner;
        this.optionsLayout = optionsLayout;
        this.listView = listView;
        this.headerView = headerView;
        this.inputLayout = inputLayout;
        this.labelView = labelView;
        this.hintView = hintView;
        this.valueView = valueView;
        this.footerView = footerView;
    }

    @NonNull
    public static DialogFormBinding bind(@NonNull final View rootView) {
        // The variable named positiveButton is reused to hold the id currently being looked up.
        // Each step overwrites it before the next lookup, so when a lookup returns null and
        // control falls out of the nested ifs, it still holds the id that failed.
        int positiveButton = ItemIds.positiveButton;

        // Lookups run in a fixed order, positive button first and footer last, and stop at the
        // first miss. findChildViewById searches the views below rootView, not rootView itself.
        final MaterialButton okButton = ViewBindings.findChildViewById(rootView, positiveButton);

        if (okButton != null) {
            positiveButton = ItemIds.negativeButton;

            final MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, positiveButton);

            if (cancelButton != null) {
                positiveButton = ItemIds.amountEdit;

                final FormatEditText inputNumber = ViewBindings.findChildViewById(rootView, positiveButton);

                if (inputNumber != null) {
                    positiveButton = ItemIds.iconView;

                    final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, positiveButton);

                    if (icon != null) {
                        positiveButton = ItemIds.currencySpinner;

                        final AppCompatSpinner distanceUnits = ViewBindings.findChildViewById(rootView, positiveButton);

                        if (distanceUnits != null) {
                            positiveButton = ItemIds.optionsLayout;

                            final LinearLayout llSelectPrice = ViewBindings.findChildViewById(rootView, positiveButton);

                            if (llSelectPrice != null) {
                                positiveButton = ItemIds.listView;

                                final RecyclerView rvCar = ViewBindings.findChildViewById(rootView, positiveButton);

                                if (rvCar != null) {
                                    positiveButton = ItemIds.headerView;

                                    final MaterialTextView title = ViewBindings.findChildViewById(rootView, positiveButton);

                                    if (title != null) {
                                        positiveButton = ItemIds.inputLayout;

                                        final TextInputLayout inputEditTextLayout = ViewBindings.findChildViewById(rootView, positiveButton);

                                        if (inputEditTextLayout != null) {
                                            positiveButton = ItemIds.labelView;

                                            final MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, positiveButton);

                                            if (subtitle != null) {
                                                positiveButton = ItemIds.hintView;

                                                final MaterialTextView info = ViewBindings.findChildViewById(rootView, positiveButton);

                                                if (info != null) {
                                                    positiveButton = ItemIds.valueView;

                                                    final MaterialTextView minPrice = ViewBindings.findChildViewById(rootView, positiveButton);

                                                    if (minPrice != null) {
                                                        positiveButton = ItemIds.footerView;

                                                        final MaterialTextView recommendedPrice = ViewBindings.findChildViewById(rootView, positiveButton);

                                                        if (recommendedPrice != null) {
                                                            // Reached only when all thirteen lookups succeeded.
                                                            // The cast assumes the layout's root is a
                                                            // LinearLayout, so a view of another type fails here
                                                            // with ClassCastException rather than with the
                                                            // missing-view message.
                                                            return new DialogFormBinding((LinearLayout) rootView, okButton, cancelButton, inputNumber, icon, distanceUnits, llSelectPrice, rvCar, title, inputEditTextLayout, subtitle, info, minPrice, recommendedPrice);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if every view up to the currency spinner is found but optionsLayout is not,
        // the id variable still holds ItemIds.optionsLayout. The message then carries that id's
        // resource name in package:type/entry form.
        final String missingId = rootView.getResources().getResourceName(positiveButton);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogFormBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogFormBinding inflateWithParent(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent, while the attaching is left to the next step.
        final View root = inflater.inflate(LayoutRefs.dialogForm, parent, false);

        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The view is attached before bind runs, so if a child is missing, the inflated view still
        // stays added to parent when bind throws.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        // Returns the same root that bind was given, typed as LinearLayout.
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;
}
