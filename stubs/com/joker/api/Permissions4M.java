// Stand-in for Permissions4M (not served to this build): really requests the permissions and hands
// the outcome to the target's committed *$$PermissionsProxy class.
package com.joker.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

/**
 * Runtime permission requests for an activity or a support fragment. Outcomes go to the class
 * named {@code target.getClass().getName() + "$$PermissionsProxy"}: granted, denied, rationale
 * and customRationale, each with the request code.
 */
public final class Permissions4M {

    private static final String PROXY_SUFFIX = "$$PermissionsProxy";

    private Permissions4M() {
    }

    public static PermissionRequest get(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest get(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /** Requests one permission under the given code; the string "null" means nothing to request. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestSingle(activity, permission, requestCode);
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        requestSingle(fragment, permission, requestCode);
    }

    /** Called from the target's onRequestPermissionsResult: all granted → granted, else denied. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        dispatchResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        dispatchResult(fragment, requestCode, grantResults);
    }

    /** One request, built by chained calls and started by {@link #request()}. */
    public static final class PermissionRequest {

        private final Object target;
        private String[] permissions = new String[0];
        private int requestCode;
        private boolean force;
        private boolean onRationale;

        private PermissionRequest(Object target) {
            this.target = target;
        }

        /** Kept as asked; requesting every permission is what request() does anyway. */
        public PermissionRequest requestForce(boolean force) {
            this.force = force;
            return this;
        }

        public PermissionRequest requestCodes(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PermissionRequest requestPermissions(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions.clone();
            return this;
        }

        /** Marks a request made after the rationale was shown: it goes straight to the system. */
        public PermissionRequest requestOnRationale() {
            this.onRationale = true;
            return this;
        }

        public void request() {
            AnnotationWrapper.PermissionsProxy<Object> proxy = proxyOf(target);
            if (allGranted(target, permissions)) {
                proxy.granted(target, requestCode);
                return;
            }
            if (!onRationale && anyRationale(target, permissions)) {
                if (proxy.customRationale(target, requestCode)) {
                    return;
                }
                proxy.rationale(target, requestCode);
            }
            if (target instanceof Fragment) {
                ((Fragment) target).requestPermissions(permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions((Activity) target, permissions, requestCode);
            }
        }
    }

    private static void requestSingle(Object target, String permission, int requestCode) {
        if (permission == null || "null".equals(permission)) {
            return;
        }
        new PermissionRequest(target).requestCodes(requestCode).requestPermissions(permission).request();
    }

    private static void dispatchResult(Object target, int requestCode, int[] grantResults) {
        AnnotationWrapper.PermissionsProxy<Object> proxy = proxyOf(target);
        // an empty result means the request was interrupted: nothing was granted
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            proxy.granted(target, requestCode);
        } else {
            proxy.denied(target, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static AnnotationWrapper.PermissionsProxy<Object> proxyOf(Object target) {
        String name = target.getClass().getName() + PROXY_SUFFIX;
        try {
            Class<?> proxyClass = Class.forName(name, true, target.getClass().getClassLoader());
            return (AnnotationWrapper.PermissionsProxy<Object>) proxyClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("No usable permissions proxy " + name, e);
        }
    }

    private static boolean allGranted(Object target, String[] permissions) {
        Context context = target instanceof Fragment
                ? ((Fragment) target).requireContext() : (Activity) target;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyRationale(Object target, String[] permissions) {
        for (String permission : permissions) {
            boolean show = target instanceof Fragment
                    ? ((Fragment) target).shouldShowRequestPermissionRationale(permission)
                    : ActivityCompat.shouldShowRequestPermissionRationale((Activity) target, permission);
            if (show) {
                return true;
            }
        }
        return false;
    }
}
