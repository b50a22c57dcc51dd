/*
 * Insurance alarm editor with no inputs of its own. It adds no extended block, so the event
 * carries only the base fields, and its description is a fixed string resource.
 */
package ve.org.yamamotors.jactracker.activities.alarms;

import android.view.View;

import ve.org.yamamotors.jactracker.R;
import ve.org.yamamotors.jactracker.activities.events.AlarmEditHandler;

class InsuranceSetup extends AlarmSetup {
    InsuranceSetup(View view, AlarmEditHandler.AlarmData data) {
        super(view, data);
    }

    @Override
    protected void onSetup() {

    }

    @Override
    public String newDescription() {
        return view.getContext().getString(R.string.event_description_insurance);
    }
}
