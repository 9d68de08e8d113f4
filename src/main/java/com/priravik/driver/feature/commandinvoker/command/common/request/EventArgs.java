/*
 * Result of a command request: success() gives Success true with HTTP 200, while failure() keeps
 * the throwable's message and, only for a ServerFaultException, sets HTTP 500 and ServerFault,
 * which selects the server-error text.
 */
package com.priravik.driver.feature.commandinvoker.command.common.request;

import app.network.ServerFaultException;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;

import app.resources3.StringIds;

public class EventArgs {
    public boolean Success;
    public String exception;
    public int StatusCode;
    public boolean ServerFault;

    @NonNull
    public static EventArgs success() {
        EventArgs args = new EventArgs();
        args.Success = true;
        args.StatusCode = HttpURLConnection.HTTP_OK;
        return args;
    }

    @NonNull
    public static EventArgs failure(@NonNull Throwable throwable) {
        EventArgs args = new EventArgs();
        // getMessage may return null. Any throwable other than ServerFaultException leaves
        // StatusCode at 0 and ServerFault false, so the general error text is shown.
        args.exception = throwable.getMessage();
        if(throwable instanceof ServerFaultException){
            args.StatusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            args.ServerFault = true;
        }
        return args;
    }

    @NonNull
    public String getErrorMessage(@NonNull Context context) {
        return context.getString(ServerFault ? StringIds.server_error : StringIds.general_error);
    }

}
