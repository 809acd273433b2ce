package com.tools.wifi.analyse.presenter.spy;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.spy.SpyScanView;

/**
 * Presenter of the scan screen. The screen drives its scan itself, so this only holds the view.
 */
public class SpyScanPresenter extends BasePresenter<SpyScanView> {
}
