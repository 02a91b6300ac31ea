package app.flow;

import S.Y_2;

import Q2.k_2;

import U2.d_2;

import p3.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks live items through add and remove events. After every event, including ones it does not
 * recognise, it writes whether any items remain into hasItems.
 */
public final class ListCollector implements h_2 {
    public final List items;
    public final Y_2 hasItems;
    public final int mode;

    public ListCollector(ArrayList items, Y_2 hasItems, int mode) {
        this.mode = mode;
        this.items = items;
        this.hasItems = hasItems;
    }

    @Override
    public final Object b(Object action, d_2 cont) {
        switch(this.mode) {
            case 0: {
                if (action instanceof CustomersQuery) {
                    // An add event stores the event itself, while a remove event carries in kind
                    // the entry to drop. List.remove drops only the first equal entry, and does
                    // nothing when none matches.
                    this.items.add(action);
                } else if (action instanceof RemoveItemAction) {
                    Object entry = ((RemoveItemAction) action).kind;
                    this.items.remove(entry);
                }

                Y_2 state = this.hasItems;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
            case 1: {
                if (action instanceof InvoicesQuery) {
                    this.items.add(action);
                } else if (action instanceof InvoiceInsertAdapter) {
                    Object entry = ((InvoiceInsertAdapter) action).kind;
                    this.items.remove(entry);
                }

                Y_2 state = this.hasItems;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
            default: {
                LayoutScope removed;
                // Mode 2 accepts two different remove event types, and both remove by kind.
                if (action instanceof LayoutScope) {
                    this.items.add(action);
                } else if (action instanceof SettingsState) {
                    removed = ((SettingsState) action).kind;
                    this.items.remove(removed);
                } else if (action instanceof InvoiceDao) {
                    removed = ((InvoiceDao) action).kind;
                    this.items.remove(removed);
                }

                Y_2 state = this.hasItems;
                Boolean value = !this.items.isEmpty();
                state.setValue(value);
                return k_2.a;
            }
        }
    }

}
