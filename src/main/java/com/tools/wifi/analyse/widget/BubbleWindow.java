package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.tools.wifi.analyse.util.DensityUtil;

/**
 * Shows one BubbleView in an overlay window above other apps, and takes it down again.
 */
public class BubbleWindow {

    private static BubbleView bubbleView;

    /** Shows the bubble at the right edge of the screen; a bubble already showing stays. */
    public static void show(Context context, BubbleView.BubbleClickListener listener) {
        if (bubbleView != null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = DensityUtil.dp2px(context, 56);
        params.height = params.width;
        BubbleView view = new BubbleView(context);
        view.setBubbleClickListener(listener);
        try {
            // Without the overlay permission the window manager refuses the window.
            windowManager.addView(view, params);
            bubbleView = view;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void dismiss(Context context) {
        if (bubbleView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(bubbleView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        bubbleView = null;
    }
}
