package in.pelrolix.markservererp.datastructure;

/**
 * One row of a summary list: Fld_s_01 the name, Fld_s_02 the amount shown, Fld_s_03 the id.
 */
public class rs_F10 {
    private String Fld_s_01;
    private String Fld_s_02;
    private String Fld_s_03;
    private String Fld_s_04;

    public String get_Fld_s_01() {
        return Fld_s_01;
    }

    public void set_Fld_s_01(String input) {
        Fld_s_01 = input;
    }

    public String get_Fld_s_02() {
        return Fld_s_02;
    }

    public void set_Fld_s_02(String input) {
        Fld_s_02 = input;
    }

    public String get_Fld_s_03() {
        return Fld_s_03;
    }

    public void set_Fld_s_03(String input) {
        Fld_s_03 = input;
    }

    public String get_Fld_s_04() {
        return Fld_s_04;
    }

    public void set_Fld_s_04(String input) {
        Fld_s_04 = input;
    }
}
