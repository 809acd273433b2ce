/*
 * Dispatches Permissions4M results for MainFragment. The synchronous request asks for
 * ACCESS_FINE_LOCATION under code 0, and granted, denied and rationale forward code 0 to the
 * fragment's handlers, which only log or do nothing. Unlike the activity's proxy, customRationale
 * always returns false and intent ignores every code.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class MainFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<MainFragment>
{
    @Override
    public void startSyncRequestPermissionsMethod(MainFragment
                                                              target) {
        // Code 0 here must match the case labels below, or results are dropped without notice.
        Permissions4M.requestPermission(target, "android.permission.ACCESS_FINE_LOCATION", 0);
    }

    @Override
    public void granted(MainFragment target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionGranted(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(MainFragment target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionDenied(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(MainFragment target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionRationale(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean customRationale(MainFragment target, int requestCode) {
        switch (requestCode) {
            default:
                break;
        }
        // No custom rationale is handled for this fragment, so every code yields false.
        return false;
    }

    @Override
    public void intent(MainFragment target, int requestCode, Intent intent) {
        switch (requestCode) {
            default:
                break;
        }
    }
}
