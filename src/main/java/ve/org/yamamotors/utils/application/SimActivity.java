/*
 * Base activity that sets a fixed layout, then calls a subclass hook once the view exists. It
 * creates a companion handler as a field initializer. In onCreate it fetches the Permission
 * instance that later receives permission results. The handler is registered for lifecycle events
 * in onPostCreate, after onCreate has finished.
 */
package ve.org.yamamotors.utils.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ve.org.yamamotors.utils.utils.Permission;

public abstract class SimActivity<Handler extends SimActivityHandler<?>> extends AppCompatActivity {

    private final int layoutId;
    private Permission permissionHandler;

    /**
     * This initializer runs during construction, before the subclass constructor body, so
     * onCreateHandler cannot rely on the subclass's own fields being set yet.
     */
    protected final Handler handler = onCreateHandler();

    public SimActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract Handler onCreateHandler();

    protected abstract void onViewCreated();

    public final void startActivity(final Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHandler.handleResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        onViewCreated();
        permissionHandler = Permission.getInstance();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        handler.register(savedInstanceState);
    }
}
