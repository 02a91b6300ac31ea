/*
 * Wraps one channel for interaction events: tryEmit sends without waiting, and emit is a
 * suspending send.
 */
package app.flow;

import p3.D_2;

import p3.E_2;

import Q2.k_2;

import kotlin.coroutines.Continuation;

import androidx.compose.foundation.interaction.Interaction;

import V2.a_2;

public final class EventChannelHolder {
    public final D_2 channel;

    public EventChannelHolder() {
        this.channel = E_2.a(0, 16, 1);
    }

    public final void tryEmit(Interaction event) {
        this.channel.h(event);
    }

    public final Object emit(Interaction event, Continuation continuation) {
        Object result = this.channel.b(event, continuation);
        // When the send suspends, the marker is passed back so the caller's coroutine resumes
        // later.
        if (result == a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return k_2.a;
    }
}
