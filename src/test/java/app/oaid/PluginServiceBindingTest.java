package app.oaid;

import static org.junit.Assert.assertEquals;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;

import com.telsaro.runtime.ipc_data.plugin.IKLPluginClient;
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import plugin.host.PluginProcess;

/**
 * A clone's service binding recorded by the activity manager service and unbound through the clone's
 * process, as the binder calls from {@code PluginActivityManager} reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginServiceBindingTest {

    @Test
    public void unbindReachesTheCloneInTheSecondPresetSlotWhenTheFirstHasEnded() {
        PluginActivityManagerService service = new PluginActivityManagerService();
        List<IBinder> unbound = new ArrayList<>();
        PluginProcess clone = new PluginProcess("com.example.app", "com.example.app", 0, 1, 0);
        clone.pid = 4321;
        clone.client = new KLPluginClient() {
            @Override
            public void customScheduleUnbindService(IKLPluginClient client, IBinder connection) {
                unbound.add(connection);
            }
        };
        service.processRecords.add(clone);
        IBinder binder = new Binder();
        IServiceConnection connection = (IServiceConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IServiceConnection.class}, (proxy, method, args) -> binder);

        service.pluginBindService(connection, 4321, new ComponentName("com.example.app", "com.example.app.SyncService"));
        service.pluginUnbindService(KLPluginClient.getInstance(), connection);

        assertEquals(Collections.singletonList(binder), unbound);
        assertEquals(0, service.bindingsByPid.size());
    }
}
