// Stand-in for the wheel picker library's change listener (not served here): told the wheel's
// old and new current item each time it changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
