/*
 * Binds fragment_profile_photo, whose root is a DraggableCoordinatorLayout, to its photo
 * container, full-size image and change-photo button. Only the three-argument inflate exists, so a
 * caller has to name the parent and say whether to attach. bind checks each child and throws on
 * the first one missing.
 */
package com.priravik.screen.profile_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priravik.driver.R;
import com.priravik.screen.profile_impl.DraggableCoordinatorLayout;

/** Binding for R.layout.fragment_profile_photo: the photo, its container and the change button. */
public final class FragmentProfilePhotoBinding implements ViewBinding {

    private final DraggableCoordinatorLayout rootView;

    public final LinearLayout photoContainer;

    public final ImageView fullPhoto;

    public final Button btnChangePhoto;

    private FragmentProfilePhotoBinding(DraggableCoordinatorLayout rootView,
            LinearLayout photoContainer, ImageView fullPhoto, Button btnChangePhoto) {
        this.rootView = rootView;
        this.photoContainer = photoContainer;
        this.fullPhoto = fullPhoto;
        this.btnChangePhoto = btnChangePhoto;
    }

    @Override
    public DraggableCoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentProfilePhotoBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the layout's root, with
        // layout params made for parent. addView attaches it only on request.
        View view = inflater.inflate(R.layout.fragment_profile_photo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentProfilePhotoBinding bind(View view) {
        // The root cast fails with ClassCastException if the given view is not a
        // DraggableCoordinatorLayout. The three lookups run in argument order, so photoContainer
        // is reported first when several are missing.
        return new FragmentProfilePhotoBinding((DraggableCoordinatorLayout) view,
                required(view, R.id.photoContainer),
                required(view, R.id.fullPhoto),
                required(view, R.id.btnChangePhoto));
    }

    private static <T extends View> T required(View root, int id) {
        // findChildViewById looks only below root, so a root that itself carries one of these ids
        // does not count as finding it.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
