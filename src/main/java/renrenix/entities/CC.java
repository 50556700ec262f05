/*
 * Row mapping keyed by emp and cc, with a code, a description, padrao text, a trava date and a
 * payments flag. Constructors preset the key columns and then call clearChanged. SQL holds a
 * lookup by code.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp", "cc"})
public class CC extends Entity<CC> {

    public static class F {

        public static final String CC = "cc";
        public static final String CODIGO = "cc_codigo";
        public static final String DESC = "cc_desc";
        public static final String PAG = "cc_pagamentos";
        public static final String PADRAO = "cc_padrao";
        public static final String TRAVA = "cc_trava";
        public static final String ID_EXTERNO = "cc_idexterno";
        public static final String DIAS = "cc_diasquitacao";
    }

    // PELO_CODIGO expects two parameters in this order: the emp value, then the cc_codigo text.
    public static class SQL {

        public static String PELO_CODIGO() {
            return "select  c.* from CC c where emp=? and cc_codigo=?";
        }
    }

    public CC() {
    }

    // The key setters run before clearChanged, so the reset also covers the key values just
    // assigned.
    public CC(int emp) {
        setEmp(emp);
        clearChanged();
    }

    public CC(int emp, int cc) {
        setEmp(emp).setCC(cc);
        clearChanged();
    }

    // Ignores the return of set and returns this, which gives the same chaining as the one-line
    // setters.
    public CC setEmp(int emp) {
        set("emp", emp);
        return this;
    }

    public String getDesc() {
        return getString("cc_desc");
    }

    public CC setCC(int cc) {
        set0IsNull("cc", cc);
        return this;
    }

    public int getCC() {
        return getInt("cc");
    }

    public CC setCodigo(String codigo) {
        set("cc_codigo", codigo);
        return this;
    }

    public CC setDesc(String desc) {
        set("cc_desc", desc);
        return this;
    }

    public String getCodigo() {
        return getString("cc_codigo");
    }

    public String getPadrao() {
        return getString("cc_padrao");
    }

    public Date getTrava() {
        return getDate("cc_trava");
    }
    
    public CC setPaga(boolean b) {
        return set("cc_pagamentos", b);
    }

    // Trims before storing, so a null argument throws NullPointerException here; the trimmed text
    // and 400 are both passed to setEmptyIsNull.
    public CC setPadrao(String s) {
        return setEmptyIsNull("cc_padrao", s.trim(), 400);
    }
}
