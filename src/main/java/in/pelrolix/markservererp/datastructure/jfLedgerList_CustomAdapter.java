/*
 * Shows rs_F10 rows in a RecyclerView and narrows them with a text filter. The constructor stores
 * one list as both the source and the displayed list. onBindViewHolder and getItemCount read only
 * the displayed list, which the filter's publishResults replaces. Tapping a row passes the
 * displayed item at that position to the listener, so after filtering the callback receives a
 * filtered row.
 */
package in.pelrolix.markservererp.datastructure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetor.erpmarkserver.R;

import java.util.ArrayList;
import java.util.List;

public class jfLedgerList_CustomAdapter extends RecyclerView.Adapter<jfLedgerList_CustomAdapter.MyViewHolder> implements Filterable {

    private Context context;
    /**
     * Full source list; filtering reads it and builds new lists but never changes it.
     */
    private List<rs_F10> contactList;
    /**
     * List the adapter actually shows; it starts as the same object as contactList and is later
     * swapped for each filter result.
     */
    private List<rs_F10> contactListFiltered;
    private ContactsAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView Fld_s_01, Fld_s_02,Fld_s_03,
                Fld_s_05,Fld_s_06,Fld_s_07,Fld_s_08,Fld_s_09,Fld_s_10;

        public MyViewHolder(View view) {
            super(view);

            Fld_s_01 = (TextView)view.findViewById(R.id.Fld_s_01_LL);
            Fld_s_02 = (TextView)view.findViewById(R.id.Fld_s_02_LL);
            Fld_s_03 = (TextView)view.findViewById(R.id.Fld_s_03_LL);

            // The position is read at click time and looked up in the displayed list, so it stays
            // in step with whatever filter is applied.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }


    public jfLedgerList_CustomAdapter(Context context, List<rs_F10> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_led_list_b, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        rs_F10 contact = contactListFiltered.get(position);
        holder.Fld_s_01.setText(contact.get_Fld_s_01());
        holder.Fld_s_02.setText(contact.get_Fld_s_02());
        holder.Fld_s_03.setText(contact.get_Fld_s_03());
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's worker thread: the result goes to publishResults, which
                // alone replaces the list the UI thread reads.
                List<rs_F10> resultList;
                // An empty query hands back the source list itself rather than a copy, which
                // restores every row.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    List<rs_F10> filteredList = new ArrayList<>();
                    for (rs_F10 row : contactList) {

                        // Field 01 matches case-insensitively anywhere in its text, while field 02
                        // is tested with the raw query and is case-sensitive. With the query "ab",
                        // a row whose field 01 is "CABLE" is kept, but a row that matches only
                        // through field 02 needs the exact text "ab".
                        if (row.get_Fld_s_01().toLowerCase().contains(charString.toLowerCase()) || row.get_Fld_s_02().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. Rows can move arbitrarily between results, so the whole
                // list is redrawn instead of notifying single items.
                contactListFiltered = (ArrayList<rs_F10>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the tapped row; it is supplied once through the constructor and used by every
     * holder.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(rs_F10 contact);
    }
}
