/*
 * Coroutine body that runs a navigation action only if an enabled state reads true at run time.
 * create builds a copy bound to a new continuation, and invoke builds that copy and runs it at
 * once.
 */
package app.invoice;

import app.screens.NavigationAction;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import Q2.k_2;

import R2.A_2;

public final class RunIfEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public final State enabled;

    public RunIfEnabled(NavigationAction navigationAction, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.action = navigationAction;
        this.enabled = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunIfEnabled((NavigationAction) this.action, (MutableState) this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a CoroutineScope or the cast throws. The result of invokeSuspend is
        // discarded, which is possible because the body has no suspension point.
        RunIfEnabled runIfEnabled = (RunIfEnabled) create((CoroutineScope) obj, (Continuation) obj2);
        Object unit = k_2.a;
        runIfEnabled.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A_2.c0(obj);
        // The state is read when the body runs, not when it is built, so a value that turned false
        // in between skips the action.
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return k_2.a;
    }
}
