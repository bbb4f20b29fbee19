/*
 * Abstract read-only view of the event store's limits: sizes, batch size, lock-entry timeout and
 * clean-up age.
 */
package eventstore;

/**
 * The event store's limits, read through these getters; EventStoreConfig holds the values.
 */
public abstract class EventStoreSettings {
    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
