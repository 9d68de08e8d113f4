/*
 * Receives drag, fling and release events for a FloatingButton, carrying movement deltas or
 * velocities as floats.
 */
package app.launchbutton;

public interface GestureListener {
    void onDrag(FloatingButton cursorView, float dX, float dY);
    void onFling(FloatingButton cursorView, float velocityX, float velocityY);
    void onRelease(FloatingButton cursorView);
}
