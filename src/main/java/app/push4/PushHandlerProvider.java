/*
 * Exposes a single accessor that returns a PushHandler.
 */
package app.push4;

public interface PushHandlerProvider {

    public abstract PushHandler getPushHandler();
}
