/*
 * Holds one volume's free and total bytes, fixed at construction.
 */
package com.quameza.booster.model;

public class UsageStats {

    public final long free;
    public final long total;

    public UsageStats(long free, long total) {

        this.free = free;
        this.total = total;
    }
}
