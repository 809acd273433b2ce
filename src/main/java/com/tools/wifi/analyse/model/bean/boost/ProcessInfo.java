/*
 * Implements Parcelable so instances can be passed between Android components. writeToParcel and
 * the Parcel constructor must use the same field order (packName, name, memory, checked), or the
 * fields are read back into the wrong places. Package and label are fixed after construction;
 * memory and the checked flag can change.
 */
package com.tools.wifi.analyse.model.bean.boost;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running background app: its package, its label, the memory its processes hold (bytes) and
 * whether it is selected to be stopped.
 */
public class ProcessInfo implements Parcelable {
    private String packName;
    private String name;
    private long memory;
    /**
     * Starts true, so a new entry counts as selected until it is unticked.
     */
    private boolean checked = true;

    public ProcessInfo(String packName, String name, long memory) {
        this.packName = packName;
        this.name = name;
        this.memory = memory;
    }

    protected ProcessInfo(Parcel in) {
        packName = in.readString();
        name = in.readString();
        memory = in.readLong();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        checked = in.readByte() != 0;
    }

    public String getPackName() {
        return packName;
    }

    public String getName() {
        return name;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packName);
        dest.writeString(name);
        dest.writeLong(memory);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Parcelable needs this static field named CREATOR to rebuild single objects and arrays when a
     * parcel is read.
     */
    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(Parcel in) {
            return new ProcessInfo(in);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };
}
