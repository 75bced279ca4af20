/*
 * Callback for a runtime-permission request. Both methods receive the permission names of the
 * request.
 */
package com.welbetec.gaeagame.base.permission;

public interface PermissionListener {

    void permissionGranted(String[] permission);

    void permissionDenied(String[] permission);
}
