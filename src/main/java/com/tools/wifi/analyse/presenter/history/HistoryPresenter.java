/*
 * Runs read() on the IO scheduler inside fromCallable, then passes the list, or null on error, to
 * show() on the main thread. read() and show() choose their branch from the same type string,
 * which is what keeps the unchecked casts in show() in line with the list types. The repository
 * defaults to AnalyzeRepositoryImpl and can be passed in instead.
 */
package com.tools.wifi.analyse.presenter.history;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.history.HistoryContract;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepository;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;
import com.tools.wifi.analyse.model.bean.history.HotSpotDevice;
import com.tools.wifi.analyse.model.bean.history.HotSpotHistory;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.bean.history.SpyDetect;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads one kind of stored history off the main thread and hands it to the history screen.
 */
public class HistoryPresenter extends BasePresenter<HistoryContract.HistoryView> {

    /**
     * read() and show() compare these keys with the constant first, so a null type does not throw
     * and falls through to the hotspot sessions.
     */
    public static final String TYPE_SPEED_TEST = "speed_test_activity";
    public static final String TYPE_SPY_DETECT = "spy_detect_activity";
    public static final String TYPE_HOTSPOT_HISTORY = "hotspot_history";
    public static final String TYPE_HOTSPOT_DEVICE = "hotspot_device";

    private final AnalyzeRepository repository;

    /**
     * Default constructor, used by the factory; it builds its own AnalyzeRepositoryImpl.
     */
    public HistoryPresenter() {
        this(new AnalyzeRepositoryImpl());
    }

    public HistoryPresenter(AnalyzeRepository repository) {
        this.repository = repository;
    }

    /**
     * @param historyType "speed_test_activity", "spy_detect_activity", "hotspot_device"; any other
     *                    value loads the hotspot sessions ("hotspot_history")
     */
    public void loadHistory(final String historyType) {
        // fromCallable defers the read until subscription, so with subscribeOn the repository is
        // queried on an IO thread and not on the caller's thread.
        addSubscription(Observable.fromCallable(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return read(historyType);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> list) {
                        show(historyType, list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An unreadable database shows the same as an empty history.
                        show(historyType, null);
                    }
                }));
    }

    private List<?> read(String historyType) {
        if (TYPE_SPEED_TEST.equals(historyType)) {
            return repository.getSpeedTests();
        } else if (TYPE_SPY_DETECT.equals(historyType)) {
            return repository.getSpyDetects();
        } else if (TYPE_HOTSPOT_DEVICE.equals(historyType)) {
            return repository.getHotSpotDevices();
        }
        return repository.getHotSpotHistories();
    }

    @SuppressWarnings("unchecked")
    private void show(String historyType, List<?> list) {
        // The view may have detached while the read was running; the result is dropped in that
        // case.
        if (view == null) {
            return;
        }
        // Example: "spy_detect_activity" made read() call getSpyDetects(), so here the list is
        // cast to List<SpyDetect> and given to showSpyDetects.
        if (TYPE_SPEED_TEST.equals(historyType)) {
            view.showSpeedTests((List<SpeedTest>) list);
        } else if (TYPE_SPY_DETECT.equals(historyType)) {
            view.showSpyDetects((List<SpyDetect>) list);
        } else if (TYPE_HOTSPOT_DEVICE.equals(historyType)) {
            view.showDevices((List<HotSpotDevice>) list);
        } else {
            view.showHistory((List<HotSpotHistory>) list);
        }
    }
}
