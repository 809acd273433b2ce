package com.tools.wifi.analyse.base;

public class BasePresenter<T extends HasContext> implements MvpPresenter<T> {
    protected T view;
    /**
     * Created on the first addSubscription; stays null if none is ever added.
     */
    protected io.reactivex.disposables.CompositeDisposable subscriptions;

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    protected void addSubscription(io.reactivex.disposables.Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new io.reactivex.disposables.CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    @Override public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Only releases subscriptions, and does nothing if none were ever added.
        unsubscribeAll();
    }

}
