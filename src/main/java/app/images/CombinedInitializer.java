package app.images;

/**
 * A {@link ResourceHandler} that implements {@link ContextInitializer}, allowing for one
 * class to implement both contexts at once.
 */
@Deprecated
public interface CombinedInitializer extends ResourceHandler, ContextInitializer {}
