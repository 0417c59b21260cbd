/*
 * Loads one debtor's outstanding bills and the company and debtor details from an SQL server,
 * lists the bills with balance and overdue totals, and writes a payment-reminder PDF into the
 * app's private files directory. onCreate reads the account from the intent and starts LoadTracks.
 * Its background step runs the bills query first and the company query only if the bills query
 * succeeded; both fill fields of the activity that the UI thread reads later. onPostExecute binds
 * the list and totals, then builds the PDF only when the company query succeeded and returned a
 * row. The PDF is built by Step_01 and Step_02, which add the table through the header, body and
 * footer methods in that order, with TblCr counting table rows across all three.
 */
package in.pelrolix.markservererp.layouts;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.telmetor.erpmarkserver.R;

import in.pelrolix.markservererp.datastructure.ServerSql;
import in.pelrolix.markservererp.datastructure.jfOutDetails_Debtors_CustomAdapter;
import in.pelrolix.markservererp.datastructure.jfOutDetails_Debtors_DataStructure;
import in.pelrolix.markservererp.helper.AlertDialogManager;
import in.pelrolix.markservererp.helper.ConnectionDetector;
import in.pelrolix.markservererp.helper.LogUtils;
import in.pelrolix.markservererp.helper.SqlCn;
import in.pelrolix.markservererp.helper.gvVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * ListActivity needs the layout to contain a ListView with id android.R.id.list; onPostExecute
 * looks it up by that id to set the adapter.
 */
public class jfOutDetails_Debtors_A extends ListActivity{
    // Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Replaced by a new SqlCn at the start of each server step; each step opens and closes its own
     * connection.
     */
    private SqlCn connectionClass;
    ConnectionDetector cd;
    EditText inputSearch;
    /**
     * Set true in onPostExecute only after the PDF has been built.
     */
    private boolean FinalSucess = false;
    /**
     * Running totals for the overdue and balance amounts, added once per parsed bill row in
     * Read_Server_Step01 and never reset. For example, balances 100.00 and 250.50 give
     * dblRunningTotalFinal 350.50.
     */
    double dblRunningTotalOver_Due  =  0.0;
    double dblRunningTotalFinal     =  0.0;

    /**
     * Scratch cells reused by the table methods; each addCell call gets a fresh PdfPCell, so
     * reassigning them does not change cells already added.
     */
    PdfPCell cellAlignCenter ;
    PdfPCell cellRightAlign ;
    /**
     * Index of the next table row. The header makes it 1, and each body row adds 1, so the
     * footer's getRow(TblCr) lands on the footer row. With 3 bills it is 4 when the footer is
     * shaded. It starts at 0 and must equal the number of rows already in the table.
     */
    public Integer TblCr = 0;


    /**
     * One map per row of the company query, keyed dataFld01 to dataFld09; the PDF reads only the
     * first entry.
     */
    ArrayList<HashMap<String, String>> CompanyAr ;
    /**
     * One map per bill, keyed by the TAG_ constants; the source for the PDF table body.
     */
    ArrayList<HashMap<String, String>> tracksList ;
    SQLiteDatabase mDatabase;

    /**
     * Copied from the intent extras in onCreate and bound as parameters of both stored-procedure
     * calls.
     */
    String acctid_id ;
    String account_name ;
    String input_Report_type ;
    /**
     * Bill objects shown by the list adapter; filled in step with tracksList, so both keep the
     * same order and size.
     */
    ArrayList<jfOutDetails_Debtors_DataStructure> peopleList = new ArrayList<jfOutDetails_Debtors_DataStructure>();

    /**
     * Map keys for tracksList. Insert_Table_Body reads them back with literal strings, which must
     * stay equal to these values; for example, the overdue amount is read as "TOverDue_Amount".
     */
    private static final String TAG_invNo = "invno";
    private static final String TAG_invdate = "invdate";
    private static final String TAG_invamt  = "invamt";
    private static final String TAG_paidamt = "paidamt";
    private static final String TAG_balAmt   = "balAmt";
    private static final String TAG_daysPen  = "daysPen";
    private static final String TAG_Cr_Day  = "Cr_Day";
    /**
     * Filled with the PendingDays value, not the overdue days, which go under TAG_Over_due_days.
     */
    private static final String TAG_Due_Days  = "Due_Days";
    private static final String TAG_OverDue_Amount  = "TOverDue_Amount";
    private static final String TAG_Order_No  = "Order_No";
    private static final String TAG_Order_Date  = "Order_Date";
    private static final String TAG_Over_due_days  = "Over_due_days";
    private static final String TAG_Due_On  = "Due_On";
    /**
     * Result of the company query, set by Read_Server_Step02; onPostExecute uses it to decide
     * whether to build the PDF.
     */
    private boolean Sql_DataSuccess = false;
    private boolean pdf_Processed = false;
    private String pdfErrMsg = "";
    /**
     * Result of the bills query, returned by Read_Server_Step01.
     */
    private boolean success = false;
    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Holds the bills procedure call until Read_Server_Step02 overwrites it with the company call;
     * Step01 must run first, because it reads this field before it is replaced.
     */
    String SqlQuery = "";

    public static String mColor = "#aa8cc5";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.lay_out_details_debtors_b);
        setTitle("why ?");
        // When there is no connection, the method returns before the extras are read and the task
        // starts, so the list stays empty and no PDF is made; the activity stays open behind the
        // alert.
        cd = new ConnectionDetector(getApplicationContext());
        // check for Internet connection
        if (!cd.isConnectingToInternet()) { // Internet Connection is not present
            alert.showAlertDialog(jfOutDetails_Debtors_A.this, "Internet Connection Error", "Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }


        // Extras may be null if the caller didn't supply them; they are passed on as query
        // parameters without checks.
        Intent i = getIntent();
        acctid_id = i.getStringExtra("acctid_id");
        account_name = i.getStringExtra("account_name");
        input_Report_type = i.getStringExtra("input_Report_type");
        // Parameters are bound when the query is executed
        SqlQuery = "Exec dbo.[" + ServerSql.Qry03 + "] ?,?,?,?,?,?";
        // Hashmap for ListView
        tracksList = new ArrayList<HashMap<String, String>>();

        // Loading tracks in Background Thread
        new LoadTracks().execute();

        // The account id and name needed for the queries were already copied into fields from the
        // intent, so clearing the shared values here does not affect this screen's load.
        gvVar.gv.set_acctid("") ;
        gvVar.gv.set_acctname("") ;
    }

    /**
     * Builds the whole reminder PDF at destFileName from CompanyAr's first row, tracksList and the
     * running totals. It returns true when the file already exists or has been written, and false
     * on IOException or DocumentException. The caller must ensure that CompanyAr holds at least
     * one row, because get(0) on an empty list throws IndexOutOfBoundsException, which neither
     * catch clause handles.
     */
    public boolean gB_Out_PdfCreate_Step_02(String destFileName , Context ctx) {


        try {
            File rootFile = new File(destFileName);
            // Returns early without rewriting; Step_01 deletes the file first so that a fresh copy
            // is built each time.
            if(rootFile.exists())
            {
                // This File Has already been created
                return true;
            }

            // create a new document
            Document document = new Document();
            // The writer has to be attached to the document before open(), otherwise nothing is
            // written to the file stream.
            PdfWriter.getInstance(document, new FileOutputStream(destFileName));
            // open the document
            document.open();


            document.setPageSize(PageSize.A4);

            document.addCreationDate();
            document.addAuthor("Mark Server E.R.P.");
            document.addCreator("Android");


            // this value would used at table creation
            BaseColor myColor = new BaseColor(0, 153, 204, 255);

            // this value would used as document Heading at Table header
            float mHeadingFontSize  = 20.0f;

            // this value sed used as document Value Font
            float  mValueFontSize   = 18.0f ;

            // this value sed used as document Value Font
            float  fSmallFont10 = 10.0f ;

            float  fSmallFont08 = 8.0f ;


            // The font is loaded from the assets path and embedded (last argument true), so the
            // PDF shows the same glyphs on devices without that font. A missing file makes
            // createFont throw IOException, which ends in false below.
            BaseFont urName = BaseFont.createFont("assets/fonts/brandon_medium.otf", "UTF-8", true);
            LineSeparator lineSeparator = new LineSeparator();
            // An alpha of 68 out of 255 draws the separator lines as a faint, translucent black.
            lineSeparator.setLineColor(new BaseColor(0, 0, 0, 68));


            // Creating Company Name ......................................................................
            Font f_for_CompanyName = new Font(urName, 22.0f, Font.BOLD, BaseColor.BLACK);
            Font f_for_CompanyAddress = new Font(urName, 14.0f, Font.NORMAL, BaseColor.BLACK);
            Font f_for_CompanyPhoneNo = new Font(urName, 12.0f, Font.ITALIC, BaseColor.BLACK );

            // First company row: dataFld01 company name, 02 address, 03 phone, 04 email, 06 debtor
            // name and 07 debtor address are printed below.
            HashMap<String, String> hashmapG = CompanyAr.get(0);
            String CoName = hashmapG.get("dataFld01");
            Log.d("Debuglog", CoName);
            Chunk mOrderDetailsTitleChunk = new Chunk(CoName, f_for_CompanyName);
            Paragraph mOrderDetailsTitleParagraph = new Paragraph(mOrderDetailsTitleChunk);
            mOrderDetailsTitleParagraph.setAlignment(Element.ALIGN_CENTER);
            document.add(mOrderDetailsTitleParagraph);
            document.add(new Chunk(lineSeparator));


            // Creating Company Address ......................................................................
            String CoAddress = hashmapG.get("dataFld02");
            Chunk mCoAddChunk = new Chunk(CoAddress, f_for_CompanyAddress);
            Paragraph mCoAddParagraph = new Paragraph(mCoAddChunk);
            mCoAddParagraph.setAlignment(Element.ALIGN_CENTER);
            document.add(mCoAddParagraph);
            document.add(new Chunk(lineSeparator));


            String CoCoPhoneDetails = hashmapG.get("dataFld03");
            // Phone and email are joined with one space onto a single centred line.
            String CoCoEmailDetails = CoCoPhoneDetails + " " + hashmapG.get("dataFld04");
            Chunk mCoPhoneDetailsChunk = new Chunk(CoCoEmailDetails, f_for_CompanyPhoneNo);
            Paragraph mCoPhoneDetailsParagraph = new Paragraph(mCoPhoneDetailsChunk);
            mCoPhoneDetailsParagraph.setAlignment(Element.ALIGN_CENTER);
            document.add(mCoPhoneDetailsParagraph);



            document.add(new Chunk(lineSeparator));
            // This one Font object is passed to both the body and footer methods, which switch it
            // to red and 12 point; every cell later drawn with it uses those settings.
            Font mOrderDateValueFont =  new Font(urName, mValueFontSize, Font.NORMAL, BaseColor.BLACK);
            // An empty paragraph adds vertical spacing between the two separator lines.
            document.add(new Paragraph(""));
            document.add(new Chunk(lineSeparator));




            // Debtor name and address come from the same first row as the company details.
            String debAccountName = hashmapG.get("dataFld06");
            Font mOrderAccountNameValueFont = new Font(urName, mValueFontSize, Font.NORMAL, BaseColor.BLACK);
            Chunk mOrderAccountNameValueChunk = new Chunk(debAccountName , mOrderAccountNameValueFont);
            Paragraph mOrderAcNameValueParagraph = new Paragraph(mOrderAccountNameValueChunk);
            document.add(mOrderAcNameValueParagraph);



            String debDebAddressName = hashmapG.get("dataFld07");
            Font mOrderDebAddressNameValueFont = new Font(urName, fSmallFont10, Font.NORMAL, BaseColor.BLACK);
            Chunk mOrderDebAddressNameValueChunk = new Chunk(debDebAddressName , mOrderDebAddressNameValueFont);
            Paragraph mOrderAddressValueParagraph = new Paragraph(mOrderDebAddressNameValueChunk);
            document.add(mOrderAddressValueParagraph);

            Paragraph panr = new Paragraph("\n");
            document.add(panr);
            // Salutation and opening sentence, built as one chunk with an embedded line break.
            String debDebDearSirName = "Dear Sir/Madam,\n";
            debDebDearSirName = debDebDearSirName + "We would like to draw your kind attention at our following bill for payment, details as under:-";

            Font mOrderDebDearSirNameValueFont = new Font(urName, fSmallFont10, Font.NORMAL, BaseColor.BLACK);
            Chunk mOrderDebDearSirNameValueChunk = new Chunk(debDebDearSirName , mOrderDebDearSirNameValueFont);
            Paragraph mOrderDearSirValueParagraph = new Paragraph(mOrderDebDearSirNameValueChunk);
            document.add(mOrderDearSirValueParagraph);

            document.add(new Paragraph(""));
            document.add(new Chunk(lineSeparator));
            document.add(new Paragraph(""));


            // Document heading ...................................................................
            Font mOrderIdFont = new Font(urName, mHeadingFontSize, Font.NORMAL, myColor);
            Chunk mOrderIdChunk = new Chunk( "Payment Reminder", mOrderIdFont);
            Paragraph mOrderIdParagraph = new Paragraph(mOrderIdChunk);
            mOrderIdParagraph.setAlignment(Element.ALIGN_CENTER);
            document.add(mOrderIdParagraph);


            document.add(new Chunk(lineSeparator));

            // Seven relative widths for the seven cells that the header, each body row and the
            // footer add; they sum to 33, so the Inv.No. column gets 5/33 of the table width. A
            // row is complete only when seven cells have been added.
            float colsWidth[] = {5, 5, 3, 4, 6, 4 ,6};
            PdfPTable table = new PdfPTable(colsWidth);


            // Insert Table Heading ......................................
            Insert_Table_Header(table);
            Insert_Table_Body(table ,mOrderDateValueFont);
            Insert_Table_Footer(table ,mOrderDateValueFont);
            document.add(table);
            document.add(new Paragraph(""));
            document.add(new Chunk(lineSeparator));
            document.add(new Paragraph(""));

            // Closing text, built with explicit line breaks between the paragraph, the sign-off
            // and the department line.
            String pageEndName = "\n";
            pageEndName = pageEndName + "In case you need any further assistance including statement of account to reconcile the " ;
            pageEndName = pageEndName + "differences if any please do write/email to us. We would be grateful if you would give this  ";
            pageEndName = pageEndName + "request your earliest attention.";
            pageEndName = pageEndName + "\n";
            pageEndName = pageEndName + "\n";
            pageEndName = pageEndName + "Yours faithfully,";
            pageEndName = pageEndName + "\n";
            pageEndName = pageEndName + "Account Department";

            Font mOrderpageEndNameValueFont = new Font(urName, fSmallFont10, Font.NORMAL, BaseColor.BLACK);
            Chunk mOrderpageEndNameValueChunk = new Chunk(pageEndName , mOrderpageEndNameValueFont);
            Paragraph mpageEndValueParagraph = new Paragraph(mOrderpageEndNameValueChunk);
            document.add(mpageEndValueParagraph);


            // The company name is printed again as the signature under the closing text.
            Font m02ValueFont =  new Font(urName, mValueFontSize, Font.NORMAL, BaseColor.BLACK);
            Chunk mmpgeChunk = new Chunk(CoName , m02ValueFont);
            Paragraph mOrdermeValueParagraph = new Paragraph(mmpgeChunk);
            document.add(mOrdermeValueParagraph);

            // Bank details come from the shared gvVar value set in Read_Server_Step02, which holds
            // the last company row read, not from hashmapG.
            String bn = "\nBank Details:\n";
            bn = bn + gvVar.gv.get_TempVar09();
            Font mBank =  new  Font(urName, fSmallFont08, Font.BOLD, BaseColor.BLACK);
            Chunk mB = new Chunk(bn , mBank);
            Paragraph mBankPara = new Paragraph(mB);
            document.add(mBankPara);






            // close() finishes and flushes the file; without it the PDF on disk is incomplete.
            document.close();
            Log.i("chutiya", "Pdf file created="+destFileName);

            return true ;
        } catch (IOException | DocumentException ie) {
            LogUtils.LOGE("createPdf: Error " + ie.getLocalizedMessage());
        } catch ( ActivityNotFoundException ae) {
        }

        return false;
    }
    /**
     * Copies src to dst in 1 KB chunks. It returns false if opening dst, reading or writing
     * throws. A missing src throws FileNotFoundException to the caller, because that stream is
     * opened before any try block.
     */
    public Boolean CopyFiles( File src , File dst) throws IOException {

        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; only the len bytes actually
                // read are written.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Throwable e) {
                return false;
            }
            finally {

                out.close();
            }
        } catch (Throwable e) {
            return false;
        }
        finally {
            in.close();
        }
        return true;
    }
    // method to get the font for this language
    public static Font getFontForThisLanguage(String language) {
        if ("czech".equals(language))
        {
            return FontFactory.getFont("font", "Cp1250", true);
        }
        else if ("greek".equals(language))
        {
            return FontFactory.getFont("font", "Cp1253", true);
        }
        else
        {
            return FontFactory.getFont("font", null, true);
        }
    }
    private boolean gB_Out_PdfCreate_Step_01(String  FinishedPdfFile)
    {

        // Deleting first matters because Step_02 returns true without writing anything when the
        // file already exists.
        gvVar.gv.gB_Out_Pdf_Step_01_Delete(FinishedPdfFile);
        if ( gB_Out_PdfCreate_Step_02(FinishedPdfFile,this))
        {

            // The path is recorded for sharing only after a successful build; onPostExecute
            // cleared it beforehand, so it stays empty on failure.
            gvVar.gv.set_OutstandingWhatsappFileName(FinishedPdfFile);
            return true ;
        }
        else
        {
            return false ;
        }
    }
    /**
     * Adds the seven header cells, marks that row as a repeating header row, shades it light grey
     * through getRow(TblCr) with TblCr at 0, and then moves TblCr to 1. Cells added as plain
     * strings use the default cell, which is centred just before them.
     */
    public boolean Insert_Table_Header(PdfPTable table )  {



        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        cellAlignCenter = new PdfPCell(new Phrase("Inv.No."));
        cellAlignCenter.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cellAlignCenter);
        table.addCell("Date");
        table.addCell("Cr\nDay");
        table.addCell("Due On");
        cellRightAlign = new PdfPCell(new Phrase("Balance\nAmount"));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellRightAlign);
        table.addCell("Over\nDue\nDays");
        table.addCell("Over Due\nAmount");
        // With one header row, iText repeats this row at the top of every page the table spans.
        table.setHeaderRows(1);
        PdfPCell[] cells = table.getRow(TblCr).getCells();
        for (int j=0;j<cells.length;j++)
        {
            cells[j].setBackgroundColor(BaseColor.LIGHT_GRAY);
        }
        TblCr = TblCr + 1 ;
        return true ;
    }
    /**
     * Adds one row of seven cells for each tracksList entry, in list order, and moves TblCr by one
     * per row. When the list is empty, no body rows are added and the footer follows the header
     * directly.
     */
    public boolean Insert_Table_Body(PdfPTable table, Font mOrderDateValueFont ) {
        //Fetch data here and add into table//
        for (int i = 0; i < tracksList.size(); i++) {
            HashMap<String, String> hashmap = tracksList.get(i);
            String getstring01 = hashmap.get("invno");
            String getstring02 = hashmap.get("invdate");
            String getstring03 = hashmap.get("Cr_Day");
            String getstring04 = hashmap.get("Due_On");
            String getstring05 = hashmap.get("balAmt");
            String getstring06 = hashmap.get("Due_Days");
            String getstring07 = hashmap.get("TOverDue_Amount");
            String getstring08 = hashmap.get("Order_No");
            String getstring09 = hashmap.get("Order_Date");
            String getstring10 = hashmap.get("Over_due_days");

            table.addCell(getstring01);
            table.addCell(getstring02);
            table.addCell(getstring03);
            table.addCell(getstring04);
            cellRightAlign = new PdfPCell(new Phrase(getstring05));
            cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cellRightAlign);
            Integer r =  0 ;
            // Over_due_days was stored as String.valueOf(Integer.parseInt(...)) in
            // Read_Server_Step01, so every entry in the list holds a plain integer string here.
            Integer TInt = Integer.parseInt(getstring10);
            // The two conditions cover > 0 and <= 0, so exactly one cell is added and the row
            // keeps seven cells. For example, "5" is drawn red and 12 point, while "0" or "-3" is
            // drawn in the default font.
            if( TInt.intValue() > r.intValue()) {
                mOrderDateValueFont.setColor(BaseColor.RED);
                mOrderDateValueFont.isBold();
                mOrderDateValueFont.setSize(12);
                PdfPCell cell1 = new PdfPCell(new Phrase(getstring10, mOrderDateValueFont));
                cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell1);
            }
            if( TInt.intValue() <= r.intValue()) {
                PdfPCell cell1 = new PdfPCell(new Phrase(getstring10));
                cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell1);
            }
            // The overdue amount cell uses the shared font in red for every row, whatever its
            // value.
            mOrderDateValueFont.setColor(BaseColor.RED);
            mOrderDateValueFont.isBold();
            mOrderDateValueFont.setSize(12);
            PdfPCell cell1 = new PdfPCell(new Phrase(getstring07, mOrderDateValueFont));
            cell1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell1);


            // One body row has been completed, so the index of the next row moves on.
            TblCr = TblCr + 1 ;
            Log.d("log1Debug",getstring01);
        }
        return true ;
    }
    /**
     * Adds the totals row: three blank cells, a "Total" label, the balance total, a blank cell and
     * the red overdue total. The first four cells leave their inner side borders open so that they
     * read as one band. It then shades the row light grey.
     */
    public boolean Insert_Table_Footer(PdfPTable table ,  Font mOrderDateValueFont ) {
        cellRightAlign = new PdfPCell(new Phrase(""));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellRightAlign.setBorder(0);
        // The second setBorder replaces the first; the mask keeps top, bottom and left, so only
        // the right edge stays open.
        cellRightAlign.setBorder(Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT);
        table.addCell(cellRightAlign);

        cellRightAlign = new PdfPCell(new Phrase(""));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellRightAlign.setBorder(0);
        // Top and bottom only, so the blank cells join their neighbours on both sides.
        cellRightAlign.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
        table.addCell(cellRightAlign);

        cellRightAlign = new PdfPCell(new Phrase(""));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellRightAlign.setBorder(0);
        cellRightAlign.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
        table.addCell(cellRightAlign);

        cellRightAlign = new PdfPCell(new Phrase("Total"));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellRightAlign.setBorder(0);
        cellRightAlign.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
        table.addCell(cellRightAlign);


        // The balance total from Read_Server_Step01, formatted to two decimals.
        cellRightAlign = new PdfPCell(new Phrase(String.format("%.2f", dblRunningTotalFinal)));
        cellRightAlign.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cellRightAlign);

        table.addCell("");

        mOrderDateValueFont.setColor(BaseColor.RED);
        mOrderDateValueFont.isBold();
        mOrderDateValueFont.setSize(12);
        // The overdue total, drawn with the shared font set to red and 12 point.
        PdfPCell cell5 = new PdfPCell(new Phrase(new Phrase(String.format("%.2f", dblRunningTotalOver_Due), mOrderDateValueFont)));
        cell5.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell5);
        // TblCr equals header plus bill rows, which is this footer's index; with 3 bills it is 4.
        PdfPCell[] cells = table.getRow(TblCr).getCells();
        for (int j=0;j<cells.length;j++)
        {
            cells[j].setBackgroundColor(BaseColor.LIGHT_GRAY);
        }
        return true ;
    }
    /**
     * Copies a file by path in 1 KB chunks. It returns true once the loop ends, after both streams
     * are closed by the finally blocks, and false if opening, reading or writing throws.
     */
    private Boolean copy_FileS( String SourceFileName, String targetFileName  ) {

        try {
            Log.i("chutiyo","copy_File=" + SourceFileName);
            Log.i("chutiyo","copy_File targetFileName=" + targetFileName);
            InputStream in = new FileInputStream(SourceFileName);
            try {
                OutputStream out = new FileOutputStream(targetFileName);
                try {

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    return true;
                } catch (Throwable e) {
                    return false;
                }
                finally {
                    out.close();
                }
            } catch (Throwable e) {
                return false;
            }
            finally {
                in.close();

            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false ;
        }
    }
    /**
     * Copies a file by path. The try-with-resources closes both streams even when a read or write
     * throws; any failure prints a stack trace and gives false.
     */
    private Boolean Mhd_Copy( String SourceFileName, String targetFileName  ){
        try {
            Log.i("--Ok","SourceFileName * ="+ SourceFileName );
            Log.i("--Ok","targetFileName * ="+ targetFileName );
            File source_Location = new File(SourceFileName);
            File target_Location = new File(targetFileName);
            Log.i("nowdebugs--","SourceFileName * ="+ source_Location.getAbsolutePath() );
            Log.i("nowdebugs--","targetFileName * ="+ target_Location.getAbsolutePath() );
            try (InputStream in = new FileInputStream(source_Location);
                 OutputStream out = new FileOutputStream(target_Location)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            Log.i("nowdebugs-","Copy file successful.");
            return true ;
        }
        catch (NullPointerException e) {
            Log.i("nowdebugs-","error");
            e.printStackTrace();
        }
        catch (Exception e) {
            Log.i("nowdebugs-","error1");
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Finishes the activity directly on back.
        finish();
    }
    /**
     * Background Async Task to load the outstanding bills and company details from the SQL server
     * */
    class LoadTracks extends AsyncTask<String, String, String> {

        /**
         * Showing Progress Dialog before loading
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(jfOutDetails_Debtors_A.this);
            pDialog.setMessage("Loading plz wait ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog until onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting all bills and company details from the server
         * */
        protected String doInBackground(String... args) {

            // The company query runs only when the bills query succeeded; otherwise
            // Sql_DataSuccess stays false and onPostExecute shows the connection alert.
            if( Read_Server_Step01() )
            {
                if ( Read_Server_Step02())
                {
                    Log.i("Debuglog", "Read_Server_Step02 Finished");
                }
            }
            return null;
        }

        /**
         * Runs the bills procedure with six bound parameters, turns each row into a tracksList map
         * and a peopleList object, and adds to both running totals. It returns success, which is
         * true when the result set was read to the end, even with zero rows.
         */
        protected Boolean Read_Server_Step01() {
            Connection con = null;
            try
            {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                if (con == null)
                {
                    // With no connection the activity is finished from the background thread and
                    // the step reports failure.
                    finish();
                    success = false;
                }
                else {
                    PreparedStatement stmt = con.prepareStatement(SqlQuery);
                    // The binding order is report type, account id, account name, financial-year
                    // start, financial-year end and app version; it must match the procedure's
                    // parameter order.
                    stmt.setString(1, input_Report_type);
                    stmt.setString(2, acctid_id);
                    stmt.setString(3, account_name);
                    stmt.setString(4, String.valueOf(gvVar.gv.get_fyFromDateStrMMM()));
                    stmt.setString(5, String.valueOf(gvVar.gv.get_fyToDateStrMMM()));
                    stmt.setString(6, String.valueOf(gvVar.gv.get_CurrentVersion()));
                    ResultSet rs = stmt.executeQuery();
                    Double TRate = 0.0;

                    // 1-based row counter passed as the last bill argument. It is incremented
                    // before parsing, so a row that fails is still counted: if row 2 fails, the
                    // next bill gets "3".
                    Integer r = 0;
                    if (rs != null)
                    {
                        while (rs.next()) {


                            try {
                                // increase counter
                                r = r.intValue() + 1;

                                String rsinvNo      = rs.getString("InvNo");
                                String rsinvdate    = rs.getString("Voc_Date");
                              String strrs_Due_On = rs.getString("Due_On");
                               String strrs_Order_No = rs.getString("Order_No");
                                String  strrs_Order_Date = rs.getString("Order_Date");
                                // The amounts are parsed and reformatted with Locale.ROOT, so they
                                // always use a '.' decimal point; for example, "1234.5" becomes
                                // "1234.50". A null or non-numeric value throws, and the row is
                                // skipped.
                                double rsbalAmt  = Double.parseDouble(rs.getString("Balance_Amount"));
                                String strrsinvamt = String.format(Locale.ROOT, "%.2f", Double.parseDouble(rs.getString("InvAmt")));
                                String strrspaidamt= String.format(Locale.ROOT, "%.2f", Double.parseDouble(rs.getString("Paid")));
                                String strrsbalAmt = String.format(Locale.ROOT, "%.2f", rsbalAmt);
                                // Day counts are normalised through parseInt, so "007" becomes
                                // "7"; a value such as "7.0" throws, and the row is skipped.
                                String strrsdaysPen =  String.valueOf(Integer.parseInt(rs.getString("PendingDays")));
                                String strrs_Cr_Day =  String.valueOf(Integer.parseInt(rs.getString("Cr_Day")));
                                String strrsOver_Due_Days =  String.valueOf(Integer.parseInt(rs.getString("Over_Due_Days")));
                                String strrsOverDue_Amount =  String.format(Locale.ROOT, "%.2f", Double.parseDouble(rs.getString("OverDue_Amount")));

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put(TAG_invNo, rsinvNo);
                                map.put(TAG_invdate, rsinvdate);
                                map.put(TAG_invamt, strrsinvamt);
                                map.put(TAG_paidamt, strrspaidamt);
                                map.put(TAG_balAmt ,strrsbalAmt);
                                map.put(TAG_daysPen ,strrsdaysPen);
                                map.put(TAG_Cr_Day ,strrs_Cr_Day);
                                // The pending-days value is stored under the Due_Days key as well
                                // as under daysPen.
                                map.put(TAG_Due_Days ,strrsdaysPen);
                                map.put(TAG_OverDue_Amount ,strrsOverDue_Amount);
                                map.put(TAG_Due_On,strrs_Due_On);
                                map.put(TAG_Order_No,strrs_Order_No);
                                map.put(TAG_Order_Date,strrs_Order_Date);
                                map.put(TAG_Over_due_days,strrsOver_Due_Days);
                                // The totals are summed from the rounded two-decimal strings, and
                                // before the bill is built, so the bill's running-total argument
                                // includes this row.
                                dblRunningTotalFinal += Double.parseDouble( strrsbalAmt);
                                dblRunningTotalOver_Due += Double.parseDouble(strrsOverDue_Amount);
                                // The second-last argument is the running balance total after this
                                // row; for balances 100.00 then 250.50 it is "100.00" and then
                                // "350.50". The last argument is the row counter.
                                jfOutDetails_Debtors_DataStructure bill = new jfOutDetails_Debtors_DataStructure(rsinvNo, rsinvdate, strrsinvamt, strrspaidamt, strrsbalAmt,strrsdaysPen, strrs_Cr_Day, strrsOver_Due_Days, strrsOverDue_Amount, strrs_Due_On, strrs_Order_No ,strrs_Order_Date, strrsOver_Due_Days, "14", "15","16","17","18",
                                        String.format("%.2f", dblRunningTotalFinal),r.toString());
                                // Both lists are appended only after every parse has succeeded, so
                                // a failed row adds nothing to either list.
                                peopleList.add(bill);
                                tracksList.add(map);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The connection is closed again in the finally below, on every path.
                        rs.close();
                        con.close();
                        // Success means the rows were read, not that any bills were found.
                        success = true;
                    }
                    else {
                        success = false;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                success = false;
            } finally {
                // Closes the connection again on every path, including after an exception.
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return success;
        }

        /**
         * Runs the company procedure for the account and fills CompanyAr and the shared gvVar
         * values TempVar01 to TempVar09. Its return value only decides a log line; onPostExecute
         * relies on Sql_DataSuccess and CompanyAr instead.
         */
        protected Boolean Read_Server_Step02() {

            // Reset first, so a failure anywhere below leaves the flag false.
            Sql_DataSuccess = false;

            Connection con = null;
            try {
                connectionClass = new SqlCn();
                con = connectionClass.cnJdbc();
                if (con == null) {
                    finish();
                    Sql_DataSuccess = false;
                } else {
                    // Overwrites the field; the bills query text is no longer needed once Step01
                    // has run.
                    SqlQuery = "exec [dbo].[" + ServerSql.Qry12 + "] ?,?";
                    PreparedStatement stmt = con.prepareStatement(SqlQuery);
                    stmt.setString(1, acctid_id);
                    stmt.setString(2, account_name);
                    ResultSet rs = stmt.executeQuery();

                    // The list is created only after a connection is obtained. If the connection
                    // is null or an exception comes earlier, CompanyAr stays null, and
                    // onPostExecute builds no PDF.
                    CompanyAr = new ArrayList<HashMap<String, String>>();

                    if (rs != null) {


                        while (rs.next()) {



                                try {
                                HashMap<String, String> vHmap = new HashMap<String, String>();

                                    try{
                                        // dataFld05 and dataFld08 (the GST numbers) and dataFld09
                                        // (bank details) are stored but not printed from the map;
                                        // the bank details reach the PDF through TempVar09.
                                        vHmap.put("dataFld01", rs.getString("Co_CompanyName"));
                                        vHmap.put("dataFld02", rs.getString("Co_Address"));
                                        vHmap.put("dataFld03", rs.getString("Co_PhNo"));
                                        vHmap.put("dataFld04", rs.getString("Co_Email"));
                                        vHmap.put("dataFld05", rs.getString("Co_GstNo"));
                                        vHmap.put("dataFld06", rs.getString("Deb_AccountName"));
                                        vHmap.put("dataFld07", rs.getString("Deb_Address"));
                                        vHmap.put("dataFld08", rs.getString("Deb_GST_No"));
                                        vHmap.put("dataFld09", rs.getString("BankDetails"));

                                        // When several rows come back, each row overwrites these
                                        // shared values, so gvVar keeps the last row while the PDF
                                        // header uses CompanyAr's first.
                                        gvVar.gv.set_TempVar01(rs.getString("Co_CompanyName"));
                                        gvVar.gv.set_TempVar02(rs.getString("Co_Address"));
                                        gvVar.gv.set_TempVar03(rs.getString("Co_PhNo"));
                                        gvVar.gv.set_TempVar04(rs.getString("Co_Email"));
                                        gvVar.gv.set_TempVar05(rs.getString("Co_GstNo"));
                                        gvVar.gv.set_TempVar06(rs.getString("Deb_AccountName"));
                                        gvVar.gv.set_TempVar07(rs.getString("Deb_Address"));
                                        gvVar.gv.set_TempVar08(rs.getString("Deb_GST_No"));
                                        gvVar.gv.set_TempVar09(rs.getString("BankDetails"));

                                        // A map is added only when all nine column reads succeed;
                                        // a missing column drops that row.
                                        CompanyAr.add(vHmap);
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                        }
                        rs.close();
                        con.close();
                        // True even with zero rows; onPostExecute also checks CompanyAr.isEmpty()
                        // before building.
                        Sql_DataSuccess = true;
                    } else {
                        Sql_DataSuccess = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Sql_DataSuccess = false;
            } finally {
                try { if (con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            return true;
        }


        /**
         * After completing background task Dismiss the progress dialog and show
         * the data in UI Always use runOnUiThread(new Runnable()) to update UI
         * from background thread, otherwise you will get error
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable
                // immediately.
                public void run() {
                    /**
                     * Updating loaded data into ListView
                     * */
                    jfOutDetails_Debtors_CustomAdapter adapter = new jfOutDetails_Debtors_CustomAdapter(
                            getApplicationContext(),
                            R.layout.lay_out_details_debtors_a, peopleList);
                    ListView mListView = (ListView) findViewById(android.R.id.list);

                    // The adapter is bound even when peopleList is empty, which shows an empty
                    // list.
                    mListView.setAdapter(adapter);


                    // The totals are formatted and stored in the shared gvVar values, then read
                    // back to fill the two labels.
                    gvVar.gv.set_TempVar21(String.format("%.2f", dblRunningTotalFinal));
                    gvVar.gv.set_TempVar22(String.format("%.2f", dblRunningTotalOver_Due));

                    TextView textRt = (TextView)
                            findViewById(R.id.lblDebFinal);
                    textRt.setText(gvVar.gv.get_TempVar21());

                    TextView textOverDue = (TextView)
                            findViewById(R.id.lblDebOverDue);
                    textOverDue.setText(gvVar.gv.get_TempVar22());
                    // The overdue total label is shown in the app's red text colour.
                    textOverDue.setTextColor(getResources().getColor(R.color.colorRedForeText));
                    Log.i("Debuglog" , gvVar.gv.get_TempVar22());
                    TextView view = (TextView)
                            findViewById(R.id.lblDebFinal);
                    view.setText(gvVar.gv.get_TempVar21());




                    /**
                     * Since PDF Create Sequence has been already created just call it up
                     *
                     */
                    File file = new File(getFilesDir(), gvVar.gv.get_OutstandingFileName());
                    Log.i("nowdebug", "file=" + file);
                    Log.i("nowdebug", "gvVar.gv.get_OutstandingFilePath()=" + gvVar.gv.get_OutstandingFilePath());
                    String FinishedPdfFile = file.getAbsolutePath();

                    // Reset target file
                    gvVar.gv.set_OutstandingWhatsappFileName("");


                    if (!Sql_DataSuccess || CompanyAr.isEmpty()) {
                        // Without the bills and the company row there is nothing to build the PDF from.
                        alert.showAlertDialog(jfOutDetails_Debtors_A.this, "Unable to connect server ...", "Please connect after some time...", false);
                    }
                    else if ( gB_Out_PdfCreate_Step_01(FinishedPdfFile))
                    {
                        Log.i("nowdebugs-", "FinishedPdfFile=" + FinishedPdfFile);
                        // This is the same path as FinishedPdfFile; its existence is only logged.
                        File fileSource = new File(getFilesDir(), gvVar.gv.get_OutstandingFileName());
                        File fileS = new File(fileSource.getAbsolutePath());

                        FinalSucess = true;

                        if(fileSource.exists()) {
                            Log.i("nowdebugs-" , "fileS Exists **** =" + fileSource);
                        }
                        else
                        {
                            Log.i("nowdebugs-" , "fileS does not exists = " + fileSource);
                        }
                    }
                    else {
                        // Shown when the PDF build returns false, for example after an IOException
                        // from the font or the file.
                        alert.showAlertDialog(jfOutDetails_Debtors_A.this, "Debug Mode", "Pdf_Out_Create_Step_001 false ", false);
                    }
                }
            });
        }



    }
}
