/*
 * Gives click listeners shared helpers for non-cancelable MessageDialogs with a positive and a
 * neutral button. Each helper resolves the hosting FragmentActivity from the given context.
 * showDialog and showSimpleDialog both go through showConfirmDialog. showMessageDialog follows the
 * same steps but takes the positive label as a literal string. Both dialog builders throw a
 * RuntimeException when the resolved activity does not implement ConnectionListener.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.analytics.orders.MessageDialog;
import app.ui.helpers.ContextUtilsKt;
import app.resources3.StringIds;

import com.priravik.driver.service.ConnectionListener;

import kotlin.jvm.functions.Function0;

public abstract class BaseClickListener implements View.OnClickListener {

    /**
     * The titleId argument becomes the dialog message, not its title, and the dialog gets no title
     * because 0 is passed on. A titleId of 0 yields a null message, which showConfirmDialog
     * replaces with the generic on-work error text.
     */
    protected void showDialog(Context context, int titleId, int positiveTextId, int negativeTextId, Function0 callback) {
        String message = titleId == 0 ? null : context.getString(titleId);
        showConfirmDialog(context, 0, message, positiveTextId, negativeTextId, callback, null);
    }

    /**
     * A titleId of 0 means no title, an empty or null message falls back to the on-work error
     * string, and a negativeTextId of 0 labels the neutral button with the close string. callback
     * runs on the positive button and neutralCallback on the neutral one.
     */
    protected void showConfirmDialog(Context context,
                                     int titleId,
                                     String message,
                                     int positiveTextId,
                                     int negativeTextId,
                                     Function0 callback,
                                     Function0 neutralCallback) {

        final Context fragmentActivity = ContextUtilsKt.findFragmentActivity(context);

        // Only a host implementing ConnectionListener gets a dialog; any other result, including
        // null, falls through to the exception.
        if (fragmentActivity instanceof ConnectionListener) {
            String title = titleId != 0 ? fragmentActivity.getString(titleId) : null;
            String msg = TextUtils.isEmpty(message) ? fragmentActivity.getString(StringIds.ext_message_onwork_error) : message;

            if (negativeTextId == 0) {
                negativeTextId = StringIds.ext_close;
            }

            MessageDialog.Builder builder = new MessageDialog.Builder(fragmentActivity)
                    .setTitle(title)
                    .setMessage(msg);

            builder.setPositiveTextRes(positiveTextId)
                    .setPositiveCallback(callback)
                    .setNeutralTextRes(negativeTextId)
                    .setNeutralCallback(neutralCallback)
                    .showNonCancelable();
            return;
        }

        throw new RuntimeException("Context doesn't implement " + ConnectionListener.class.getCanonicalName());
    }

    /**
     * Same defaults and host check as showConfirmDialog, but the positive label is passed as text
     * through setPositiveText rather than as a resource id.
     */
    protected void showMessageDialog(Context context,
                                     int titleId,
                                     String message,
                                     String positiveTextId,
                                     int negativeTextId,
                                     Function0 callback,
                                     Function0 neutralCallback) {

        final Context fragmentActivity = ContextUtilsKt.findFragmentActivity(context);

        if (fragmentActivity instanceof ConnectionListener) {
            String title = titleId != 0 ? fragmentActivity.getString(titleId) : null;
            String msg = TextUtils.isEmpty(message) ? fragmentActivity.getString(StringIds.ext_message_onwork_error) : message;

            if (negativeTextId == 0) {
                negativeTextId = StringIds.ext_close;
            }

            MessageDialog.Builder builder = new MessageDialog.Builder(fragmentActivity)
                    .setTitle(title)
                    .setMessage(msg);

            builder.setPositiveText(positiveTextId)
                    .setPositiveCallback(callback)
                    .setNeutralTextRes(negativeTextId)
                    .setNeutralCallback(neutralCallback)
                    .showNonCancelable();
            return;
        }

        throw new RuntimeException("Context doesn't implement " + ConnectionListener.class.getCanonicalName());
    }

    /**
     * The id is passed as the positive button label, not the message. So the dialog shows the
     * generic on-work error message, this id's text on the positive button, and the default close
     * label on the neutral button.
     */
    protected void showSimpleDialog(Context context, int titleId, Function0 callback) {
        showDialog(context, 0, titleId, 0, callback);
    }
}
