package in.pelrolix.markservererp.datastructure;

import android.content.Context;

import java.util.List;

/**
 * The list of outstanding accounts: the same rows, search filter and row taps as jfLedgerList_CustomAdapter.
 */
public class jfOutList_CustomAdapter extends jfLedgerList_CustomAdapter {

    public jfOutList_CustomAdapter(Context context, List<rs_F10> contactList, ContactsAdapterListener listener) {
        super(context, contactList, listener);
    }

    public interface ContactsAdapterListener extends jfLedgerList_CustomAdapter.ContactsAdapterListener {
    }
}
