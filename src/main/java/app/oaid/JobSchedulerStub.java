/*
 * Keeps the main process's clone users in a SparseArray keyed by user id, starting with user 0 and
 * then adding what users.dat holds. The file is a marshalled Parcel holding a typed list of
 * PluginUserBean. createPluginNewUser rewrites the whole file after each new user. The public
 * methods synchronize on the instance.
 */
package app.oaid;

import android.os.Parcel;
import android.util.SparseArray;

import com.telsaro.runtime.ipc_data.user.PluginUserBean;
import com.telsaro.runtime.xspace_engine.mod.manager.user.IKLPluginUserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件用户管理服务（主进程），PluginServiceInit 在包管理、activity 管理之后登记它（不需 init）。
 * 插件用户 0 总在；新用户取最小的空闲 id；用户表记在磁盘上。
 */
public class JobSchedulerStub extends IKLPluginUserManager.Stub {
    public static JobSchedulerStub instance;

    public final SparseArray<PluginUserBean> users = new SparseArray<>();

    public JobSchedulerStub() {
        // User 0 is put in first; a user 0 read from the file replaces it.
        users.put(0, new PluginUserBean(0, "KLU_0", 0));
        readUsers();
    }

    public static synchronized JobSchedulerStub getInstance() {
        if (instance == null) {
            instance = new JobSchedulerStub();
        }
        return instance;
    }

    public static File getUsersFile() {
        return new File(PluginManagerStub.getRootDir(), "users.dat");
    }

    private void readUsers() {
        File file = getUsersFile();
        if (!file.isFile()) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            parcel.unmarshall(data, 0, data.length);
            // The position must go back to the start after unmarshall, or createTypedArrayList
            // would read from the end of the data.
            parcel.setDataPosition(0);
            for (PluginUserBean bean : parcel.createTypedArrayList(PluginUserBean.CREATOR)) {
                users.put(bean.userId, bean);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    private void writeUsers() {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeTypedList(getPluginAllUserBeans());
            File file = getUsersFile();
            // Creates the root directory on the first write.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates the file, so each write replaces it with the whole
            // current table.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(parcel.marshall());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public synchronized PluginUserBean createPluginNewUser(String name, int flags) {
        // The loop takes the lowest free id, so freed ids are reused: with users 0, 1 and 3 the
        // new user gets 2. Names are not checked for duplicates.
        int userId = 0;
        while (users.get(userId) != null) {
            userId++;
        }
        PluginUserBean bean = new PluginUserBean(userId, name, flags);
        users.put(userId, bean);
        writeUsers();
        return bean;
    }

    @Override
    public synchronized List<PluginUserBean> getPluginAllUserBeans() {
        List<PluginUserBean> result = new ArrayList<>();
        // SparseArray keeps its keys sorted, so the list comes out in ascending user id.
        for (int i = 0; i < users.size(); i++) {
            result.add(users.valueAt(i));
        }
        return result;
    }

    @Override
    public synchronized PluginUserBean getPluginUserBeansByUserId(int userId) {
        return users.get(userId);
    }
}
