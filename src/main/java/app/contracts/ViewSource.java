/*
 * Lets implementers supply two views: an anchor view and a target view.
 */
package app.contracts;

import android.view.View;

@SuppressWarnings("unused")
public interface ViewSource
{
    View getAnchorView();

    View getTargetView();
}
