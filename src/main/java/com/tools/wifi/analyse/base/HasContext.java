/*
 * Contract for views that can supply a Context, which MvpPresenter requires of its view type.
 */
package com.tools.wifi.analyse.base;

import android.content.Context;

public interface HasContext {
  Context getContext();
}
