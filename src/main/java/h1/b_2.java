package h1;

import android.view.View;

/** Minified name of androidx.viewbinding's ViewBindings. */
public final class b_2 {
  private b_2() {}

  /** ViewBindings.findChildViewById: the view with the id under rootView, or null. */
  public static <T extends View> T a(View rootView, int id) {
    return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
  }
}
