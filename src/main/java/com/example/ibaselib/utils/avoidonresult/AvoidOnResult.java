package com.example.ibaselib.utils.avoidonresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an Intent for a result without the caller overriding onActivityResult: a headless
 * support Fragment starts it and hands the result code and data to the Callback.
 * The Activity must be a FragmentActivity (every BaseActivity is).
 */
public class AvoidOnResult {

    private static final String TAG = "com.example.ibaselib.utils.avoidonresult.AvoidOnResultFragment";

    private final AvoidOnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        AvoidOnResultFragment found = (AvoidOnResultFragment) fm.findFragmentByTag(TAG);
        if (found == null) {
            found = new AvoidOnResultFragment();
            try {
                fm.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                // The FragmentManager is busy: the fragment starts its queued intents from onCreate.
                fm.beginTransaction().add(found, TAG).commitAllowingStateLoss();
            }
        }
        fragment = found;
    }

    public void startForResult(Intent intent, Callback callback) {
        fragment.start(intent, callback);
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * Holds the callbacks of the intents in flight, keyed by request code.
     */
    public static class AvoidOnResultFragment extends Fragment {

        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private final List<Intent> pendingIntents = new ArrayList<>();
        private final List<Callback> pendingCallbacks = new ArrayList<>();
        private int nextRequestCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            for (int i = 0; i < pendingIntents.size(); i++) {
                send(pendingIntents.get(i), pendingCallbacks.get(i));
            }
            pendingIntents.clear();
            pendingCallbacks.clear();
        }

        void start(Intent intent, Callback callback) {
            if (isAdded()) {
                send(intent, callback);
            } else {
                pendingIntents.add(intent);
                pendingCallbacks.add(callback);
            }
        }

        private void send(Intent intent, Callback callback) {
            // Support fragments may only use the lower 16 bits of a request code.
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = callbacks.get(requestCode);
            if (callback != null) {
                callbacks.remove(requestCode);
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
