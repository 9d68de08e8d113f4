/*
 * Disposable tied to a View: the constructor registers it as the current disposable on
 * j_2.m(view), and dispose consults isCurrent before acting.
 */
package app.request;

import kotlinx.coroutines.Deferred;
import J1.j_2;

import android.view.View;

/** A [RequestDisposable] bound to a [view]; disposing it disposes the view's current request. */
public final class ViewDisposable  implements RequestDisposable {

    private final View view;

    private volatile Deferred<?> request;

    public ViewDisposable(View view, Deferred<?> request) {
        this.view = view;
        this.request = request;
        j_2.m(view).setCurrentDisposable(this);
    }

    public boolean isCurrent() {
        return j_2.m(view).c(this);
    }


    public void setRequest(Deferred<?> request) {
        this.request = request;
    }

    @Override
    public void dispose() {
        // Returns early when isCurrent is true; otherwise calls a on the view's j_2.m object.
        if (isCurrent()) return;
        j_2.m(view).a();

    }

}
