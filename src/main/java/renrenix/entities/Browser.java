/*
 * Row mapping for a browser record keyed by an auto-increment brw number. Chainable setters write
 * named columns through the Entity base and return the entity; getters read columns back. Besides
 * its own brw_ columns it touches emp, usr, cht, cht_hrultima and vd. setSenha and
 * getCodigoWhatsapp combine the id and a random key into a text code.
 */
package renrenix.entities;

import java.security.SecureRandom;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Tools;

@PK(columns = "brw", autoIncrement=true)
public class Browser extends Entity<Browser> {

    /**
     * Column names for this table; emp, usr, cht, cht_hrultima and vd are used below without
     * entries here.
     */
    public static class F {

        public static final String BRW = "brw";
        public static final String UDID = "brw_udid";
        public static final String HR_INCLUSAO = "brw_hrinclusao";
        public static final String HR_ULTIMA = "brw_hrultima";
        public static final String CMD = "brw_cmd";
        public static final String SENHA = "brw_key";
    }
      
    
    public Browser setEmp(int emp) {
        return set("emp", emp);
    }

    public Browser setUsr(int usr) {
        return set0IsNull("usr", usr);
    }

    public Browser setUUID(String udid) {
        return setEmptyIsNull("brw_udid", udid);
    }

    public Browser setHrInclusao() {
        return set("brw_hrinclusao", new Date());
    }

    public Browser setHrUltima() {
        return set("brw_hrultima", new Date());
    }

    public Browser setCmd(String codigo) {
        return setEmptyIsNull("brw_cmd", codigo);
    }


    public int getCht() {
        return getInt("cht");
    }

    public Date getChtHrUltima() {
        return getDate("cht_hrultima");
    }

    /**
     * Draws a value from 0 to Integer.MAX_VALUE - 1 with SecureRandom and stores its
     * Tools.intToLetra form as brw_key.
     */
    public Browser setSenha() {
        int i = new SecureRandom().nextInt(Integer.MAX_VALUE);
        return set("brw_key", Tools.intToLetra(i));
    }

    public int getBrw() {
        return getInt("brw");
    }

    public String getSenha() {
        return getString("brw_key");
    }

    public String getCmd() {
        return getString("brw_cmd");
    }

    public Browser setCht(int cht) {
        return set0IsNull("cht", cht);
    }

    public int getEmp() {
        return getInt("emp");
    }

    /**
     * Joins "b", the converted brw id, "-" and the stored key, so brw and brw_key must already
     * hold values; as a side effect the result is also written to the _zap column.
     */
    public String getCodigoWhatsapp() {
        String s = "b" + Tools.intToLetra(getBrw()) + "-" + getSenha();
        set("_zap", s);
        return s;
    }

    public int getVd() {
        return getInt("vd");
    }

}
