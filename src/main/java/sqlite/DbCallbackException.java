/*
 * Unchecked exception that ties an integer callback id to the throwable that caused it; getCause
 * returns the stored field, which holds the same cause passed to the superclass.
 */
package sqlite;

public final class DbCallbackException extends RuntimeException {
    public final int callbackId;
    public final Throwable cause;

    public DbCallbackException(int callbackId, Throwable cause) {
        super(cause);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callbackId, "callbackName");
        this.callbackId = callbackId;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
