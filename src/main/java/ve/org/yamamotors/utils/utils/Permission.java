/*
 * Asks the user for Android runtime permissions and reports the outcome through a listener.
 * checkPermission collects the permissions not yet granted. If none remain, it calls
 * onPermissionGranted at once; otherwise the shared singleton stores a pending entry under a fresh
 * request code and starts the system request. The caller must pass the activity's permission
 * result to handleResult, which removes the entry and reports granted only when every result is
 * granted.
 */
package ve.org.yamamotors.utils.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.LinkedList;

public final class Permission {
    public interface PermissionListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * Created lazily by getInstance. Its pending map and code counter are kept across all
     * requests.
     */
    private static Permission instance;

    private final HashMap<Integer, PendingPermission> pendingRequest;
    private int lastRequestCode;
    private Permission() {
        pendingRequest = new HashMap<Integer, PendingPermission>();
    }

    private class PendingPermission {
        private final PermissionListener listener;
        private final String[] notGrantedPermissions;
        private final int requestCode;

        private PendingPermission(LinkedList<String> notGrantedPermissions, PermissionListener listener) {
            this.listener = listener;
            this.notGrantedPermissions = notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]);
            //A new code for each request, kept within the lower 16 bits.
            this.requestCode = ++lastRequestCode & 0xFFFF;
        }

        private void request(Activity activity) {
            ActivityCompat.requestPermissions(activity, notGrantedPermissions, requestCode);
        }

        /**
         * One non-granted result is enough to report denial, and the return keeps the listener
         * from being called twice.
         */
        private void onResult(int[] grantResults) {
            for(int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listener.onPermissionDenied();
                    return;
                }
            }
            //Empty results count as denied.
            if (grantResults.length > 0) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied();
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void checkPermission(Activity activity, PermissionListener listener, String... permissions) {
        LinkedList<String> notGrantedPermissions = new LinkedList<String>();


        //Runtime permissions are only checked from marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String e : permissions) {
                if (ContextCompat.checkSelfPermission(activity, e) != PackageManager.PERMISSION_GRANTED) {
                    notGrantedPermissions.add(e);
                }
            }
        }

        // Before Android M the list is always empty, so this branch grants without asking the
        // user.
        if (!notGrantedPermissions.isEmpty()) {
            Permission.getInstance().add(notGrantedPermissions, activity, listener);
        } else {
            //All permissions granted.
            listener.onPermissionGranted();
        }
    }

    public static Permission getInstance() {
        if (instance == null) {
            instance = new Permission();
        }
        return  instance;
    }

    private void add(LinkedList<String> notGrantedPermissions, Activity activity, PermissionListener listener) {
        PendingPermission entry = new PendingPermission(notGrantedPermissions, listener);
        // handleResult uses the request code as the key to find this entry. If the counter wraps
        // and a code is reused, the new entry replaces any older one still waiting.
        pendingRequest.put(entry.requestCode, entry);
        entry.request(activity);
    }

    public void handleResult(int requestCode, int[] grantResults) {
        // Because the entry is removed here, a repeated result for the same code finds nothing and
        // is only logged.
        PendingPermission pending = pendingRequest.remove(requestCode);
        if (pending != null) {
            pending.onResult(grantResults);
        } else {
            Log.e("Permission", "Failed to restore permission data");
        }
    }
}
