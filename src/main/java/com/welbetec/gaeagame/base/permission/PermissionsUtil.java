/*
 * The fragment gets its listener and permission list through fields before it is added, requests
 * in onCreate and removes itself once it has forwarded the result. checkSelfPermission and
 * requestPermissions are called directly, and both exist only from API level 23.
 */
package com.welbetec.gaeagame.base.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * 运行时权限申请：已全部授予时立即回调；否则由一个无界面的 Fragment 申请并收取结果，再转交给监听
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";
    private static final int REQUEST_CODE = 0x6A;

    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        // &= checks every permission. An empty array stays true and is reported as granted at
        // once, while one missing permission sends the whole array, granted ones included, through
        // the fragment.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.permissionGranted(permissions);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved. The fragment has no view and is added under TAG.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        /**
         * Both fields are set only by requestPermission, so a fragment that the system recreates
         * has them null and onCreate skips the request.
         */
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts false for an empty result array, which the system delivers when a request is
            // interrupted, so that case is reported as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before the listener runs, whatever the outcome.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                // Passes the names from the result, which shadow the field of the same name.
                listener.permissionGranted(permissions);
            } else {
                listener.permissionDenied(permissions);
            }
        }
    }
}
