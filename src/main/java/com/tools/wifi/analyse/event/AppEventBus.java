package com.tools.wifi.analyse.event;

/**
 * The name the posting side uses for the app's event bus; it posts onto RxBus, so RxBus
 * subscribers hear every event posted here.
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        RxBus.getDefault().post(event);
    }
}
