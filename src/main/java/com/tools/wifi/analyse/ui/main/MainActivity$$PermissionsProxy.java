/*
 * Dispatches Permissions4M results for MainActivity by request code. Code 0 goes to the activity's
 * onPermissionGranted, onPermissionDenied, onPermissionRationale or onCustomRationale, and any
 * other code is dropped. customRationale reports true only after it has handed code 0 to the
 * activity's own dialog.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class MainActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<MainActivity>
{
    @Override
    public void startSyncRequestPermissionsMethod(MainActivity
                                                              target) {
        // Starts the synchronous request under code 0, the same code that every callback below
        // matches on.
        Permissions4M.requestPermission(target, "null", 0);
    }

    @Override
    public void granted(MainActivity target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionGranted(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(MainActivity target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionDenied(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(MainActivity target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onPermissionRationale(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean customRationale(MainActivity target, int requestCode) {
        switch (requestCode) {
            case 0:
                target.onCustomRationale(requestCode);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void intent(MainActivity target, int requestCode, Intent intent) {
        // No request code is handled here, so any intent result is ignored.
        switch (requestCode) {
            default:
                break;
        }
    }
}
