/*
 * Callback WheelView calls after its current item changes, with the old and new indexes.
 */
package ve.org.yamamotors.jactracker.view.wheel_seek_bar;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
