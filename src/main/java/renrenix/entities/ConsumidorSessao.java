/*
 * Holds one consumer session row, keyed by con and css, with its timing, navigation, browser,
 * token, location, pickup mode and free-form data columns. Nested classes supply the column names
 * and the allowed values for navigation, type, pickup mode and data keys. The RETIRAR codes are
 * written by setAutoservico, setMesa and setRetirar and read back by the is* predicates, which
 * isPresencial combines with the cen column. Location is kept as separate lat, lng and accuracy
 * columns and reassembled into JSON by getGpsJson, and setters return the entity for chaining.
 */
package renrenix.entities;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.json.JsonCodec;
import softlenz.util.Str;

@PK(columns = {"con","css"})
public class ConsumidorSessao extends Entity<ConsumidorSessao> {

    public static class F {

        static public final String CSS = "css";

        static public final String HR_INICIO = "css_hrinicio";
        static public final String HR_ULTIMA = "css_hrultima";

        static public final String NAVEGACAO = "css_navegacao";
        static public final String TIPO = "css_tipo";

        static public final String BROWSER = "css_browser";
        static public final String TOKEN = "css_token";

        static public final String LOCAL = "css_local";
        static public final String LAT = "css_lat";
        static public final String LNG = "css_lng";
        static public final String ACCURACY_EM_METROS = "css_accuracym";

        static public final String DADOS = "css_dados";
        static public final String RETIRAR = "css_retirar";
        static public final String HORARIO = "css_horario";

        static public final String TIMEZONE = "css_timezone";

        /**
         * Unlike the other names this one has no css_ prefix; setException is its only writer in
         * this class.
         */
        static public final String EXCEPTION = "_exception";
    }

    public static class DADOS {
        static public final String LOGIN_ZAP = "login-zap";
    }

    public static class NAVEGACAO {
        static public final String INICIAL = "Home";
    }

    public static class TIPO {
        static public final int GULAHUB = 1;
    }

    // Codes stored in css_retirar; getRetirar returns the raw code and the is* methods compare a
    // constant against it with equals, so a null column matches none of them.
    public static class RETIRAR {
        /** autoservico */
        static public final String A = "A";
        /** mesa */
        static public final String M = "M";
        /** retirar no estabelecimento */
        static public final String R = "R";
    }

    public ConsumidorSessao() { super(); }
    public ConsumidorSessao(int con) { super(); setCon(con).clearChanged(); }
    public ConsumidorSessao(int con,int css) { super(); setCon(con).setCss(css).clearChanged(); }
    // setCon and setCss return this explicitly rather than the result of set0IsNull, which is what
    // lets the constructors chain them.
    public ConsumidorSessao setCon(int con) { set0IsNull("con", con); return this; }
    public ConsumidorSessao setEmp(int emp) { return set0IsNull("emp", emp); }
    public ConsumidorSessao setCss(int css) { set0IsNull("css", css); return this; }
    public int getEmp() {
        return getInt("emp");
    }
    public ConsumidorSessao setToken(String token) {
        return setEmptyIsNull(F.TOKEN, token);
    }

    public Date getDtUltima() {
        return getDate(F.HR_ULTIMA);
    }

    public ConsumidorSessao setHrUltima() {
        // Both time stamps are stored as java.sql.Timestamp built from the current millisecond
        // clock; getDtUltima reads css_hrultima back through getDate.
        return set(F.HR_ULTIMA, new Timestamp(new Date().getTime()));
    }    
    public ConsumidorSessao setHrInicio() {
        return set(F.HR_INICIO, new Timestamp(new Date().getTime()));
    }
    public ConsumidorSessao setNavegacao(String nav) {
        return set(F.NAVEGACAO, nav);
    }
    public ConsumidorSessao setTipo(int tipo) {
        return set0IsNull(F.TIPO, tipo);
    }
    public ConsumidorSessao setBrowser(String v) {
        return setEmptyIsNull( F.BROWSER, v,45);
    }
    public ConsumidorSessao setToken() {
        // Concatenates the current epoch milliseconds with a SecureRandom double and keeps only
        // the digits, dropping the decimal point; for example 1000 and 0.25 give "10000.25", then
        // "1000025". The result is passed with 45. The other setToken overload stores a
        // caller-supplied token instead.
        String v = Str.onlyDigits(new Date().getTime()+""+new SecureRandom().nextDouble());
        return setEmptyIsNull( F.TOKEN, v,45);
    }

    public ConsumidorSessao setLat(double v) {
        return set(F.LAT , v);
    }

    public ConsumidorSessao setLng(double v) {
        return set(F.LNG , v);
    }
    public ConsumidorSessao setAccuracyM(double v) {
        return set(F.ACCURACY_EM_METROS , v);
    }

    // Replaces the whole column with a JSON object holding one key, so any earlier keys are lost.
    // The value is written as a JSON string. An empty value clears the column, and a null value
    // throws on isEmpty. The key is only used when v is non-empty.
    public ConsumidorSessao setDado(String key, String v) {
        String strdado = getString(F.DADOS);
        if ( v.isEmpty() ) {
            setNull(F.DADOS);
        } else {
            // For key login-zap and value abc this builds { "login-zap":"abc" }; the key is
            // inserted into the text as given.
            strdado = "{ \"" + key +"\":" + JsonCodec.toJson(v) + " }";
            set(F.DADOS, strdado);
        }
        return this;
    }
    public ConsumidorSessao setDados(String dados) {
        return setEmptyIsNull(F.DADOS,dados,500);
    }
    
    public ConsumidorSessao setMun(String mun) {
        return setEmptyIsNull("mun", mun);
    }

    public ConsumidorSessao setCen(int cen) {
        return set0IsNull("cen", cen);
    }
    
    public int getVd() {
        return getInt("vd");
    }
    
    public ConsumidorSessao setVd(int vd) {
        return set0IsNull("vd", vd);
    }
    
    public ConsumidorSessao setTimezone(String tz) {
        return setEmptyIsNull(F.TIMEZONE, tz);
    }

    public String getRetirar() {
        return getString(F.RETIRAR);
    }
    public boolean isRetirar() {
        return RETIRAR.R.equals(getRetirar());
    }
    public boolean isAutoservico() {
        return RETIRAR.A.equals(getRetirar());
    }
    public boolean isMesa() {
        return RETIRAR.M.equals(getRetirar());
    }
    public boolean isPresencial() {
        // Mesa or self-service always counts as in person. Otherwise a cen above 0 makes the
        // session not in person, and without one it is in person unless the code is R. A session
        // with no code and no cen therefore returns true.
        boolean pres = false;
        if ( isMesa() || isAutoservico() ) {
            pres = true;
        }
        else {
            if ( getCen()>0 ) {
                pres = false;
            } else {
                pres = !isRetirar();
            }
        }
        return pres;
    }    
    public int getCon() {
        return getInt("con");
    }
    public int getCss() {
        return getInt("css");
    }    
    public int getCen() {
        return getInt("cen");
    }
    public String getTimezone() {
        return getString(F.TIMEZONE);
    }    
    public JSONWrapper getGpsJson() {
        // Lat and lng both exactly 0 are treated as no location and yield null; a fix where only
        // one of them is 0 still builds JSON. With lat -23.5, lng -46.6 and accuracy 12 the text
        // is {"lat":-23.5,"lng":-46.6,"accuracy":12}.
        if ( getLat()==0 && getLng()==0) {
            return null;
        } else {
            return new JSONWrapper("{"
                        + "\"lat\":"+getLat()+","
                        + "\"lng\":"+getLng()+","
                        + "\"accuracy\":"+getAccuracyM()
                        + "}");
        }
    }    
    public double getLat() {
        return getDouble(F.LAT);
    }
    public double getLng() {
        return getDouble(F.LNG);
    }
    // Read through getInt, while setAccuracyM writes a double; getGpsJson embeds this int value.
    public int getAccuracyM() {
        return getInt(F.ACCURACY_EM_METROS);
    }
    public ConsumidorSessao setHorario(String horario) {
        return setEmptyIsNull("css_horario", horario);
    }
    public String getMun() {
        return getString("mun");
    }
    // emp_nome, like mun and vd, is read from a column with no constant in F, and this class has
    // no setter for it.
    public String getEmpNome() {
        return getString("emp_nome");
    }
    public String getDados() {
        return getString(F.DADOS);
    }
    public ConsumidorSessao setException(String msg){
        return set(F.EXCEPTION, msg);
    }

    public String getToken() {
        return getString(F.TOKEN);
    }
    public ConsumidorSessao setAutoservico() {
        return setRetirar(RETIRAR.A);
    }
    public ConsumidorSessao setMesa() {
        return setRetirar(RETIRAR.M);
    }
    public ConsumidorSessao setRetirar() {
        return setRetirar(RETIRAR.R);
    }
    public ConsumidorSessao setRetirar(String s) {
        return set(F.RETIRAR, s);
    }
    
    public ConsumidorSessao setLocal(String v) {
        return setEmptyIsNull(F.LOCAL,v,45);
    }
    public String getLocal() {
        return getString(F.LOCAL);
    }
}
