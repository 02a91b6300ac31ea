/*
 * Filters a list against a search query for one of three screens, chosen by kind: 0 for sales, 1
 * for products, any other value for customers. Each invoke call copies the list and the query into
 * a fresh instance of the same kind and runs invokeSuspend on it. That method keeps each item for
 * which either of two text fields passes the J check against the query. It then wraps both the
 * unfiltered and the filtered list, with the query, in the screen's UI state.
 */
package app.billing.sales;

import app.customers.CustomersUiState;

import com.lorrivex.quickquote.data.db.entity.Customer;
import com.lorrivex.quickquote.data.db.entity.Product;
import com.lorrivex.quickquote.data.db.entity.Sale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ui.products.ProductsUiState;

public final class SearchFilterContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    /**
     * Selects the branch in both invoke and invokeSuspend: 0 reads Sale items, 1 reads Product
     * items, and anything else reads Customer items, so the list must hold the matching type or
     * the cast fails.
     */
    public final int kind;

    /**
     * Unfiltered input list, set by invoke before invokeSuspend reads it.
     */
    public List items;

    /**
     * Search text, set together with items. It is passed to the state unchanged, so the screen
     * gets back exactly what was typed.
     */
    public String query;

    /**
     * Arity goes to the suspend-lambda base; invoke always passes 3, matching list, query and
     * continuation.
     */
    public SearchFilterContinuation(int arity, kotlin.coroutines.Continuation continuation, int kind) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        List list = (List) obj;
        String str = (String) obj2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        // All three branches build the instance the same way and differ only in the kind they pass
        // on.
        switch (i) {
            case 0:
                SearchFilterContinuation searchFilterContinuation = new SearchFilterContinuation(3, continuation, 0);
                searchFilterContinuation.items = list;
                searchFilterContinuation.query = str;
                return searchFilterContinuation.invokeSuspend(Q2.Unit.a);
            case 1:
                SearchFilterContinuation searchFilterContinuation2 = new SearchFilterContinuation(3, continuation, 1);
                searchFilterContinuation2.items = list;
                searchFilterContinuation2.query = str;
                return searchFilterContinuation2.invokeSuspend(Q2.Unit.a);
            default:
                // The copy gets kind 2 whatever the original value was, so any kind above 1
                // becomes 2.
                SearchFilterContinuation searchFilterContinuation3 = new SearchFilterContinuation(3, continuation, 2);
                searchFilterContinuation3.items = list;
                searchFilterContinuation3.query = str;
                return searchFilterContinuation3.invokeSuspend(Q2.Unit.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        List arrayList;
        Iterator it;
        Object next;
        // A blank query keeps the full list
        switch (i) {
            case 0:
                R2.A_2.c0(obj);
                List list = this.items;
                String str = this.query;
                // The result of the isBlank check picks between the no-copy path and a filtering
                // pass.
                boolean isBlank = l3.o_2.E(str);
                // Starts as the same list object, so for a blank query both state fields refer to
                // one list and no copy is made.
                arrayList = list;
                if (!isBlank) {
                    // A non-blank query gets a new list, so the input list is never modified.
                    arrayList = new ArrayList();
                    it = list.iterator();
                    while (true) {
                        boolean hasNext = it.hasNext();
                        if (hasNext) {
                            next = it.next();
                            Sale sale = (Sale) next;
                            // A sale is kept when either its customer name or its sale number
                            // passes J with the query. The true argument is passed the same way
                            // for every field in all three branches.
                            if (l3.g_2.J(sale.getCustomerName(), str, true) || l3.g_2.J(sale.getSaleNumber(), str, true)) {
                                arrayList.add(next);
                            }
                        } else {
                            break;
                        }
                    }
                }

                // Example: with a non-blank query, three sales and one match, the state gets all
                // three as the full list and one sale as the filtered list.
                return new SalesHistoryUiState(list, arrayList, str, false);
            case 1:
                R2.A_2.c0(obj);
                List list2 = this.items;
                String str2 = this.query;
                boolean isBlank2 = l3.o_2.E(str2);
                arrayList = list2;
                if (!isBlank2) {
                    arrayList = new ArrayList();
                    it = list2.iterator();
                    while (true) {
                        boolean hasNext2 = it.hasNext();
                        if (hasNext2) {
                            next = it.next();
                            Product product = (Product) next;
                            boolean nameMatches = l3.g_2.J(product.getName(), str2, true);
                            // The SKU is checked for null before it is matched, so a product
                            // without a SKU can still match by name; the name itself is passed
                            // without a null check.
                            if (nameMatches || (product.getSku() != null && l3.g_2.J(product.getSku(), str2, true))) {
                                arrayList.add(next);
                            }
                        } else {
                            break;
                        }
                    }
                }

                return new ProductsUiState(list2, arrayList, str2, false);
            default:
                R2.A_2.c0(obj);
                List list3 = this.items;
                String str3 = this.query;
                boolean isBlank3 = l3.o_2.E(str3);
                arrayList = list3;
                if (!isBlank3) {
                    arrayList = new ArrayList();
                    it = list3.iterator();
                    while (true) {
                        boolean hasNext3 = it.hasNext();
                        if (hasNext3) {
                            next = it.next();
                            Customer customer = (Customer) next;
                            // A customer is kept when either the name or the phone passes J.
                            // Neither field is null-checked.
                            if (l3.g_2.J(customer.getName(), str3, true) || l3.g_2.J(customer.getPhone(), str3, true)) {
                                arrayList.add(next);
                            }
                        } else {
                            break;
                        }
                    }
                }

                return new CustomersUiState(list3, arrayList, str3, false);
        }
    }
}
