/*
 * Connects Permissions4M callbacks to WifiListActivity for request code 0: grant, denial and
 * rationale are each forwarded to the matching activity method, and other codes are ignored.
 * customRationale returns false for every code and intent does nothing.
 */
package com.tools.wifi.analyse.ui.list.activity;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class WifiListActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<WifiListActivity> {

	@Override
	public void intent(WifiListActivity targetObject, int requestCode, Intent intent) {

	}

	@Override
	public void startSyncRequestPermissionsMethod(WifiListActivity target) {
		// Request code 0 is the code that granted, denied and rationale dispatch on below.
		Permissions4M.requestPermission(target, "null", 0);
	}

	@Override
	public void granted(WifiListActivity target, int requestCode) {
		switch (requestCode) {
			case (0): {
				target.onPermissionGranted(0);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void denied(WifiListActivity target, int requestCode) {
		switch (requestCode) {
			case (0): {
				target.onPermissionDenied(0);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void rationale(WifiListActivity target, int requestCode) {
		switch (requestCode) {
			case (0): {
				target.onPermissionRationale(0);
			}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean customRationale(WifiListActivity target, int requestCode) {
		switch (requestCode) {
			default:
				break;
		}
		return false;
	}

}
