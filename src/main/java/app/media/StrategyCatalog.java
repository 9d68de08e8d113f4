/*
 * Defines nine marker values of type StrategyCatalog. Each nested class is final, has no fields
 * but its INSTANCE, and no methods, so one value differs from another only by class and identity.
 * Callers can therefore tell them apart with instanceof or ==. Classes nested in an interface are
 * implicitly public and static, so they are reached as StrategyCatalog.RetryStrategy.INSTANCE.
 */
package app.media;

public interface StrategyCatalog {

    /**
     * The private constructor stops outside code from creating a second object, so INSTANCE is the
     * one object and a reference comparison is enough. The other eight classes follow the same
     * pattern.
     */
    final class DefaultStrategy implements StrategyCatalog {
        public static final DefaultStrategy INSTANCE = new DefaultStrategy();
        private DefaultStrategy() {}
    }
    final class RetryStrategy   implements StrategyCatalog {
        public static final RetryStrategy   INSTANCE = new RetryStrategy();
        private RetryStrategy()   {}
    }
    final class CachedStrategy  implements StrategyCatalog {
        public static final CachedStrategy  INSTANCE = new CachedStrategy();
        private CachedStrategy()  {}
    }
    final class BatchStrategy   implements StrategyCatalog {
        public static final BatchStrategy   INSTANCE = new BatchStrategy();
        private BatchStrategy()   {}
    }
    final class StreamStrategy  implements StrategyCatalog {
        public static final StreamStrategy  INSTANCE = new StreamStrategy();
        private StreamStrategy()  {}
    }
    final class FallbackStrategy implements StrategyCatalog {
        public static final FallbackStrategy INSTANCE = new FallbackStrategy();
        private FallbackStrategy() {}
    }
    final class ThrottledStrategy implements StrategyCatalog {
        public static final ThrottledStrategy INSTANCE = new ThrottledStrategy();
        private ThrottledStrategy() {}
    }
    final class BufferedStrategy implements StrategyCatalog {
        public static final BufferedStrategy INSTANCE = new BufferedStrategy();
        private BufferedStrategy() {}
    }
    final class LazyStrategy    implements StrategyCatalog {
        public static final LazyStrategy    INSTANCE = new LazyStrategy();
        private LazyStrategy()    {}
    }
}
