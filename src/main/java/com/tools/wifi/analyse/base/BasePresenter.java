/*
 * Base MVP presenter that stores the attached view and collects RxJava disposables in a
 * CompositeDisposable created on first use. detachView clears it, disposing every subscription
 * while leaving the container usable for later additions.
 */
package com.tools.wifi.analyse.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends HasContext> implements MvpPresenter<T> {
    protected T view;
    protected CompositeDisposable subscriptions;

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    protected void addSubscription(Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
    }

    @Override public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        unsubscribeAll();
    }

}
