// Stand-in for Permissions4M (not served to this build): the contract of the committed
// *$$PermissionsProxy classes.
package com.joker.api.wrapper;

import android.content.Intent;

public final class AnnotationWrapper {

    private AnnotationWrapper() {
    }

    /**
     * Implemented by the class named {@code <target class>$$PermissionsProxy}; Permissions4M calls
     * it to hand each request's outcome to the target's own callbacks.
     */
    public interface PermissionsProxy<T> {

        void startSyncRequestPermissionsMethod(T target);

        void granted(T target, int requestCode);

        void denied(T target, int requestCode);

        void rationale(T target, int requestCode);

        /** Returns true when the target showed its own rationale, which ends the request there. */
        boolean customRationale(T target, int requestCode);

        void intent(T target, int requestCode, Intent intent);
    }
}
