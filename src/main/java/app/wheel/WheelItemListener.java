/*
 * Callback contract that receives the index of the selected wheel item.
 */
package app.wheel;

public interface WheelItemListener {
    void onItemSelected(int index);
}
