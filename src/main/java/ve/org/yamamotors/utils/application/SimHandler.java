package ve.org.yamamotors.utils.application;

import android.os.Bundle;

public abstract class SimHandler extends SimActivityHandler<SimActivity> {

    public SimHandler(SimActivity activity, Bundle savedInstanceState) {
        super(activity, savedInstanceState);
    }
}
