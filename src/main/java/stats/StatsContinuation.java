package stats;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public ReportsViewModel source;
    public final ReportsViewModel this$0;

    public StatsContinuation(ReportsViewModel reportsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = reportsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entering so generatePdf can read the resumed value.
        this.result = obj;
        // Marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.generatePdf(this);
    }
}
