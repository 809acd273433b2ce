/*
 * Presenter contract: attachView hands over a view that can supply a Context, and detachView ends
 * that link.
 */
package com.tools.wifi.analyse.base;

public interface MvpPresenter <T extends HasContext> {
    void attachView(T view);
    void detachView();
}
