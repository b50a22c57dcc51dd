/*
 * Base activity that locks every screen to portrait and binds ButterKnife views in onViewCreated.
 */
package ve.org.yamamotors.jactracker.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import butterknife.ButterKnife;

import ve.org.yamamotors.utils.application.SimActivity;
import ve.org.yamamotors.utils.application.SimActivityHandler;

public abstract class BaseActivity<Handler extends SimActivityHandler<?>> extends SimActivity<Handler> {

    public BaseActivity(int layoutResourceID) {
        super(layoutResourceID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected final void onViewCreated() {
        ButterKnife.bind(this);
    }
}
