/*
 * Frame that carries CollectItemsAction.a across suspensions, with rect, items, index and count
 * holding its locals. On resume it stores the incoming value and sets the sign bit of label, the
 * Kotlin marker of a resumed call. It then calls a again with null and this frame.
 */
package app.compose.bringintoview;

public final class ScrollRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CollectItemsAction action;

    public j0.d_2 rect;

    public Object[] items;

    public int index;

    public int count;

    public Object result;

    public int label;

    public ScrollRequestContinuation(CollectItemsAction collectItemsAction, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.action = collectItemsAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in MIN_VALUE keeps the low bits of label, which record the resume point, while
        // flagging the resumption.
        this.label |= Integer.MIN_VALUE;
        return this.action.a(null, this);
    }
}
