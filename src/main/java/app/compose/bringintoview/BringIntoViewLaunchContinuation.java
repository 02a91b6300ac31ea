/*
 * Body of the coroutine that BringIntoViewNode.scrollIntoView hands to y_2.e. create copies the
 * captured node, child coordinates and both rectangle providers into a fresh instance and stores
 * the coroutine scope passed in. invokeSuspend builds a ChildRectRequestContinuation from the
 * coordinates and child rect provider, then a ParentRectRequestContinuation from the parent
 * provider. It passes both to y_2.q in that same scope, so the two requests are started as
 * siblings under one scope.
 */
package app.compose.bringintoview;

import A0.k1_2;

import kotlinx.coroutines.CoroutineScope;
import m3.y_2;

import R2.A_2;

import x0.p_2;

public final class BringIntoViewLaunchContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final BringIntoViewNode node;

    /**
     * Set only by create; it is null on the instance built by scrollIntoView, so invokeSuspend
     * must run on the copy that create returns.
     */
    public Object scope;

    public final p_2 coordinates;

    public final kotlin.jvm.functions.Function0 rectProvider;

    /**
     * Declared as Function0 but always holds a k1_2, which both create and invokeSuspend cast back
     * to.
     */
    public final kotlin.jvm.functions.Function0 parentRectProvider;

    public BringIntoViewLaunchContinuation(BringIntoViewNode bringIntoViewNode, p_2 coordinates, kotlin.jvm.functions.Function0 rectProvider, k1_2 parentRectProvider, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.node = bringIntoViewNode;
        this.coordinates = coordinates;
        this.rectProvider = rectProvider;
        this.parentRectProvider = parentRectProvider;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        p_2 coordinates = this.coordinates;
        kotlin.jvm.functions.Function0 rectProvider = this.rectProvider;
        BringIntoViewLaunchContinuation bringIntoViewLaunchContinuation = new BringIntoViewLaunchContinuation(this.node, coordinates, rectProvider, (k1_2) this.parentRectProvider, continuation);
        bringIntoViewLaunchContinuation.scope = obj;
        return bringIntoViewLaunchContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Goes through create so each call runs on its own instance with its own scope, then
        // starts it with Unit.
        return ((BringIntoViewLaunchContinuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Q2.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A_2.c0(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BringIntoViewNode bringIntoViewNode = this.node;
        // The child request is submitted first and its result is discarded; only the value from
        // the parent request is returned.
        y_2.q(coroutineScope, null, 0, new ChildRectRequestContinuation(bringIntoViewNode, this.coordinates, this.rectProvider, null), 3);
        return y_2.q(coroutineScope, null, 0, new ParentRectRequestContinuation(bringIntoViewNode, (k1_2) this.parentRectProvider, null), 3);
    }
}
