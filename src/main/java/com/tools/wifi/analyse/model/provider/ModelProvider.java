package com.tools.wifi.analyse.model.provider;

import dagger.internal.Factory;

/**
 * Enum singleton. Every call to get() or createModel() builds a new ScanRepositoryImpl; nothing is
 * cached.
 */
public enum ModelProvider implements Factory<ScanRepositoryImpl> {
    INSTANCE;

    @Override
    public ScanRepositoryImpl get() {
        return createModel();
    }

    public ScanRepositoryImpl createModel() {
        return new ScanRepositoryImpl();
    }

    public static Factory<ScanRepositoryImpl> getInstance() {
        return ModelProvider.INSTANCE;
    }
}
