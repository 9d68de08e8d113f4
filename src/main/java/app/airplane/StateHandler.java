/*
 * Suspend-style callback run with a context and the current session.
 */
package app.airplane;

import android.content.Context;

import app.auth.session.Session;

import kotlin.coroutines.Continuation;

public interface StateHandler {
    Object handleState(Context context, Session session, Continuation continuation);
}
