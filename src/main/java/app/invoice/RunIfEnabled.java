package app.invoice;

import app.screens.NavigationAction;

import S.W0_2;
import S.Y_2;

import d3.a_2;
import d3.e_2;

import W2.j_2;

import U2.d_2;

import m3.x_2;

import Q2.k_2;

import R2.A_2;

/**
 * Runs the action once, and only when the state holds true at the moment the block runs. A later
 * change to the state does not trigger it.
 */
public final class RunIfEnabled extends j_2 implements e_2 {
    public final a_2 action;
    public final W0_2 enabled;

    public RunIfEnabled(NavigationAction navigationAction, Y_2 mutableState, d_2 continuation) {
        super(2, continuation);
        this.action = navigationAction;
        this.enabled = mutableState;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new RunIfEnabled((NavigationAction) this.action, (Y_2) this.enabled, continuation);
    }

    /**
     * invokeSuspend never suspends, so its result is dropped and unit is returned directly.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        RunIfEnabled runIfEnabled = (RunIfEnabled) create((x_2) obj, (d_2) obj2);
        k_2 unit = k_2.a;
        runIfEnabled.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A_2.c0(obj);
        if (((Boolean) this.enabled.getValue()).booleanValue()) {
            this.action.invoke();
        }
        return k_2.a;
    }
}
