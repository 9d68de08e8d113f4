package app.request;

import Bk.M_2;
import J1.j_2;

import android.view.View;

/** A [RequestDisposable] bound to a [view]; disposing it disposes the view's current request. */
public final class ViewDisposable  implements RequestDisposable {

    private final View view;

    private volatile M_2 request;

    public ViewDisposable(View view, M_2 request) {
        this.view = view;
        this.request = request;
    }

    public boolean isCurrent() {
        return j_2.m(view).c(this);
    }


    public void setRequest(M_2 request) {
        this.request = request;
    }

    @Override
    public void dispose() {
        if (isCurrent()) return;
        j_2.m(view).a();

    }

}
