package androidx.savedstate

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps the registered [SavedStateProvider]s and the restored state of a component.
 */
@SuppressLint("RestrictedApi")
class SavedStateRegistry {

    var attached = false
    var restoredState: Bundle? = null
    private var restored = false
    var recreator: Recreator.ClassNames? = null
    internal val components = SafeIterableMap<String, SavedStateProvider>()
    var isAllowingSavingState = true
        set(value) {
            field = value
        }

    /**
     * Consumes saved state from the SavedStateRegistry. After this method is called, it is no
     * longer possible to restore the saved state back.
     *
     * @param key a key with which corresponding saved state was registered.
     * @return Bundle with the previously saved state or `null`
     *
     * @see registerSavedStateProvider
     */
    @MainThread
    fun consumeRestoredStateForKey(key: String): Bundle? {
        check(restored) {
            "You can consumeRestoredStateForKey "
                .plus("only after super.onCreate of corresponding component")
        }
        if (restoredState != null) {
            val result = restoredState?.getBundle(key)
            restoredState?.remove(key)
            val bundle = restoredState
            if (bundle == null || bundle.isEmpty) {
                restoredState = null
            }
            return result
        }
        return null
    }

    /**
     * Registers a [SavedStateProvider] under the given [key]. Its [Bundle] is written out
     * during [performSave], and previously saved state can be read via
     * [consumeRestoredStateForKey].
     *
     * @param key a key with which stateProvider is registered
     * @param stateProvider a stateProvider object that will provide a Bundle to save
     */
    @MainThread
    fun registerSavedStateProvider(key: String, stateProvider: SavedStateProvider) {
        require(components.putIfAbsent(key, stateProvider) == null) {
            "SavedStateProvider with the given " +
                "key is already registered"
        }
    }

    /**
     * Unregisters previously registered [SavedStateProvider] with a given [key]
     *
     * @param key a key with which stateProvider was registered
     */
    @MainThread
    fun unregisterSavedStateProvider(key: String) {
        components.remove(key)
    }

    internal fun getSavedStateProvider(key: String): SavedStateProvider? {
        for ((componentKey, value) in components) {
            if (componentKey == key) {
                return value
            }
        }
        return null
    }

    @MainThread
    internal fun performAttach(lifecycle: Lifecycle) {
        check(!attached) { "SavedStateRegistry was already attached." }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    isAllowingSavingState = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    isAllowingSavingState = false
                }
            }
        })
        attached = true
    }

    @get:MainThread
    internal val isRestored: Boolean
        get() = restored

    @MainThread
    internal fun performRestore(savedState: Bundle?) {
        check(attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        check(!restored) { "SavedStateRegistry was already restored." }
        restoredState = savedState?.getBundle(SAVED_STATE_KEY)
        restored = true
    }

    @MainThread
    internal fun performSave(outBundle: Bundle) {
        val components = Bundle()
        if (restoredState != null) {
            components.putAll(restoredState)
        }
        val it = this.components.iteratorWithAdditions()
        while (it.hasNext()) {
            val (key, value) = it.next()
            components.putBundle(key, value.saveState())
        }
        if (!components.isEmpty) {
            outBundle.putBundle(SAVED_STATE_KEY, components)
        }
    }

    @MainThread
    fun runOnNextRecreation(clazz: Class<out AutoRecreated>) {
        check(isAllowingSavingState) {
            "Can not perform this action after onSaveInstanceState"
        }
        if (recreator == null) {
            recreator = Recreator.ClassNames(this)
        }
        try {
            clazz.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class ${clazz.simpleName} must have " +
                    "default constructor in order to be automatically recreated",
                e
            )
        }
        recreator?.add(clazz.name)
    }

    /**
     * A class which provides a [Bundle] for `SavedStateRegistry`
     */
    fun interface SavedStateProvider {
        /**
         * Called to retrieve a state [Bundle] during the save state operation.
         *
         * @return Bundle with the saved state
         */
        fun saveState(): Bundle
    }

    /**
     * Marks a class that can be automatically recreated on a saved state restore.
     *
     * @see runOnNextRecreation
     */
    fun interface AutoRecreated {
        /**
         * Called when `SavedStateRegistryOwner` to which this component is registered
         * is recreated from the saved state
         *
         * @param owner `SavedStateRegistryOwner` which was recreated
         */
        fun onRecreated(owner: SavedStateRegistryOwner)
    }

    companion object {
        @Deprecated(
            message = "this key is necessary Fragment"
        )
        const val SAVED_STATE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
