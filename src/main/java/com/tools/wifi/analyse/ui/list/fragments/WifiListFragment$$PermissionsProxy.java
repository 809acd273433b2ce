/*
 * Routes Permissions4M's permission callbacks for WifiListFragment to the fragment's own methods,
 * with request code 0 standing for ACCESS_FINE_LOCATION. The sync request asks for that permission
 * under code 0, and granted, denied and rationale forward code 0 to onPermissionGranted,
 * onPermissionDenied and onPermissionRationale.
 */
package com.tools.wifi.analyse.ui.list.fragments;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class WifiListFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<com.tools.wifi.analyse.ui.list.fragments.WifiListFragment> {
    @Override
    public void startSyncRequestPermissionsMethod(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host) {
        Permissions4M.requestPermission(host, "android.permission.ACCESS_FINE_LOCATION", 0);
    }

    @Override
    public void granted(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host, int requestCode) {
        // Codes other than 0 fall through every switch, so nothing is called for them.
        switch (requestCode) {
            case 0:
                host.onPermissionGranted(0);
                break;
        }
    }

    @Override
    public void denied(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host, int requestCode) {
        switch (requestCode) {
            case 0:
                host.onPermissionDenied(0);
                break;
        }
    }

    @Override
    public void rationale(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host, int requestCode) {
        switch (requestCode) {
            case 0:
                host.onPermissionRationale(0);
                break;
        }
    }

    @Override
    public boolean customRationale(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host, int requestCode) {
        // No code uses a custom rationale, so false is returned for all of them.
        switch (requestCode) {
            default:
                return false;
        }
    }

    @Override
    public void intent(com.tools.wifi.analyse.ui.list.fragments.WifiListFragment host, int requestCode, Intent intent) {
    }
}
