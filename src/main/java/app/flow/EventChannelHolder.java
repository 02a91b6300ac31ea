package app.flow;

import p3.D_2;

import p3.E_2;

import Q2.k_2;

import U2.d_2;

import V2.a_2;

public final class EventChannelHolder {
    public final D_2 channel;

    public EventChannelHolder() {
        this.channel = E_2.a(0, 16, 1);
    }

    public final void tryEmit(ListAction event) {
        this.channel.h(event);
    }

    public final Object emit(ListAction event, d_2 continuation) {
        // COROUTINE_SUSPENDED must be returned as it is so the caller suspends. Any other result
        // is replaced by unit.
        Object result = this.channel.b(event, continuation);
        if (result == a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return k_2.a;
    }
}
