package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the form screen's included header layout (FormScreenBinding.headerInclude):
 * nothing in the header is looked up, so only its root is bound.
 */
public final class RemoteRepository implements ViewBinding {

  private final View rootView;

  private RemoteRepository(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RemoteRepository bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RemoteRepository(rootView);
  }
}
