package plugin.host;

/** How a clone's activity was asked to launch; NONE until the activity controller sets one. */
public enum LaunchMode {
    NONE
}
