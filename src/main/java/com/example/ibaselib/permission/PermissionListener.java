package com.example.ibaselib.permission;

import java.util.List;

/**
 * The outcome of a PermissionUtil request.
 */
public interface PermissionListener {

    /** Every requested permission is granted. */
    void onGranted();

    /** Some permissions were refused and the system would not explain them again. */
    void onDenied(List<String> deniedPermission);

    /** Some permissions were refused and the app should explain why it needs them. */
    void onShouldShowRationale(List<String> deniedPermission);
}
