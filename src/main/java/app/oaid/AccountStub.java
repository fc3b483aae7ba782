package app.oaid;

import android.os.Binder;

/**
 * 插件的账户服务在 PluginServiceInit 中的位置。树中没有它的 binder 接口，也没有客户端调用它：
 * 这个 binder 不受理任何调用。
 */
public class AccountStub extends Binder {
    public static final AccountStub instance = new AccountStub();

    public static AccountStub getInstance() {
        return instance;
    }
}
