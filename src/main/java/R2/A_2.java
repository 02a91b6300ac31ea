package R2;

/** kotlin.Result helpers (public in bytecode, reached from Java). */
public final class A_2 {
    private A_2() {
    }

    /** throwOnFailure. */
    public static void c0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** createFailure. */
    public static Object A(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
