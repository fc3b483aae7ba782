package plugin.install;

import format.StringFormatter;

import android.app.ActivityManager;

import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription;

import app.plugin.manager.UserManagerProxy;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import text.LabelUtils;

public final class NumberedTaskDescription implements IPluginTaskDescription {

    @Nullable
    @Override
    public ActivityManager.TaskDescription createPluginTaskDescription(
            @Nullable String tag,
            int userId,
            @Nullable ActivityManager.TaskDescription rawTaskDescription) {
        String tagSuffix = StringFormatter.concat(" (", UserManagerProxy.getInstance().getSimulatedUserId() + 1, ")");
        String rawLabel = rawTaskDescription != null ? rawTaskDescription.getLabel() : null;
        if (rawLabel == null) {
            rawLabel = "";
        }
        if (StringsKt.endsWith(rawLabel, tagSuffix, false)) {
            return rawTaskDescription;
        }
        return new ActivityManager.TaskDescription(
                LabelUtils.appendSuffix(rawTaskDescription != null ? rawTaskDescription.getLabel() : null, tagSuffix),
                rawTaskDescription != null ? rawTaskDescription.getIcon() : null,
                rawTaskDescription != null ? rawTaskDescription.getPrimaryColor() : 0
        );
    }
}
