/*
 * Row mapping for one record per emp, cc and sld_mes, holding initial, credit, debit and final
 * amounts as doubles. Constructors preset as many key columns as they are given and then call
 * clearChanged. The amount setters each write their own column independently, so nothing here
 * keeps the final amount consistent with the others.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"emp", "cc", "sld_mes"})
public class CCSaldo extends Entity<CCSaldo> {

    public static class F {

        public static final String MES = "sld_mes";
        public static final String INICIAL = "sld_inicial";
        public static final String CREDITOS = "sld_creditos";
        public static final String DEBITOS = "sld_debitos";
        public static final String FINAL = "sld_final";
        public static final String BALANCO = "_balanco";
    }

    public CCSaldo() {
    }

    public CCSaldo(int emp) {
        setEmp(emp);
        clearChanged();
    }

    // Chained setters return this, so emp and cc are both set before clearChanged runs.
    public CCSaldo(int emp, int cc) {
        setEmp(emp).setCC(cc);
        clearChanged();
    }

    public CCSaldo(int emp, int cc, String mes) {
        setEmp(emp).setCC(cc).setMes(mes);
        clearChanged();
    }

    public CCSaldo setMes(String mes) {
        set("sld_mes", mes);
        return this;
    }

    public CCSaldo setEmp(int emp) {
        set("emp", emp);
        return this;
    }

    public CCSaldo setCC(int cc) {
        set("cc", cc);
        return this;
    }

    public int getCC() {
        return getInt("cc");
    }

    public double getInicial() {
        return getDouble("sld_inicial");
    }

    public double getCreditos() {
        return getDouble("sld_creditos");
    }

    public double getDebitos() {
        return getDouble("sld_debitos");
    }

    public double getFinal() {
        return getDouble("sld_final");
    }

    // Reads cc_codigo, a column named in CC.F and not among this class's F names.
    public String getCodigo() {
        return getString("cc_codigo");
    }

    public CCSaldo setInicial(double d) {
        return set("sld_inicial", d);
    }

    public CCSaldo setFinal(double d) {
        return set("sld_final", d);
    }

    public CCSaldo setDebitos(double d) {
        return set("sld_debitos", d);
    }

    public CCSaldo setCreditos(double d) {
        return set("sld_creditos", d);
    }

    // Computed from credits minus debits only, ignoring the initial and final amounts. For
    // example, 150.0 credits and 40.0 debits give 110.0.
    public double getBalanco() {
        return getCreditos() - getDebitos();
    }

}
