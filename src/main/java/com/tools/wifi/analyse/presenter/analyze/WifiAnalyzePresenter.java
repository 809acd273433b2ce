/*
 * attachView() shows the network name at once, then subscribes to NetworkSpeedEvent on the RxBus
 * and moves each event to the main thread, where showSample() refreshes the name, the two rates
 * and the per-app list. The subscription goes through addSubscription, so its lifetime follows the
 * base presenter.
 */
package com.tools.wifi.analyse.presenter.analyze;

import android.content.Context;
import android.text.format.Formatter;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.analyze.SpyDialogContract;
import com.tools.wifi.analyse.event.NetworkSpeedEvent;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Feeds the analyze screen and the analyze/spy prompts: the network name, and with each traffic
 * sample WifiDataService posts (every 3 s) the overall rates and the apps' rates.
 */
public class WifiAnalyzePresenter extends BasePresenter<SpyDialogContract.AnalyzeView> {

    @Override
    public void attachView(SpyDialogContract.AnalyzeView view) {
        super.attachView(view);
        // Shown before the first sample so the name is not blank while the first event is still
        // pending.
        view.showNetName(NetworkUtils.WifiManagerUtil.getConnectedSsid(view.getContext()));
        addSubscription(RxBus.getDefault().toObservable(NetworkSpeedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetworkSpeedEvent>() {
                    @Override
                    public void accept(NetworkSpeedEvent event) {
                        showSample(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends this bus subscription under RxJava rules; the view only
                        // receives the message text, which can be null.
                        view.showError(throwable.getMessage());
                    }
                }));
    }

    private void showSample(NetworkSpeedEvent event) {
        Context context = view.getContext();
        // Read again with every sample so a change of network shows up within one sample.
        view.showNetName(NetworkUtils.WifiManagerUtil.getConnectedSsid(context));
        // formatFileSize picks the unit from the byte count, and the " /s" suffix turns the size
        // into a rate.
        view.showRates(Formatter.formatFileSize(context, event.getUploadSpeed()) + " /s",
                Formatter.formatFileSize(context, event.getDownloadSpeed()) + " /s");
        view.showTrafficList(event.getAppTrafficList());
    }
}
