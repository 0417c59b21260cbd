/*
 * Holds twelve numbered public static strings, each a name that calling code reads by field. The
 * fields are not final, so any code can reassign them, and the new value is then seen by every
 * reader in the process.
 */
package in.pelrolix.markservererp.datastructure;

public class ServerSql {
    public static String Qry01="mAV001_Debtors_ContactsDetails";
    public static String Qry02="mAV001_Outstanding_Details_Creditors";
    public static String Qry03="mAV001_Outstanding_Details_Debtors";
    public static String Qry04="mAV001_Outstanding_Summary_DC";
    public static String Qry05="mAV001_Ledger_Details";
    public static String Qry06="pAnd_Ledger_DCBO";
    public static String Qry07="mAV001_Register_SPRW";
    public static String Qry08="mAV001_Register_Details";
    public static String Qry09="mAV001_Register_DCJO";
    public static String Qry10="mAV001_Stock_CS";
    public static String Qry11="mAV001_Stock_Sd";
    public static String Qry12="mAV001_CompanyDetails_Both";
}
