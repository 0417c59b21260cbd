/*
 * Fills each row of a debtor outstanding list from an item's twenty string fields, reusing row
 * views through a holder kept in the view's tag. getView binds eleven text fields directly. It
 * then parses the balance (F05), the overdue days (F08) and the paid amount (F04) to decide which
 * of three detail panels to show: credit days and due date, paid amount, or overdue details. Each
 * panel is set to VISIBLE or GONE on every path, so a reused row never keeps an earlier item's
 * panels. Due dates and overdue day counts are coloured with spans whose offsets are counted from
 * the text built before them.
 */
package in.pelrolix.markservererp.datastructure;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetor.erpmarkserver.R;

import java.util.ArrayList;

public class jfOutDetails_Debtors_CustomAdapter extends ArrayAdapter<jfOutDetails_Debtors_DataStructure>  {
    private static final String TAG = "OutstandingListAdapter";

    private Context mContext;
    private int mResource;
    private int lastPosition = -1;

    /**
     * Caches a row's child views so the findViewById lookups run only when the row is first
     * inflated.
     */
    private static class ViewHolder {
        TextView HF01;
        TextView HF02;
        TextView HF03;
        TextView HF04;
        TextView HF05;
        TextView HF06;
        TextView HF07;
        TextView HF08;
        TextView HF09;
        TextView HF10;
        TextView HF19;
        TextView tvOutD_RunTime_Paid,tvOutD_RunTime_CrDayDueOn,tvOutD_RunTime_OverDueDetails,tvOutD_Out_Bal_Amt;
        LinearLayout lay_LyPaid,lay_LyOverDue,lay_LyCrDays;
    }

    /**
     * Creates the adapter for the debtors' outstanding details list.
     */
    public jfOutDetails_Debtors_CustomAdapter(Context context, int resource, ArrayList<jfOutDetails_Debtors_DataStructure> objects) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }

    /**
     * Expects getsF08 to parse as an int and getsF05 to parse as a double, and getsF04 too when
     * the balance is positive. Otherwise NumberFormatException propagates out of getView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fresh span objects are made on each call because a span instance is attached to one
        // text. fcsRed reaches at most one builder per call, since the credit and overdue branches
        // need opposite signs of vDays.
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(Color.BLUE);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);

        //get the persons information
        String gvF01 = getItem(position).getsF01();
        String gvF02 = getItem(position).getsF02();
        String gvF03 = getItem(position).getsF03();
        String gvF04 = getItem(position).getsF04();
        String gvF05 = getItem(position).getsF05();
        String gvF06 = getItem(position).getsF06();
        String gvF07 = getItem(position).getsF07();
        String gvF08 = getItem(position).getsF08();
        String gvF09 = getItem(position).getsF09();
        String gvF10 = getItem(position).getsF10();

        String gvF11 = getItem(position).getsF11();
        String gvF12 = getItem(position).getsF12();
        String gvF13 = getItem(position).getsF13();
        String gvF14 = getItem(position).getsF14();
        String gvF15 = getItem(position).getsF15();
        String gvF16 = getItem(position).getsF16();
        String gvF17 = getItem(position).getsF17();
        String gvF18 = getItem(position).getsF18();
        String gvF19 = getItem(position).getsF19();
        String gvF20 = getItem(position).getsF20();

        //Create the person object with the information
        jfOutDetails_Debtors_DataStructure person = new jfOutDetails_Debtors_DataStructure(gvF01,gvF02,gvF03,gvF04,gvF05,gvF06,gvF07,gvF08,gvF09,gvF10,
                gvF11,gvF12,gvF13,gvF14,gvF15,gvF16,gvF17,gvF18,gvF19,gvF20);

        //ViewHolder object
        ViewHolder holder;

        // A null convertView means there is no row to reuse: mResource is inflated without
        // attaching it to the parent, each child is looked up once, and the holder is stored in
        // the tag for later calls.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(mResource, parent, false);

            holder= new ViewHolder();
            holder.HF01 = (TextView) convertView.findViewById(R.id.Out_Inv_No);
            holder.HF02 = (TextView) convertView.findViewById(R.id.Out_Date);
            holder.HF03 = (TextView) convertView.findViewById(R.id.Out_Inv_Amt);
            holder.HF04 = (TextView) convertView.findViewById(R.id.Out_Paid_Amt);
            holder.HF05 = (TextView) convertView.findViewById(R.id.Out_Bal_Amt);
            holder.HF06 = (TextView) convertView.findViewById(R.id.Out_TotalDays);
            holder.HF07 = (TextView) convertView.findViewById(R.id.Out_CrDays);
            holder.HF08 = (TextView) convertView.findViewById(R.id.Out_OverDueDays);
            holder.HF09 = (TextView) convertView.findViewById(R.id.Out_OverDue_Amt);
            holder.HF10 = (TextView) convertView.findViewById(R.id.Out_Deb_Due_On);
            holder.HF19 = (TextView) convertView.findViewById(R.id.Out_Cummulative_Amt);

            holder.tvOutD_RunTime_Paid = (TextView) convertView.findViewById(R.id.OutD_RunTime_Paid);
            holder.tvOutD_RunTime_CrDayDueOn = (TextView) convertView.findViewById(R.id.OutD_RunTime_CrDayDueOn);
            holder.tvOutD_RunTime_OverDueDetails = (TextView) convertView.findViewById(R.id.OutD_RunTime_OverDue);

            // Looked up by the same id as HF05, so this is the same TextView; only its colour is
            // changed here.
            holder.tvOutD_Out_Bal_Amt = (TextView) convertView.findViewById(R.id.Out_Bal_Amt);


            holder.lay_LyPaid = (LinearLayout) convertView.findViewById(R.id.LyPaid);
            holder.lay_LyOverDue = (LinearLayout) convertView.findViewById(R.id.LyOverDue);
            holder.lay_LyCrDays = (LinearLayout) convertView.findViewById(R.id.LyCrDays);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }


        holder.HF01.setText(person.getsF01());
        holder.HF02.setText(person.getsF02());
        holder.HF03.setText(person.getsF03());
        holder.HF04.setText(person.getsF04());
        holder.HF05.setText(person.getsF05());
        holder.HF06.setText(person.getsF06());
        holder.HF07.setText(person.getsF07());
        holder.HF08.setText(person.getsF08());
        holder.HF09.setText(person.getsF09());
        holder.HF10.setText(person.getsF10());
        holder.HF19.setText(person.getsF19());
        // Rows are reused: the balance starts in the plain colour and turns red below only when overdue.
        holder.tvOutD_Out_Bal_Amt.setTextColor(holder.HF03.getTextColors());

        // F08 holds the overdue day count. Zero or less selects the credit-days panel, and a
        // positive value selects the overdue panel.
        Integer vDays=0;
        vDays = Integer.parseInt(person.getsF08());
        String vOrderNo="";
        vOrderNo =person.getsF11();

        double vTotal=0.0;
        vTotal=Double.parseDouble(person.getsF05());

        // The credit panel appears only for an open balance that is not yet overdue, for example
        // F05 "1200.00" with F08 "0". A balance of zero or less hides it.
        if(vTotal>0 && vDays<=0)
        {
            // recycled rows may have been hidden for an earlier item
            holder.lay_LyCrDays.setVisibility(View.VISIBLE);

            Integer vCdDays=0;
            vCdDays = Integer.parseInt(person.getsF08());

            holder.tvOutD_RunTime_CrDayDueOn.setTextColor(Color.BLACK);

            String vLineHeader = "";

            // A non-empty order number from F11 puts an order line, with the F12 date, above the
            // credit details.
            if(vOrderNo.length()>0)
            {
                vLineHeader="Order No: " + vOrderNo + " Date : " + person.getsF12() + "\n";
            }

            String PassedString = vLineHeader + "Cr.Days : (" + person.getsF07() + ")\nDue On : [" ;
            // The span covers exactly the F10 text. With no order line and F07 "30", the prefix
            // "Cr.Days : (30)\nDue On : [" has 25 characters, so a 10-character F10 is coloured
            // from 25 to 35.
            Integer cdStart = PassedString.length();
            Integer cdEnd = PassedString.length() + person.getsF10().length();
            PassedString = PassedString + person.getsF10();
            SpannableStringBuilder FinalTextCd = new SpannableStringBuilder(PassedString);

            if(vCdDays>0)
            {
                FinalTextCd.setSpan(fcsRed, cdStart, cdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                FinalTextCd.setSpan(fcsBlue, cdStart, cdEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            // The bracket is appended after the span is set, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // appended text out of the colour.
            String cdEndPara = "";
            cdEndPara = cdEndPara + "]";

            String cdLineFooter = "";

            cdEndPara = cdEndPara + cdLineFooter;

            FinalTextCd.append(cdEndPara);
            holder.tvOutD_RunTime_CrDayDueOn.setText(FinalTextCd);

        }
        else
        {
            holder.lay_LyCrDays.setVisibility(View.GONE);
        }

        if(vTotal>0)
        {
            double vAmtPaid=0.0;
            vAmtPaid=Double.parseDouble(person.getsF04());

            // The paid line appears only when some amount has been paid; F03 "500" and F04 "200"
            // give "Inv Amount 500 Paid 200".
            if(vAmtPaid>0)
            {
                holder.lay_LyPaid.setVisibility(View.VISIBLE);
                holder.tvOutD_RunTime_Paid.setTextColor(Color.BLUE);
                holder.tvOutD_RunTime_Paid.setText("Inv Amount " + person.getsF03() + " Paid " + person.getsF04());

            }
            else
            {
                holder.lay_LyPaid.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.lay_LyPaid.setVisibility(View.GONE);
        }


        if(vTotal>0)
        {
            // A positive day count with an open balance shows the overdue panel and turns the
            // balance red.
            if(vDays>0)
            {
                holder.lay_LyOverDue.setVisibility(View.VISIBLE);

                String OurDueStart = "Total : " + person.getsF06() +" Days\n";
                OurDueStart = OurDueStart + "Credit Period: " + person.getsF07() +" Days \n";
                OurDueStart = OurDueStart + "Over Due : ";
                // The red span covers only the F08 day count. With F06 "45" and F07 "30", the text
                // before it is 51 characters long, so F08 "15" is coloured from 51 to 53.
                Integer RedstartFrom = OurDueStart.length();
                Integer RedEnd =OurDueStart.length() + person.getsF08().length();
                OurDueStart = OurDueStart + person.getsF08() ;


                SpannableStringBuilder FtRedForeLast = new SpannableStringBuilder(OurDueStart);
                FtRedForeLast.setSpan(fcsRed, RedstartFrom, RedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                String appendDue="";
                appendDue = appendDue + " Days\nDue On : [" +person.getsF10().toString() +"]" ;

                // Here the order line goes after the due date, whereas the credit panel places it
                // first.
                if(vOrderNo.length()>0)
                {
                    appendDue = appendDue + "\nOrder No : " + vOrderNo + " Date : " + person.getsF12() ;
                }

                FtRedForeLast.append(appendDue);

                holder.tvOutD_RunTime_OverDueDetails.setText(FtRedForeLast);
                holder.tvOutD_Out_Bal_Amt.setTextColor(Color.RED);
            }
            else
            {
                holder.lay_LyOverDue.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.lay_LyOverDue.setVisibility(View.GONE);
        }



        return convertView;
    }
}
