/*
 * Builds a plain text list of contacts from the static list that jfOutDetails_Debtors_B fills,
 * with one row per contact. The list is read only once, in onCreate, so contacts loaded later
 * appear only after this screen is reopened.
 */
package in.pelrolix.markservererp.Others;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import in.pelrolix.markservererp.datastructure.jfOutDetails_EmailSms_DataStructure;
import in.pelrolix.markservererp.layouts.jfOutDetails_Debtors_B;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened by "Next" on the Whatsapp tab: lists the contacts that tab loaded.
 */
public class xNextActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Contacts");
        List<String> rows = new ArrayList<>();
        // A null list gives an empty screen rather than an exception.
        if (jfOutDetails_Debtors_B.modelArrayList != null) {
            for (jfOutDetails_EmailSms_DataStructure contact : jfOutDetails_Debtors_B.modelArrayList) {
                rows.add(contact.getoWeContactNameMerged() + "\n" + contact.getoWeDesignation()
                        + "\n" + contact.getoWeMobNo() + "\n" + contact.getoWeEmailId());
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
