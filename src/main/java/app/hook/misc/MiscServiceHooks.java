package app.hook.misc;

import app.crypto.StringDecryptor;

import app.hook8.BaseHookSet;
import app.hook8.ConstantResultHook;

public class MiscServiceHooks extends BaseHookSet {

    public MiscServiceHooks() {
        super(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
    }

    @Override
    public void registerHooks() {
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), -1));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), new byte[0]));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), null));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), 0));
        addHook(new ConstantResultHook(StringDecryptor.decode("", ""), false));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
