package com.tools.wifi.analyse.presenter.spy;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.spy.SpyResultContract;

/**
 * Presenter of the result screen. The screen reads the shared device list itself, so this only
 * holds the view.
 */
public class SpyResultPresenter extends BasePresenter<SpyResultContract.View> {
}
