/*
 * Subscribes the attached view to NetworkSpeedEvent posts on RxBus and passes each event's app
 * traffic list to showTraffic.
 */
package com.tools.wifi.analyse.presenter.monitor;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.monitor.WifiMonitorContract;
import com.tools.wifi.analyse.event.NetworkSpeedEvent;
import com.tools.wifi.analyse.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Feeds the monitor screen each traffic sample WifiDataService posts (every 3 s) while the screen
 * is attached.
 */
public class WifiMonitorPresenter extends BasePresenter<WifiMonitorContract.WifiMonitorView> {

    @Override
    public void attachView(WifiMonitorContract.WifiMonitorView view) {
        // Called first so the view field is set before any event can reach the consumer.
        super.attachView(view);
        // observeOn delivers each event on the main thread, whichever thread posted it, so
        // showTraffic can touch the view.
        addSubscription(RxBus.getDefault().toObservable(NetworkSpeedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetworkSpeedEvent>() {
                    @Override
                    public void accept(NetworkSpeedEvent event) {
                        WifiMonitorPresenter.this.view.showTraffic(event.getAppTrafficList());
                    }
                }));
    }
}
