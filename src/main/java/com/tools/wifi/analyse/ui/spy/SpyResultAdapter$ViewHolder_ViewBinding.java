/*
 * Binds the five views of a device row in SpyResultAdapter (type icon, type label, name, IP and
 * MAC) onto its ViewHolder, and nulls them on unbind().
 */
package com.tools.wifi.analyse.ui.spy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.panther.tech.wifimaster.R;

public class SpyResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpyResultAdapter.ViewHolder target;

  public SpyResultAdapter$ViewHolder_ViewBinding(SpyResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // A row layout missing any of these ids, or holding a view of another type there, fails here
    // with an error naming the field.
    target.ivDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'ivDeviceType'", ImageView.class);
    target.tvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
  }

  @Override
  public void unbind() {
    SpyResultAdapter.ViewHolder target = this.target;
    // Only one unbind() is allowed; the cleared target makes a repeat throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceType = null;
    target.tvDeviceType = null;
    target.tvDeviceName = null;
    target.tvIp = null;
    target.tvMac = null;
  }
}
