/*
 * Base RecyclerView adapter that holds the item list, the context and a LayoutInflater for
 * subclasses, which create the view holders and bind the items.
 */
package com.tools.wifi.analyse.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context,List<T> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves data null until setData is called.
     */
    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // Keeps the caller's list by reference and notifies no observers, so the RecyclerView
        // refreshes only once the caller notifies the adapter.
        this.data = data;
    }
}
