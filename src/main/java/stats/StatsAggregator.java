/*
 * Builds the report summary from sales, quotes and invoices for a chosen period. invoke receives
 * the three lists and the period, stores them in a fresh instance and runs invokeSuspend.
 * invokeSuspend derives a start time from the period, keeps records created at or after it, and
 * sums totals and counts into a ReportsUiState. Invoices are further split by PAID and UNPAID
 * status, and overdue counting looks only at unpaid ones. No step suspends, so all the work
 * happens in one pass.
 */
package stats;

import Q2.k_2;

import R2.A_2;
import R2.n_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.lorrivex.quickquote.data.db.entity.Invoice;
import com.lorrivex.quickquote.data.db.entity.Quote;
import com.lorrivex.quickquote.data.db.entity.Sale;

import kotlin.jvm.functions.Function5;

import invoices.InvoiceOverdue;

import app.model.InvoiceStatus;
import app.model.QuoteStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class StatsAggregator extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public final ReportsViewModel this$0;
    /**
     * These four fields are set only by invoke, on the copy it creates. invokeSuspend reads them,
     * so they must be assigned before it runs.
     */
    public List sales;
    public List quotes;
    public List invoices;
    public ReportPeriod period;

    public StatsAggregator(ReportsViewModel reportsViewModel, kotlin.coroutines.Continuation continuation) {
        super(5, continuation);
        this.this$0 = reportsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4,
                          Object obj5) {
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        ReportPeriod period = (ReportPeriod) obj4;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj5;
        // A new instance for each call keeps that call's arguments apart from this instance's
        // fields.
        StatsAggregator statsAggregator = new StatsAggregator(this.this$0, continuation);
        statsAggregator.sales = list;
        statsAggregator.quotes = list2;
        statsAggregator.invoices = list3;
        statsAggregator.period = period;
        return statsAggregator.invokeSuspend(k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A_2.c0(obj);

        List<Sale> sales = this.sales;
        List<Quote> quotes = this.quotes;
        List<Invoice> invoices = this.invoices;
        ReportPeriod period = this.period;

        // One clock reading serves both the period start and the overdue check, so both use the
        // same moment.
        long currentTimeMillis = System.currentTimeMillis();
        this.this$0.getClass();

        // Start of the selected reporting period.
        long periodStart;
        // Depends on ReportPeriod's declaration order; reordering its constants changes which
        // period applies.
        int ordinal = period.ordinal();
        // Ordinal 0 means midnight today, 1 and 2 step back fixed spans from now, and 3 includes
        // everything from the epoch. Any other ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        periodStart = 0L;
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    // 2,592,000,000 ms is 30 × 86,400,000, so this reaches back thirty 24-hour
                    // days from now.
                    periodStart = currentTimeMillis - 2592000000L;
                }
            } else {
                // 604,800,000 ms is 7 × 86,400,000, so this reaches back seven 24-hour days.
                periodStart = currentTimeMillis - 604800000L;
            }
        } else {
            // Calendar.getInstance uses the default time zone, so this is local midnight today.
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(currentTimeMillis);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            periodStart = instance.getTimeInMillis();
        }

        ArrayList filteredSales = new ArrayList();
        for (Sale sale : sales) {
            // The test is inclusive, so a record created exactly at periodStart counts.
            if (sale.getCreatedAt() >= periodStart) {
                filteredSales.add(sale);
            }
        }
        List<Sale> filteredSales2 = filteredSales;

        ArrayList filteredQuotes = new ArrayList();
        for (Quote quote : quotes) {
            if (quote.getCreatedAt() >= periodStart) {
                filteredQuotes.add(quote);
            }
        }
        List<Quote> filteredQuotes2 = filteredQuotes;

        ArrayList filteredInvoices = new ArrayList();
        for (Invoice invoice : invoices) {
            if (invoice.getCreatedAt() >= periodStart) {
                filteredInvoices.add(invoice);
            }
        }
        List<Invoice> filteredInvoices2 = filteredInvoices;

        // Only the period's invoices are split. An invoice with any status other than PAID or
        // UNPAID lands in neither list and adds to no total.
        ArrayList paidInvoices = new ArrayList();
        for (Invoice invoice : filteredInvoices2) {
            if (invoice.getStatus() == InvoiceStatus.PAID) {
                paidInvoices.add(invoice);
            }
        }
        List<Invoice> paidInvoices2 = paidInvoices;

        ArrayList unpaidInvoices = new ArrayList();
        for (Invoice invoice : filteredInvoices2) {
            if (invoice.getStatus() == InvoiceStatus.UNPAID) {
                unpaidInvoices.add(invoice);
            }
        }
        List<Invoice> unpaidInvoices2 = unpaidInvoices;

        // Totals are summed as doubles in list order; an empty list gives 0.0.
        double totalSales = 0.0;
        for (Sale sale : filteredSales2) {
            totalSales += sale.getTotal();
        }

        // size is the number of sales in the period.
        int size = filteredSales2.size();
        int totalQuotes = filteredQuotes2.size();

        int acceptedQuotes;
        // Counts only accepted quotes created in the period, while totalQuotes counts all of them,
        // so acceptedQuotes never exceeds totalQuotes.
        if (filteredQuotes2.isEmpty()) {
            acceptedQuotes = 0;
        } else {
            Iterator it = filteredQuotes2.iterator();
            acceptedQuotes = 0;
            while (it.hasNext()) {
                Quote quote = (Quote) it.next();
                if (quote.getStatus() == QuoteStatus.ACCEPTED) {
                    acceptedQuotes++;
                    // Count overflow.
                    if (acceptedQuotes < 0) {
                        n_2.d0();
                        throw null;
                    }
                }
            }
        }

        double totalQuoteAmount = 0.0;
        for (Quote quote : filteredQuotes2) {
            totalQuoteAmount += quote.getTotal();
        }

        double paidTotal = 0.0;
        for (Invoice invoice : paidInvoices2) {
            paidTotal += invoice.getTotal();
        }
        // size2 and size3 are the paid and unpaid invoice counts for the period.
        int size2 = paidInvoices2.size();

        double unpaidTotal = 0.0;
        for (Invoice invoice : unpaidInvoices2) {
            unpaidTotal += invoice.getTotal();
        }
        int size3 = unpaidInvoices2.size();

        int overdueCount;
        // Overdue status is tested only among unpaid invoices in the period, so a paid invoice, or
        // one created before periodStart, is never counted.
        if (unpaidInvoices2.isEmpty()) {
            overdueCount = 0;
        } else {
            Iterator it2 = unpaidInvoices2.iterator();
            overdueCount = 0;
            while (it2.hasNext()) {
                Invoice invoice = (Invoice) it2.next();
                if (InvoiceOverdue.isOverdue(invoice, currentTimeMillis)) {
                    overdueCount++;
                    // Count overflow.
                    if (overdueCount < 0) {
                        n_2.d0();
                        throw null;
                    }
                }
            }
        }

        // The argument order must match ReportsUiState's constructor; the final false is passed
        // unconditionally.
        return new ReportsUiState(period, totalSales, size,
                totalQuotes, acceptedQuotes, totalQuoteAmount, paidTotal, size2,
                unpaidTotal, size3, overdueCount, false);
    }
}
