package com.tools.wifi.analyse.contract.spy;

import com.tools.wifi.analyse.base.HasContext;

/**
 * The scan screen (SpyScanActivity) as its presenter sees it.
 */
public interface SpyScanView extends HasContext {
}
