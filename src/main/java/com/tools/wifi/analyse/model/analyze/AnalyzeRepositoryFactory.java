/*
 * Enum singleton factory; each get() builds a new AnalyzeRepositoryImpl, while all of them share
 * DBModule's cached helper.
 */
package com.tools.wifi.analyse.model.analyze;

import dagger.internal.Factory;

public enum AnalyzeRepositoryFactory implements Factory<AnalyzeRepositoryImpl> {
    INSTANCE;

    @Override
    public AnalyzeRepositoryImpl get() {
        return new AnalyzeRepositoryImpl();
    }

    public static Factory<AnalyzeRepositoryImpl> create() {
        return INSTANCE;
    }
}
