package com.tools.wifi.analyse.contract.spy;

import com.tools.wifi.analyse.base.HasContext;

/**
 * The scan result screen (SpyResultActivity) as its presenter sees it.
 */
public interface SpyResultContract {

    interface View extends HasContext {
    }
}
