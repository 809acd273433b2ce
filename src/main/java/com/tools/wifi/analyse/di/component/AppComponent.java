package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.analyze.AnalyzeRepositoryImpl;

/**
 * The app-wide component that MyApplication builds once; activity and fragment components read
 * the shared data layer from it.
 */
public interface AppComponent {
    DataManager getDataManager();

    AnalyzeRepositoryImpl getAnalyzeRepositoryImpl();
}
