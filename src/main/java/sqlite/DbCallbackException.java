package sqlite;

public final class DbCallbackException extends RuntimeException {
    public final int callbackId;
    /**
     * Kept in its own field, and getCause returns this field.
     */
    public final Throwable cause;

    public DbCallbackException(int i, Throwable th) {
        super(th);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(i, "callbackName");
        this.callbackId = i;
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
