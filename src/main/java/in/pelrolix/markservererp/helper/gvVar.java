package in.pelrolix.markservererp.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each instance holds one string in gv, set and read through setGlobal and getGlobal. All other
 * state lives in the static nested class gv and is shared by the whole process.
 */
public class gvVar {
    /**
     * Null until setGlobal is called. Each gvVar object keeps its own value, unlike the statics
     * below.
     */
    private String gv;

    public void setGlobal(String input) {
        this.gv = input;
    }

    public String getGlobal() {
        return this.gv;
    }

    // No-op; the stored value lives in gv.set_TempVar01.
    public static void set_TempVar01(String input_TempVar) {
    }

    /**
     * Every field here is static, so a setter replaces the value for every caller in the process.
     * A value stays until it is set again or the process ends.
     */
    public static class gv {
        private static String StaticIp = "";
        private static String So_Sql_Ver = "";
        private static String So_SqlServerConStr;
        private static Boolean BsnlCon;
        private static String So_DatabaseInstance;
        private static String So_DatabaseServerPort;
        private static String So_DatabaseServerPassword;
        private static String So_DatabaseServerUserName;
        private static String So_DatabaseServerIp;
        private static String So_DatabaseName;
        private static String Android_Id;
        private static String OutstandingFileNameAll;
        private static String OutstandingWhatsappFileName;
        private static String OutstandingFilePath;
        private static String OutstandingFileName;


        static {
            // Runs once when gv is first used, after the inline initializers above it in text
            // order, so it overrides them. It sets every field to "" (BsnlCon to false), so
            // getters return these rather than null before any setter runs. Only
            // OutstandingFileName gets a non-empty default.
            StaticIp = "";
            So_Sql_Ver = "";
            So_SqlServerConStr = "";
            BsnlCon = false;
            So_DatabaseInstance = "";
            So_DatabaseServerPort = "";
            So_DatabaseServerPassword = "";
            So_DatabaseServerUserName = "";
            So_DatabaseServerIp = "";
            So_DatabaseName = "";
            Android_Id = "";
            OutstandingFileNameAll = "";
            OutstandingWhatsappFileName = "";
            OutstandingFilePath = "";
            OutstandingFileName = "outstanding.pdf";
        }

        /**
         * Initialized after the static block in text order. The block does not touch it, so the ""
         * here is its starting value.
         */
        private static String loginOutputStr = "";

        private static String websitestring = "";


        /**
         * Store Temp variable
         */

        private static String TempVar01 = "";
        private static String TempVar02 = "";
        private static String TempVar03 = "";
        private static String TempVar04 = "";
        private static String TempVar05 = "";
        private static String TempVar06 = "";
        private static String TempVar07 = "";
        private static String TempVar08 = "";
        private static String TempVar09 = "";
        private static String TempVar10 = "";
        private static String TempVar11 = "";
        private static String TempVar12 = "";
        private static String TempVar13 = "";
        private static String TempVar14 = "";
        private static String TempVar15 = "";
        private static String TempVar16 = "";
        private static String TempVar17 = "";
        private static String TempVar18 = "";
        private static String TempVar19 = "";
        private static String TempVar20 = "";
        private static String TempVar21 = "";
        private static String TempVar22 = "";
        private static String loginUserId = "";
        private static String loginUserPassword = "";
        private static String websiteMain = "";
        private static String websiteSub = "";
        private static String DatabaseDisplayName = "";
        private static String pk_regIdMobile = "";
        private static String acctid = "";
        private static String acctname = "";
        private static String fyFromDateStr = "";
        private static String fyToDateStr = "";
        private static String CurrentVersion = "";
        private static String fyFromDateStrMMM = "";
        private static String fyToDateStrMMM = "";
        private static String LastSyncDate = "";
        private static String DatabaseId = "";
        private static String serDate_MM = "";
        /**
         * The only default here that is not empty; get_loginStr returns "L0" until set_loginStr is
         * called.
         */
        private static String loginStr = "L0";

        /***
         * Set Bsnl
         * Input Bsnl yes or No to know connection
         */

        public static void set_Bsnl(Boolean Input_BsnlYesNo){
            // Stores null as given. get_Bsnl then returns null, and a caller unboxing the result
            // to boolean gets a NullPointerException.
            BsnlCon  = Input_BsnlYesNo;
        }

        /***
         * Get Bsnl
         * return boolean true or false
         */
        public static Boolean get_Bsnl() {
            return BsnlCon;
        }

        // Set Login Output String.
        public static void setloginOutputStr(String input_loginOutputStr) {
            loginOutputStr = input_loginOutputStr;
        }

        // Get Login Output String.
        public static String getloginOutputStr() {
            return loginOutputStr;
        }



        /**
         * set pdf file Name of outstanding String.
         */
        public static void set_OutstandingFileName(String input_OutstandingFileName) {
            // Replaces the "outstanding.pdf" default for the rest of the process. Passing null
            // makes get_OutstandingFileName return null.
            OutstandingFileName = input_OutstandingFileName;
        }

        // Get Output String of pdf Name.
        public static String get_OutstandingFileName() {
            return OutstandingFileName;
        }

        /**
         * set Whatsapp pdf file Name of outstanding String.
         */
        public static void set_OutstandingWhatsappFileName(String input_OutstandingWhatsappFileName) {
            OutstandingWhatsappFileName = input_OutstandingWhatsappFileName;
        }

        // Get Outstanding whats app File Name.
        public static String get_OutstandingWhatsappFileName() {
            return OutstandingWhatsappFileName;
        }

        //  Set Outstanding File Name all

        public static void set_OutstandingFileNameAll(String input_OutstandingFileNameAll) {
            OutstandingFileNameAll = input_OutstandingFileNameAll;

        }

        // Get OutstandingFileNameAll.
        public static String get_OutstandingFileNameAll() {
            return OutstandingFileNameAll;
        }

        /**
         * Store Path of Saved pdf file
         */
        public static void set_OutstandingFilePath(String input_OutstandingFilePath) {
            OutstandingFilePath = input_OutstandingFilePath;
        }

        // Get OutstandingFilePath.
        public static String get_OutstandingFilePath() {
            return OutstandingFilePath;
        }


        // Set Android Id.
        public static void set_Android_Id(String input_Android_Id) {
            Android_Id = input_Android_Id;
        }

        // Get  Android Id.
        public static String get_Android_Id() {
            return Android_Id;
        }

        // Set Output String .
        public static void setwebsitestring(String input_websitestring) {
            websitestring = input_websitestring;
        }

        // Get  Output String.
        public static String getwebsitestring() {
            return websitestring;
        }


        // Get Login String.
        public static String get_loginStr() {
            return loginStr;
        }

        /**
         * Always returns true, whether the file was absent or a delete was attempted. The result
         * of File.delete is not read, so true does not mean the file is gone. A null name throws
         * NullPointerException from the File constructor.
         */
        public static boolean gB_Out_Pdf_Step_01_Delete(String destFileName) {

            if (new File(destFileName).exists()) {
                new File(destFileName).delete();
                return true;
            } else
                return true;
        }

        // Function To Copy File
        public static void CopyFiles(File src, File dst) throws IOException {

            // The input is opened first and closed in the outer finally, so it is released even
            // when opening or writing the output throws. The output is closed in the inner
            // finally. dst is created, or truncated and overwritten if it exists. A missing src
            // throws FileNotFoundException before dst is touched.
            InputStream in1 = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of file. A
                    // 2500-byte file is written as 1024, 1024 and 452 bytes.
                    while ((len = in1.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in1.close();
            }
        }


        // Set Login String.
        public static void set_loginStr(String input_loginInt) {
            loginStr = input_loginInt;
        }

        // Get  Main website String.
        public static String get_websiteMain() {
            return websiteMain;
        }

        // Set  Main website String.
        public static void set_websiteMain(String input_mainwebsite) {
            // modfunctions appends "/ip.aspx" straight onto this value, and isServerAvail passes
            // it unchanged to InetAddress.getByName.
            websiteMain = input_mainwebsite;
            // Each call prints the new value to standard output. A null argument is stored first,
            // then toString throws NullPointerException to the caller.
            System.out.println("Main Web Site :" + websiteMain.toString() + " Web Site Read");
        }

        // Get  Sub website String.
        public static String get_websiteSub() {
            return websiteSub;
        }

        // Set  Sub website String.
        public static void set_websiteSub(String input_webAspx) {
            websiteSub = input_webAspx;
        }

        // Get  Output String.
        public static String get_TempVar01() {
            // The TempVar slots pass values between callers through process-wide state. Any caller
            // can overwrite a slot, so a value holds only until the next set on that slot.
            return TempVar01;
        }

        // Set  Output String.
        public static void set_TempVar01(String input_TempVar01) {
            TempVar01 = input_TempVar01;
        }

        // Get  Output String.
        public static String get_TempVar02() {
            return TempVar02;
        }

        // Set  Output String.
        public static void set_TempVar02(String input_TempVar02) {
            TempVar02 = input_TempVar02;
        }

        // Get  Output String.
        public static String get_TempVar03() {
            return TempVar03;
        }

        // Set  Output String.
        public static void set_TempVar03(String input_TempVar03) {
            TempVar03 = input_TempVar03;
        }

        // Get  Output String.
        public static String get_TempVar04() {
            return TempVar04;
        }

        // Set  Output String.
        public static void set_TempVar04(String input_TempVar04) {
            TempVar04 = input_TempVar04;
        }

        // Get  Output String.
        public static String get_TempVar05() {
            return TempVar05;
        }

        // Set  Output String.
        public static void set_TempVar05(String input_TempVar05) {
            TempVar05 = input_TempVar05;
        }

        // Get  Output String.
        public static String get_TempVar06() {
            return TempVar06;
        }

        // Set  Output String.
        public static void set_TempVar06(String input_TempVar06) {
            TempVar06 = input_TempVar06;
        }

        // Get  Output String.
        public static String get_TempVar07() {
            return TempVar07;
        }

        // Set  Output String.
        public static void set_TempVar07(String input_TempVar07) {
            TempVar07 = input_TempVar07;
        }

        // Get  Output String.
        public static String get_TempVar08() {
            return TempVar08;
        }

        // Set  Output String.
        public static void set_TempVar08(String input_TempVar08) {
            TempVar08 = input_TempVar08;
        }

        // Get  Output String.
        public static String get_TempVar09() {
            return TempVar09;
        }

        // Set  Output String.
        public static void set_TempVar09(String input_TempVar09) {
            TempVar09 = input_TempVar09;
        }

        // Get  Output String.
        public static String get_TempVar10() {
            return TempVar10;
        }

        // Set  Output String.
        public static void set_TempVar10(String input_TempVar10) {
            TempVar10 = input_TempVar10;
        }

        // Get  Output String.
        public static String get_TempVar11() {
            return TempVar11;
        }

        // Set  Output String.
        public static void set_TempVar11(String input_TempVar11) {
            TempVar11 = input_TempVar11;
        }

        // Get  Output String.
        public static String get_TempVar12() {
            return TempVar12;
        }

        // Set  Output String.
        public static void set_TempVar12(String input_TempVar12) {
            TempVar12 = input_TempVar12;
        }

        // Get  Output String.
        public static String get_TempVar21() {
            return TempVar21;
        }

        // Set  Output String.
        public static void set_TempVar21(String input_TempVar21) {
            TempVar21 = input_TempVar21;
        }

        // Get  Output String.
        public static String get_TempVar22() {
            return TempVar22;
        }

        // Set  Output String.
        public static void set_TempVar22(String input_TempVar22) {
            TempVar22 = input_TempVar22;
        }

        // Get  Output String.
        public static String get_serverDateMM() {
            return serDate_MM;
        }

        // Set  Output String.
        public static void set_serverDateMM(String Input_serDate_MM) {
            serDate_MM = Input_serDate_MM;
        }

        /**
         * set Sql_Ver.
         */

        public static void set_Sql_Ver(String Input_set_Sql_Ver) {
            So_Sql_Ver = Input_set_Sql_Ver;
        }
        // Get Sql_Ver String

        public static String get_Sql_Ver() {
            return So_Sql_Ver;
        }

        /**
         * set StaticIp.
         */
        public static void set_StaticIp(String Input_set_StaticIp) {
            StaticIp = Input_set_StaticIp;
        }
        /**
         * set SqlServerConStr.
         */
        public static void set_SqlServerConStr(String Input_set_SqlServerConStr) {
            // Stored as given. Nothing here builds or checks it from the separate server, port,
            // instance and name fields.
            So_SqlServerConStr = Input_set_SqlServerConStr;
        }

        /**
         * get SqlServerConStr String.
         */
        public static String get_SqlServerConStr() {
            return So_SqlServerConStr;
        }


        /*
        Set Database Server IP
         */
        public static void set_DatabaseServerIp(String Input_set_DatabaseServerIp) {
            So_DatabaseServerIp = Input_set_DatabaseServerIp;
        }

        /*
        Get Database Server IP
         */
        public static String get_DatabaseServerIp() {
            return So_DatabaseServerIp;
        }

        // Set Database Instance.
        public static void set_DatabaseInstance(String Input_set_DatabaseInstance) {
            So_DatabaseInstance = Input_set_DatabaseInstance;

        }

        // Get Database Instance.
        public static String get_DatabaseInstance() {
            return So_DatabaseInstance;
        }

        // Set Database Name.
        public static void set_DatabaseName(String Input_set_DatabaseName) {
            So_DatabaseName = Input_set_DatabaseName;
        }

        // Get Database Name.
        public static String get_DatabaseName() {
            return So_DatabaseName;
        }


        // Set Database Server Port.
        public static void set_DatabaseServerPort(String Input_DatabaseServerPort) {
            So_DatabaseServerPort = Input_DatabaseServerPort;
        }

        // Get Database Server Port.
        public static String get_DatabaseServerPort() {
            return So_DatabaseServerPort;
        }


        // Set Database Server User Name.
        public static void set_DatabaseServerUserName(String Input_DatabaseServerUserName) {
            So_DatabaseServerUserName = Input_DatabaseServerUserName;
        }

        // Get Database Server User Name.
        public static String get_DatabaseServerUserName() {
            return So_DatabaseServerUserName;
        }


        // Set Database Server Password.
        public static void set_DatabaseServerPassword(String Input_DatabaseServerPassword) {
            So_DatabaseServerPassword = Input_DatabaseServerPassword;
        }

        // Get Database Server Password.
        public static String get_DatabaseServerPassword() {
            return So_DatabaseServerPassword;
        }


        // Get ( Current Version ) Output String.
        public static String get_CurrentVersion() {
            return CurrentVersion;
        }

        // Set  Output String.
        public static void set_CurrentVersion(String Input_CurrentVersion) {
            CurrentVersion = Input_CurrentVersion;
        }

        // Get ( fyFromDateStrMMM ) Output String.
        public static String get_fyFromDateStrMMM() {
            return fyFromDateStrMMM;
        }

        // Set 'MMM'( fyFromDateStrMMM ) Output String .
        public static void set_fyFromDateStrMMM(String Input_fyFromDateStrMMM) {
            fyFromDateStrMMM = Input_fyFromDateStrMMM;
        }

        // Get ( fyToDateStrMMM ) Output String.
        public static String get_fyToDateStrMMM() {
            return fyToDateStrMMM;
        }

        // Set 'MMM'( fyToDateStrMMM ) Output String .
        public static void set_fyToDateStrMMM(String Input_fyToDateStrMMM) {
            fyToDateStrMMM = Input_fyToDateStrMMM;
        }

        // Get ( DatabaseId ) Output String.
        public static String get_DatabaseId() {
            return DatabaseId;
        }

        // Set 'DatabaseId' Output String.
        public static void set_DatabaseId(String Input_DatabaseId) {
            DatabaseId = Input_DatabaseId;
        }


        // Get ( LastSyncDate ) Output String.
        public static String get_LastSyncDate() {
            return LastSyncDate;
        }

        // Set 'LastSyncDate' Output String.
        public static void set_LastSyncDate(String Input_LastSyncDate) {
            LastSyncDate = Input_LastSyncDate;
        }


        // Get ( Financial year From Date ) Output String.
        public static String get_fyFromDateStr() {
            return fyFromDateStr;
        }

        // Set Financial year From Date Output String.
        public static void set_fyFromDateStr(String Input_fyFromDateStr) {
            fyFromDateStr = Input_fyFromDateStr;
        }

        // Get ( Financial year To Date ) Output String.
        public static String get_fyToDateStr() {
            return fyToDateStr;
        }

        // Set Financial year To Date Output String.
        public static void set_fyToDateStr(String Input_fyToDateStr) {
            fyToDateStr = Input_fyToDateStr;
        }


        // Get ( Mobile Reg ID ) Output String.
        public static String get_pkregIdMobile() {
            return pk_regIdMobile;
        }

        // Set ( Mobile Reg ID ) Output String.
        public static void set_pkregIdMobile(String Input_pk_regIdMobile) {
            pk_regIdMobile = Input_pk_regIdMobile;
        }


        // Get ( acctname ) Output String.
        public static String get_acctname() {
            return acctname;
        }

        // Set ( acctname ) Output String.
        public static void set_acctname(String Input_acctname) {
            acctname = Input_acctname;
        }

        // Get ( acctid ) Output String.
        public static String get_acctid() {
            return acctid;
        }

        // Set ( acctid ) Output String.
        public static void set_acctid(String Input_acctid) {
            acctid = Input_acctid;
        }

        // Get ( Login User ID ) Output String.
        public static String get_loginUserId() {
            return loginUserId;
        }

        // Set ( Login User ID ) Output String.
        public static void set_loginUserId(String Input_loginUserId) {
            loginUserId = Input_loginUserId;
        }


        // Get ( Login Password ) Output String.
        public static String get_loginUserPassword() {
            return loginUserPassword;
        }

        // Set ( Login Password ) Output String.
        public static void set_loginUserPassword(String Input_loginUserPassword) {
            loginUserPassword = Input_loginUserPassword;
        }

        // Get ( Database Display Name ) Output String.
        public static String get_DatabaseDisplayName() {
            return DatabaseDisplayName;
        }

        // Set ( Database Display Name ) Output String.
        public static void set_DatabaseDisplayName(String Input_DatabaseDisplayName) {
            DatabaseDisplayName = Input_DatabaseDisplayName;
        }

        /**
         * Shows a message with one OK button. show() returns at once, so code after this call runs
         * while the dialog is still visible; it does not wait for the user.
         */
        public static void MsgboxOk(String InputMsg, Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so back presses and outside taps do not close it and OK is the only
            // way to dismiss. The empty listener adds no action; the button's own dismissal closes
            // the dialog.
            builder.setMessage(InputMsg).setCancelable(
                    false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }
}
