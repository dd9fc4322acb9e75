/*
 * Runs runtime permission requests from a retained, headless support Fragment that is found or
 * added under TAG in the given FragmentManager. requestPermissions first checks each permission
 * against the fragment's Context and goes straight to onGranted when all pass. Otherwise the
 * fragment sends the request, or queues it until onCreate when it is not yet added. Each sent
 * request gets a request code mapped to its listener, and onRequestPermissionsResult turns the
 * grant results into one listener call.
 */
package com.example.ibaselib.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests runtime permissions through a headless support Fragment added to the given
 * FragmentManager. When every permission is already granted, onGranted is called at once and no
 * request is made; otherwise the system request runs and its result goes to the listener.
 */
public class PermissionUtil {

    private static final String TAG = "com.example.ibaselib.permission.PermissionFragment";

    private final FragmentManager fragmentManager;

    public PermissionUtil(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        PermissionFragment fragment = getFragment();
        // Before the fragment is attached its Context is null, so the check is skipped and the
        // request goes through fragment.request even if everything is already granted. An empty
        // permissions array counts as all granted.
        if (fragment.getContext() != null && allGranted(fragment, permissions)) {
            listener.onGranted();
            return;
        }
        fragment.request(permissions, listener);
    }

    private boolean allGranted(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionFragment getFragment() {
        // Reusing the tagged fragment keeps one fragment, and one request-code sequence, per
        // FragmentManager.
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            try {
                // commitNow attaches the fragment synchronously, so request can usually send at
                // once instead of queuing.
                fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // Called while the FragmentManager is busy: the fragment is attached a little
                // later and sends its queued requests from onCreate.
                fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            }
        }
        return fragment;
    }

    /**
     * Holds the listeners of the requests in flight, keyed by request code.
     */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<PermissionListener> listeners = new SparseArray<>();
        /**
         * Parallel lists: index i of pendingPermissions pairs with index i of pendingListeners
         * until onCreate drains both in order.
         */
        private final List<String[]> pendingPermissions = new ArrayList<>();
        private final List<PermissionListener> pendingListeners = new ArrayList<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps listeners across configuration changes, so a result that
            // arrives after a rotation still finds its listener.
            setRetainInstance(true);
            for (int i = 0; i < pendingPermissions.size(); i++) {
                send(pendingPermissions.get(i), pendingListeners.get(i));
            }
            pendingPermissions.clear();
            pendingListeners.clear();
        }

        void request(String[] permissions, PermissionListener listener) {
            if (isAdded()) {
                send(permissions, listener);
            } else {
                pendingPermissions.add(permissions);
                pendingListeners.add(listener);
            }
        }

        private void send(String[] permissions, PermissionListener listener) {
            // Support fragments may only use the lower 16 bits of a request code.
            int requestCode = nextRequestCode;
            // Codes run 1, 2, ..., 255 and then wrap back to 1.
            nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
            listeners.put(requestCode, listener);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionListener listener = listeners.get(requestCode);
            if (listener == null) {
                return;
            }
            // Removed before dispatch, so each sent code's listener is called at most once.
            listeners.remove(requestCode);
            List<String> denied = new ArrayList<>();
            boolean rationale = false;
            for (int i = 0; i < permissions.length; i++) {
                // A permission without a matching grant result counts as denied.
                boolean granted = i < grantResults.length
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    denied.add(permissions[i]);
                    // A single denied permission that the system would explain is enough to route
                    // the whole denied list to onShouldShowRationale, e.g. CAMERA granted plus a
                    // denied location permission with rationale gives onShouldShowRationale with
                    // just that location permission.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        rationale = true;
                    }
                }
            }
            // An empty result means the request was interrupted: nothing was granted.
            if (permissions.length == 0) {
                listener.onDenied(denied);
            } else if (denied.isEmpty()) {
                listener.onGranted();
            } else if (rationale) {
                listener.onShouldShowRationale(denied);
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
