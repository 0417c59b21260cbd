package in.pelrolix.markservererp.datastructure;

import android.content.Context;

import java.util.List;

/**
 * The list of closing stock items: the same rows, search filter and row taps as jfLedgerList_CustomAdapter.
 */
public class jfStockListSummaryRV_Adapter extends jfLedgerList_CustomAdapter {

    public jfStockListSummaryRV_Adapter(Context context, List<rs_F10> contactList, ContactsAdapterListener listener) {
        super(context, contactList, listener);
    }

    public interface ContactsAdapterListener extends jfLedgerList_CustomAdapter.ContactsAdapterListener {
    }
}
