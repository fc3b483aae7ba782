package app.hook.power;

public final class PowerHookMarker {
}
