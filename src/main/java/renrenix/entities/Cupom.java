/*
 * Represents a coupon row keyed by emp and cup, exposing its description, validity window,
 * inactive flag, JSON config, and redemption and usage counters. Constructors seed the key columns
 * and then call clearChanged. Column names come from the nested F class at the end of the file.
 * The counters and limits are only read here, and the config travels as a JSONWrapper converted to
 * and from stored text.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;

@PK(columns = {"emp", "cup"})
public class Cupom extends Entity<Cupom> {

    public Cupom() {
        super();
    }

    public Cupom(int emp) {
        super();
        setEmp(emp);
        clearChanged();
    }

    public Cupom(int emp, int cup) {
        super();
        setEmp(emp).setCup(cup);
        clearChanged();
    }

    public Cupom setEmp(int emp) {
        return set0IsNull("emp", emp);
    }

    public Cupom setCup(int cup) {
        return set0IsNull("cup", cup);
    }

    public Cupom setHrUltima() {
        // Stamps the current time, whereas the start and end setters take a Date from the caller.
        return set(F.HR_ULTIMA, new Date());
    }

    public Cupom setDesc(String desc) {
        return setEmptyIsNull(F.DESC, desc, 100);
    }

    public Cupom setInativo(boolean i) {
        return set(F.INATIVO, i);
    }

    public String getDesc() {
        return getString(F.DESC);
    }
    
    public String getToken() {
        return getString(F.TOKEN);
    }
    public String getExplicacao() {
        return getString(F.EXPLICACAO);
    }

    public int getCup() {
        return getInt(F.CUP);
    }

    public boolean isInativo() {
        return getBoolean(F.INATIVO);
    }

    public Cupom setHrInicio(Date hrinicio) {
        return set(F.HR_INICIO, hrinicio);
    }

    public Cupom setHrFIm(Date hrfim) {
        return set(F.HR_FIM, hrfim);
    }

    public Date getHrInicio() {
        return getDate(F.HR_INICIO);
    }

    public Date getHrFim() {
        return getDate(F.HR_FIM);
    }

    public int getEmp() {
        return getInt("emp");
    }

    public Cupom setConfig(JSONWrapper cfg) {
        if (cfg == null) {
            // A null wrapper clears the column instead of calling toString on it; getConfig later
            // wraps whatever text is stored, creating a new wrapper on each call.
            return setNull(F.CONFIG);
        }
        return set(F.CONFIG, cfg.toString());
    }

    public JSONWrapper getConfig() {
        return new JSONWrapper(getString(F.CONFIG));
    }
    
    // fes has no constant in F and no setter in this class.
    public int getFes() {
        return getInt("fes");
    }
    
    // Limits and counters come in pairs, MAX_RESGATES with RESGATES and MAX_USOS with USOS; none
    // of these methods compares them or writes them.
    public int getMaxResgates() {
        return getInt(Cupom.F.MAX_RESGATES);
    }
    
    public int getResgates() {
        return getInt(Cupom.F.RESGATES);
    }

    public int getMaxUsos() {
        return getInt(Cupom.F.MAX_USOS);
    }
    
    public int getUsos() {
        return getInt(Cupom.F.USOS);
    }

    public static class F {

        static public final String CUP = "cup";
        static public final String DESC = "cup_desc";
        static public final String TOKEN = "cup_token";
        static public final String EXPLICACAO = "cup_explicacao";
        static public final String HR_INICIO = "cup_hrinicio";
        static public final String HR_FIM = "cup_hrfim";
        static public final String HR_ULTIMA = "cup_hrultima";
        static public final String INATIVO = "cup_inativo";
        static public final String CONFIG = "cup_config";

        static public final String MAX_RESGATES = "cup_maxresgates";
        static public final String MAX_USOS = "cup_maxusos";

        static public final String RESGATES = "cup_resgates";
        static public final String USOS = "cup_usos";
    }
}
