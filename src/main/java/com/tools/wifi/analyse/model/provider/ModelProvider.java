package com.tools.wifi.analyse.model.provider;

import a.a.a_2;

/**
 * Enum singleton. Every call to b() or createModel() builds a new ScanRepositoryImpl; nothing is
 * cached.
 */
public enum ModelProvider implements a_2 {
    INSTANCE;

    @Override
    public Object b() {
        return createModel();
    }

    public ScanRepositoryImpl createModel() {
        return new ScanRepositoryImpl();
    }

    public static a_2<ScanRepositoryImpl> getInstance() {
        return ModelProvider.INSTANCE;
    }
}
