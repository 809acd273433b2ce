package com.tools.wifi.analyse.base;

public class BasePresenter<T extends HasContext> implements MvpPresenter<T> {
    protected T view;
    /**
     * Created on the first addSubscription; stays null if none is ever added.
     */
    protected b.b.b.a_2 subscriptions;

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.a();
        }
    }

    protected void addSubscription(b.b.b.b_2 subscription) {
        if (subscriptions == null) {
            subscriptions = new b.b.b.a_2();
        }
        subscriptions.a(subscription);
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
