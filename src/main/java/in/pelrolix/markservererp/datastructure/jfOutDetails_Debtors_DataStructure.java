/*
 * Holds one bill as twenty strings that are set once through the constructor and read back through
 * matching getters. There are no setters, so a row does not change after it is built. Amounts and
 * days stay as text, so any arithmetic or comparison is left to whoever reads them.
 */
package in.pelrolix.markservererp.datastructure;

/**
 * One outstanding bill of a debtor, twenty text fields in the order jfOutDetails_Debtors_A passes
 * them: bill no, date, amount, paid, balance, pending days, credit days, overdue days, overdue
 * amount, due on, order no, order date, ..., running balance, serial no.
 */
public class jfOutDetails_Debtors_DataStructure {
    /**
     * Each field is numbered to match a constructor position, and what it means is fixed only by
     * the order in which callers pass values.
     */
    private String sF01;
    private String sF02;
    private String sF03;
    private String sF04;
    private String sF05;
    private String sF06;
    private String sF07;
    private String sF08;
    private String sF09;
    private String sF10;
    private String sF11;
    private String sF12;
    private String sF13;
    private String sF14;
    private String sF15;
    private String sF16;
    private String sF17;
    private String sF18;
    private String sF19;
    private String sF20;

    /**
     * Every parameter is a String and is stored by position into the field with the same number.
     * Two swapped arguments at a call site therefore still compile and silently put values under
     * the wrong getter.
     */
    public jfOutDetails_Debtors_DataStructure(String sF01, String sF02, String sF03, String sF04, String sF05, String sF06, String sF07, String sF08, String sF09, String sF10, String sF11, String sF12, String sF13, String sF14, String sF15, String sF16, String sF17, String sF18, String sF19, String sF20) {
        this.sF01 = sF01;
        this.sF02 = sF02;
        this.sF03 = sF03;
        this.sF04 = sF04;
        this.sF05 = sF05;
        this.sF06 = sF06;
        this.sF07 = sF07;
        this.sF08 = sF08;
        this.sF09 = sF09;
        this.sF10 = sF10;
        this.sF11 = sF11;
        this.sF12 = sF12;
        this.sF13 = sF13;
        this.sF14 = sF14;
        this.sF15 = sF15;
        this.sF16 = sF16;
        this.sF17 = sF17;
        this.sF18 = sF18;
        this.sF19 = sF19;
        this.sF20 = sF20;
    }

    /**
     * Each getter returns its field as stored, which is null if the caller passed null; nothing is
     * trimmed or parsed here.
     */
    public String getsF01() {
        return sF01;
    }

    public String getsF02() {
        return sF02;
    }

    public String getsF03() {
        return sF03;
    }

    public String getsF04() {
        return sF04;
    }

    public String getsF05() {
        return sF05;
    }

    public String getsF06() {
        return sF06;
    }

    public String getsF07() {
        return sF07;
    }

    public String getsF08() {
        return sF08;
    }

    public String getsF09() {
        return sF09;
    }

    public String getsF10() {
        return sF10;
    }

    public String getsF11() {
        return sF11;
    }

    public String getsF12() {
        return sF12;
    }

    public String getsF13() {
        return sF13;
    }

    public String getsF14() {
        return sF14;
    }

    public String getsF15() {
        return sF15;
    }

    public String getsF16() {
        return sF16;
    }

    public String getsF17() {
        return sF17;
    }

    public String getsF18() {
        return sF18;
    }

    public String getsF19() {
        return sF19;
    }

    public String getsF20() {
        return sF20;
    }
}
