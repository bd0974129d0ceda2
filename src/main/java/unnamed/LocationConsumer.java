package unnamed;

/**
 * A LocationUpdateHandler that consumes the location provider's updates; callers implement it.
 */
public interface LocationConsumer extends LocationUpdateHandler {
}
