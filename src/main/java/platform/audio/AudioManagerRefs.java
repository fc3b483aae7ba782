package platform.audio;

import android.media.AudioManager;
import android.os.IInterface;

import app.reflect.StaticMethodInvoker;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class AudioManagerRefs {
    public static StaticObjectFieldAccessor<IInterface> sService;

    public static StaticMethodInvoker<Object> getService;

    static {
        RefCUtils.mappingClass(AudioManagerRefs.class, AudioManager.class);
    }
}
