/*
 * Moves one task's id, root Intent and base and top components between processes as a Parcelable.
 */
package com.telsaro.runtime.ipc_data.task;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件任务栈的描述：任务号、根 Intent、栈底与栈顶的组件
 */
public class PluginTaskBean implements Parcelable {
    public int taskId;
    public Intent intent;
    public ComponentName baseComponent;
    public ComponentName topComponent;

    public PluginTaskBean(int taskId, Intent intent, ComponentName baseComponent, ComponentName topComponent) {
        this.taskId = taskId;
        this.intent = intent;
        this.baseComponent = baseComponent;
        this.topComponent = topComponent;
    }

    protected PluginTaskBean(Parcel in) {
        taskId = in.readInt();
        // The presence flag comes first: 1 is followed by the Intent, and 0 stands alone for null,
        // matching writeToParcel.
        intent = in.readInt() != 0 ? Intent.CREATOR.createFromParcel(in) : null;
        // ComponentName.readFromParcel returns null when the writer stored a null component, so
        // the base and top components need no flag of their own.
        baseComponent = ComponentName.readFromParcel(in);
        topComponent = ComponentName.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout for task 5 with no Intent and both components set: 5, 0, base component, top
        // component.
        dest.writeInt(taskId);
        if (intent != null) {
            dest.writeInt(1);
            intent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        // The static ComponentName.writeToParcel accepts null and writes it as a null string. The
        // order, base then top, must match the constructor's reads.
        ComponentName.writeToParcel(baseComponent, dest);
        ComponentName.writeToParcel(topComponent, dest);
    }

    public static final Creator<PluginTaskBean> CREATOR = new Creator<PluginTaskBean>() {
        @Override
        public PluginTaskBean createFromParcel(Parcel in) {
            return new PluginTaskBean(in);
        }

        @Override
        public PluginTaskBean[] newArray(int size) {
            return new PluginTaskBean[size];
        }
    };
}
