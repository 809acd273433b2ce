package com.tools.wifi.analyse.ui.device;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The device information screen: hosts DeviceFragment, which brings its own toolbar, and makes it
 * visible so that it loads.
 */
public class DeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DeviceFragment fragment = new DeviceFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            fragment.setUserVisibleHint(true);
        }
    }
}
