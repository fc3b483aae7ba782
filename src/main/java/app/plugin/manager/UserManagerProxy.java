/*
 * Forwards plugin user queries to an IKLPluginUserManager through the PluginManagerProxy base and
 * exposes the simulated user id from PluginSimulatedUser. Remote failures are caught and turned
 * into null results.
 */
package app.plugin.manager;

import android.os.RemoteException;
import android.util.Log;

import app.crypto.StringDecryptor;

import com.telsaro.runtime.ipc_data.user.PluginUserBean;
import com.telsaro.runtime.xspace_app.plugin.function.user.PluginSimulatedUser;
import com.telsaro.runtime.xspace_engine.mod.manager.user.IKLPluginUserManager;

import java.util.List;

public class UserManagerProxy extends PluginManagerProxy<IKLPluginUserManager> {
    public static String tag = "";
    public static UserManagerProxy instance;
    public UserManagerProxy(){
        super(StringDecryptor.decode("", ""));
    }
    /**
     * Creates the shared instance on first call; synchronized so concurrent first calls cannot
     * build two.
     */
    public static synchronized UserManagerProxy getInstance(){
        if(UserManagerProxy.instance == null){
            UserManagerProxy.instance = new UserManagerProxy();
        }
        return UserManagerProxy.instance;
    }

    public static int getMaxUserCount(){
        // No limit is enforced: the largest int value is returned.
        return Integer.MAX_VALUE;
    }
    public int getSimulatedUserId(){
        return PluginSimulatedUser.getPluginKUserId();
    }

    public PluginUserBean createUser(String packageName, int flag) {
        try {
            return this.getManager().createPluginNewUser(packageName, flag);
        } catch (RemoteException e) {
            // Logs a warning with the exception and returns null, so callers must handle a missing
            // user.
            Log.w(tag, StringDecryptor.decode("", ""), e);
            return null;
        }
    }

    public List<PluginUserBean> getAllUsers() {
        try {
            return this.getManager().getPluginAllUserBeans();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public PluginUserBean getUserById(int userId) {
        try {
            return this.getManager().getPluginUserBeansByUserId(userId);
        } catch (RemoteException e) {
            // The exception is dropped without logging and null is returned.
            return null;
        }
    }

    @Override
    public IKLPluginUserManager getManager() {
        return super.getManager();
    }

}
