package com.tools.wifi.analyse.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus: posted events go to every current subscriber of their type.
 * AppEventBus posts onto this same bus.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /** Serialized, so events posted from background threads are delivered one at a time. */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
