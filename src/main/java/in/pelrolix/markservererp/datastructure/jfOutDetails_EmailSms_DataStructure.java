/*
 * A mutable bean for one contact, with eight string properties and a getter and setter for each.
 * It has no constructor arguments, so every property is null until its setter runs, and readers
 * such as xNextActivity concatenate whatever is there.
 */
package in.pelrolix.markservererp.datastructure;

/**
 * One contact of a debtor on the Whatsapp tab.
 */
public class jfOutDetails_EmailSms_DataStructure {
    private String oWeCompanyName;
    /**
     * xNextActivity shows the merged name; the original name and the prefix are kept separately
     * alongside it.
     */
    private String oWeContactNameMerged;
    private String oWeContactNameOrg;
    private String oWeContactPrefix;
    private String oWeDesignation;
    private String oWeEmailId;
    /**
     * Stored as text, so any country prefix or formatting is kept exactly as it was set.
     */
    private String oWeMobNo;
    private String oWePkAcctId;

    public String getoWeCompanyName() {
        return oWeCompanyName;
    }

    public void setoWeCompanyName(String input) {
        oWeCompanyName = input;
    }

    public String getoWeContactNameMerged() {
        return oWeContactNameMerged;
    }

    public void setoWeContactNameMerged(String input) {
        oWeContactNameMerged = input;
    }

    public String getoWeContactNameOrg() {
        return oWeContactNameOrg;
    }

    public void setoWeContactNameOrg(String input) {
        oWeContactNameOrg = input;
    }

    public String getoWeContactPrefix() {
        return oWeContactPrefix;
    }

    public void setoWeContactPrefix(String input) {
        oWeContactPrefix = input;
    }

    public String getoWeDesignation() {
        return oWeDesignation;
    }

    public void setoWeDesignation(String input) {
        oWeDesignation = input;
    }

    public String getoWeEmailId() {
        return oWeEmailId;
    }

    public void setoWeEmailId(String input) {
        oWeEmailId = input;
    }

    public String getoWeMobNo() {
        return oWeMobNo;
    }

    public void setoWeMobNo(String input) {
        oWeMobNo = input;
    }

    public String getoWePkAcctId() {
        return oWePkAcctId;
    }

    public void setoWePkAcctId(String input) {
        oWePkAcctId = input;
    }
}
