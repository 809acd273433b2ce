/*
 * Runs the VPN screen: ConnectFragment fills the content view and reports its clicks back here
 * through ConnectCallback. A toggle click either stops a running LocalVpnService or gets the
 * system's VPN consent and then starts it, switching the fragment to its stopping or connecting
 * look first. State broadcasts from the service carry a ConnectState ordinal, and Connected or
 * Stopped ones open VPNConnectResultActivity.
 */
package com.tools.wifi.analyse.ui.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;

import com.tools.wifi.analyse.ui.main.PurchaseActivity;
import com.tools.wifi.analyse.ui.vpn.game.EarnFreeTimeActivity;
import com.tools.wifi.analyse.vm.shadowsocks.core.LocalVpnService;
import com.tools.wifi.analyse.vm.state.ConnectState;

/**
 * The VPN screen: hosts ConnectFragment and is its ConnectCallback. While it is in front, a
 * Connected or Stopped state from LocalVpnService opens the result screen.
 */
public class VpnActivity extends ReceiverActivity implements ConnectFragment.ConnectCallback {
    /**
     * Request code that marks the system consent dialog's answer in onActivityResult.
     */
    private static final int REQUEST_VPN_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pauseFilter = new IntentFilter(LocalVpnService.ACTION_STATE);
        pauseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as Init, which opens nothing.
                int state = intent.getIntExtra(LocalVpnService.EXTRA_STATE, ConnectState.Init.ordinal());
                if (state == ConnectState.Connected.ordinal() || state == ConnectState.Stopped.ordinal()) {
                    // The result screen gets type 1 for Connected and 0 for Stopped.
                    startActivity(new Intent(VpnActivity.this, VPNConnectResultActivity.class)
                            .putExtra("type", state == ConnectState.Connected.ordinal() ? 1 : 0));
                }
            }
        };
        // On recreation the fragment manager restores the fragment itself, so adding one then
        // would stack a second copy over the content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConnectFragment()).commit();
        }
    }

    private ConnectFragment connectFragment() {
        // Found by container id, because the fragment was added to android.R.id.content without a
        // tag.
        return (ConnectFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public void onToggleClick() {
        if (LocalVpnService.IsRunning) {
            connectFragment().showStopping();
            LocalVpnService.stop(this);
        } else {
            // prepare returns null when consent was already given, so the start path is entered
            // directly with RESULT_OK instead of through the dialog.
            Intent permission = VpnService.prepare(this);
            if (permission != null) {
                startActivityForResult(permission, REQUEST_VPN_PERMISSION);
            } else {
                onActivityResult(REQUEST_VPN_PERMISSION, RESULT_OK, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A denied dialog or any other request goes to the superclass and leaves the fragment as
        // it was.
        if (requestCode == REQUEST_VPN_PERMISSION && resultCode == RESULT_OK) {
            connectFragment().showConnecting();
            LocalVpnService.start(this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onVipStartClick() {
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    @Override
    public void onRemindClick() {
        startActivity(new Intent(this, EarnFreeTimeActivity.class));
    }
}
