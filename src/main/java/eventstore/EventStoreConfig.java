/*
 * Immutable value holding five event-store limits. Equality, hashing and text form are all defined
 * over all five fields. Equality accepts any EventStoreSettings and compares getter results, so it
 * can match other implementations of the settings type.
 */
package eventstore;

public final class EventStoreConfig extends EventStoreSettings {
  public final long maxStorageSizeInBytes;
  public final int loadBatchSize;
  public final int criticalSectionEnterTimeoutMs;
  public final long eventCleanUpAge;
  public final int maxBlobByteSizePerRow;

  public EventStoreConfig(
      long maxStorageSizeInBytes,
      int loadBatchSize,
      int criticalSectionEnterTimeoutMs,
      long eventCleanUpAge,
      int maxBlobByteSizePerRow) {
    this.maxStorageSizeInBytes = maxStorageSizeInBytes;
    this.loadBatchSize = loadBatchSize;
    this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
    this.eventCleanUpAge = eventCleanUpAge;
    this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
  }

  @Override
  public long getMaxStorageSizeInBytes() {
    return maxStorageSizeInBytes;
  }

  @Override
  public int getLoadBatchSize() {
    return loadBatchSize;
  }

  @Override
  public int getCriticalSectionEnterTimeoutMs() {
    return criticalSectionEnterTimeoutMs;
  }

  @Override
  public long getEventCleanUpAge() {
    return eventCleanUpAge;
  }

  @Override
  public int getMaxBlobByteSizePerRow() {
    return maxBlobByteSizePerRow;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventStoreSettings) {
      EventStoreSettings that = (EventStoreSettings) o;
      // Reads the other object through its getters rather than its fields, so a different
      // EventStoreSettings subclass with the same five values compares equal.
      return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes())
          && (this.loadBatchSize == that.getLoadBatchSize())
          && (this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs())
          && (this.eventCleanUpAge == that.getEventCleanUpAge())
          && (this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in the same fixed order: multiply by 1000003, then XOR. Reordering the
    // steps changes every hash value.
    int hash = 1;
    hash *= 1000003;
    // A long is folded by XORing its high half into it, and the compound assignment keeps only the
    // low 32 bits. For example, 4294967297 (high 1, low 1) becomes 4294967296, whose low 32 bits
    // are 0, so the hash is left unchanged.
    hash ^= (this.maxStorageSizeInBytes >>> 32) ^ this.maxStorageSizeInBytes;
    hash *= 1000003;
    hash ^= this.loadBatchSize;
    hash *= 1000003;
    hash ^= this.criticalSectionEnterTimeoutMs;
    hash *= 1000003;
    hash ^= (this.eventCleanUpAge >>> 32) ^ this.eventCleanUpAge;
    hash *= 1000003;
    hash ^= maxBlobByteSizePerRow;
    return hash;
  }

  @Override
  public String toString() {
    // Lists all five fields by name so configurations can be compared by eye in logs.
    return "EventStoreConfig{"
        + "maxStorageSizeInBytes=" + maxStorageSizeInBytes + ", "
        + "loadBatchSize=" + loadBatchSize + ", "
        + "criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs + ", "
        + "eventCleanUpAge=" + eventCleanUpAge + ", "
        + "maxBlobByteSizePerRow=" + maxBlobByteSizePerRow
        + "}";
  }
}
