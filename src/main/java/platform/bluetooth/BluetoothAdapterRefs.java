package platform.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.IInterface;

import app.reflect.field.ObjectFieldAccessor;
import app.reflect.field.StaticObjectFieldAccessor;

import com.telsaro.runtime.exportd.utl.RefCUtils;

public class BluetoothAdapterRefs {
    public static Class<?> TYPE = RefCUtils.mappingClass(BluetoothAdapterRefs.class, BluetoothAdapter.class);

    public static StaticObjectFieldAccessor sService;
    public static StaticObjectFieldAccessor sAdapter;

    public static ObjectFieldAccessor<IInterface> mManagerService;

    public static ObjectFieldAccessor mService;
}
