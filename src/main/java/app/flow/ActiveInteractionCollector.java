/*
 * Tracks which interactions of one family are still open and publishes whether any are. Every
 * event reaching b appends a start event to the list, removes the start event that an end event
 * points to, or leaves the list alone. It then writes whether the list is non-empty into isActive,
 * so isActive is true while at least one start remains. mode picks the family: 0 is focus, 1 is
 * hover and anything else is press. Each CollectIs wrapper builds one with a fresh list and hands
 * it to an interaction flow.
 */
package app.flow;

import androidx.compose.runtime.MutableState;

import Q2.k_2;

import kotlin.coroutines.Continuation;

import p3.h_2;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.PressInteraction;

/**
 * Tracks live items through add and remove events. After every event, including ones it does not
 * recognise, it writes whether any items remain into isActive.
 */
public final class ActiveInteractionCollector implements h_2 {
    /**
     * Open start events in arrival order; the list given to the constructor is changed in place,
     * not copied.
     */
    public final List items;
    public final MutableState isActive;
    /**
     * Fixed at construction, so one instance only ever reacts to one family's events.
     */
    public final int mode;

    public ActiveInteractionCollector(ArrayList items, MutableState isActive, int mode) {
        this.mode = mode;
        this.items = items;
        this.isActive = isActive;
    }

    @Override
    public final Object b(Object action, Continuation cont) {
        switch(this.mode) {
            case 0: {
                if (action instanceof FocusInteraction.Focus) {
                    // An add event stores the event itself, while a remove event carries in kind
                    // the entry to drop. List.remove drops only the first equal entry, and does
                    // nothing when none matches.
                    this.items.add(action);
                } else if (action instanceof FocusInteraction.Unfocus) {
                    Object entry = ((FocusInteraction.Unfocus) action).getFocus();
                    this.items.remove(entry);
                }

                // isActive is set on every event, even when the list did not change.
                MutableState state = this.isActive;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
            case 1: {
                if (action instanceof HoverInteraction.Enter) {
                    this.items.add(action);
                } else if (action instanceof HoverInteraction.Exit) {
                    Object entry = ((HoverInteraction.Exit) action).getEnter();
                    this.items.remove(entry);
                }

                // Example: Enter A, Enter B, then Exit(A) leaves [B] and sets true; Exit(B)
                // empties the list and sets false.
                MutableState state = this.isActive;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
            default: {
                PressInteraction.Press removed;
                // Mode 2 accepts two different remove event types, and both remove by kind.
                if (action instanceof PressInteraction.Press) {
                    this.items.add(action);
                } else if (action instanceof PressInteraction.Release) {
                    // A released press and a cancelled press both remove the same Press, so either
                    // one can clear the flag.
                    removed = ((PressInteraction.Release) action).getPress();
                    this.items.remove(removed);
                } else if (action instanceof PressInteraction.Cancel) {
                    removed = ((PressInteraction.Cancel) action).getPress();
                    this.items.remove(removed);
                }

                MutableState state = this.isActive;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
        }
    }

}
