/*
 * Records nothing: each recording method and close() has an empty body, so calls on this tracker
 * have no effect.
 */
package com.zaxxer.hikari.metrics;

public class MetricsTracker implements AutoCloseable
{
    public void recordConnectionAcquiredNanos(final long elapsedAcquiredNanos) {
    }
    
    public void recordConnectionUsageMillis(final long elapsedBorrowedMillis) {
    }
    
    @Override
    public void close() {
    }
}
