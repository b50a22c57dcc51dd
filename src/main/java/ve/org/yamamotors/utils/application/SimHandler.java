package ve.org.yamamotors.utils.application;

import android.os.Bundle;

public abstract class SimHandler extends SimActivityHandler<SimActivity> {

    public SimHandler(SimActivity activity, Bundle savedInstanceState) {
        // SimActivity registers the handler in onPostCreate, with the state it was created from.
        super(activity);
    }
}
