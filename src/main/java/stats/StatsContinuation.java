package stats;

import U2.d_2;

import W2.c_2;

public final class StatsContinuation extends c_2 {
    public int label;
    public Object result;
    public ReportsViewModel source;
    public final ReportsViewModel this$0;

    public StatsContinuation(ReportsViewModel reportsViewModel, d_2 continuation) {
        super(continuation);
        this.this$0 = reportsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entering so collectStats can read the resumed value.
        this.result = obj;
        // Marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectStats(this);
    }
}
