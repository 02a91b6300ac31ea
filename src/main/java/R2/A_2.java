package R2;

/** kotlin.Result helpers (public in bytecode, reached from Java); K = a key event's type. */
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

    /** The KeyEventType value of an Android key event: KeyDown (2), KeyUp (1) or Unknown (0). */
    public static int K(android.view.KeyEvent event) {
        switch (event.getAction()) {
            case android.view.KeyEvent.ACTION_DOWN:
                return 2;
            case android.view.KeyEvent.ACTION_UP:
                return 1;
            default:
                return 0;
        }
    }
}
