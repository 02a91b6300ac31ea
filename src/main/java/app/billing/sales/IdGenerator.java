/*
 * Holds a single process-wide atomic counter that starts at 1.
 */
package app.billing.sales;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {

    public static final AtomicLong nextId = new AtomicLong(1);

}
