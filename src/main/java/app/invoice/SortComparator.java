/*
 * Orders invoice, quote and sale records by one key, chosen by the kind number given to the
 * constructor. Each case casts both arguments to the type it expects, so a list whose elements
 * don't match the chosen kind throws ClassCastException. Each case passes its two keys to n_2.z.
 * Any kind outside 0 to 17, negatives included, falls to the default, which orders invoice items
 * the same way as case 0.
 */
package app.invoice;

import com.lorrivex.quickquote.data.db.entity.Invoice;
import com.lorrivex.quickquote.data.db.entity.InvoiceItem;
import com.lorrivex.quickquote.data.db.entity.Quote;
import com.lorrivex.quickquote.data.db.entity.QuoteItem;
import com.lorrivex.quickquote.data.db.entity.SaleItem;

import R2.n_2;

import app.document.PrintableItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind){
            // Cases 0, 14 and the default all use the invoice item sort order. Cases 7, 8 and 15
            // do the same for quote items, and cases 5 and 16 for sale items.
            case 0:{
                return n_2.z(((InvoiceItem) obj).getSortOrder(), ((InvoiceItem) obj2).getSortOrder());
            }
            case 1:{
                return n_2.z(((Invoice) obj).getCreatedAt(), ((Invoice) obj2).getCreatedAt());
            }
            case 2:{
                return n_2.z(((Invoice) obj).getTotal(), ((Invoice) obj2).getTotal());
            }
            // Cases 3 and 4 pass the second argument first, and so do cases 11 and 12 for quotes.
            // They give the reverse of the order that cases 1 and 2 (or 9 and 10) give.
            case 3:{
                return n_2.z(((Invoice) obj2).getCreatedAt(), ((Invoice) obj).getCreatedAt());
            }
            case 4:{
                return n_2.z(((Invoice) obj2).getTotal(), ((Invoice) obj).getTotal());
            }
            case 5:{
                return n_2.z(((SaleItem) obj).getSortOrder(), ((SaleItem) obj2).getSortOrder());
            }
            case 6:{
                return n_2.z(((androidx.compose.ui.text.AnnotatedString.Range) obj).getStart(), ((androidx.compose.ui.text.AnnotatedString.Range) obj2).getStart());
            }
            case 7:{
                return n_2.z(((QuoteItem) obj).getSortOrder(), ((QuoteItem) obj2).getSortOrder());
            }
            case 8:{
                return n_2.z(((QuoteItem) obj).getSortOrder(), ((QuoteItem) obj2).getSortOrder());
            }
            case 9:{
                return n_2.z(((Quote) obj).getCreatedAt(), ((Quote) obj2).getCreatedAt());
            }
            case 10:{
                return n_2.z(((Quote) obj).getTotal(), ((Quote) obj2).getTotal());
            }
            case 11:{
                return n_2.z(((Quote) obj2).getCreatedAt(), ((Quote) obj).getCreatedAt());
            }
            case 12:{
                return n_2.z(((Quote) obj2).getTotal(), ((Quote) obj).getTotal());
            }
            case 13:{
                // Case 13 uses the elements' own compareTo, so the elements must be mutually
                // Comparable.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            }
            case 14:{
                return n_2.z(((InvoiceItem) obj).getSortOrder(), ((InvoiceItem) obj2).getSortOrder());
            }
            case 15:{
                return n_2.z(((QuoteItem) obj).getSortOrder(), ((QuoteItem) obj2).getSortOrder());
            }
            case 16:{
                return n_2.z(((SaleItem) obj).getSortOrder(), ((SaleItem) obj2).getSortOrder());
            }
            case 17:{
                return n_2.z(((PrintableItem) obj).sortOrder, ((PrintableItem) obj2).sortOrder);
            }
            default:{
                InvoiceItem invoiceItem = (InvoiceItem) obj;
                InvoiceItem invoiceItem2 = (InvoiceItem) obj2;
                return n_2.z(invoiceItem.getSortOrder(), invoiceItem2.getSortOrder());
            }
        }

    }
}
