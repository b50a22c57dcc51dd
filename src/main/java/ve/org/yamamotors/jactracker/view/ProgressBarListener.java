/*
 * Callback told when a progress indicator should show (true) or hide.
 */
package ve.org.yamamotors.jactracker.view;

public interface ProgressBarListener {
    void onProgressBarEnabled(boolean enabled);
}
