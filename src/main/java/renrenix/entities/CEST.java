/*
 * Row mapping for an auto-increment cest id with a code, descriptions and notes; get2 and get5
 * return leading slices of the code.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "cest", autoIncrement=true)
public class CEST extends Entity<CEST> {

    public static class F {
        public static final String CEST = "cest";
        public static final String CODIGO = "cest_codigo";
        public static final String DESC = "cest_desc";
        public static final String DESC_OFICIAL = "cest_descoficial";
        public static final String OBS = "cest_obs";
    }

    public CEST setCodigo(String cest) {
        return set("cest_codigo", cest);
    }

    public CEST setDesc(String desc) {
        return set("cest_desc", desc);
    }

    public CEST setDescOficial(String desc) {
        return set("cest_descoficial", desc);
    }

    public CEST setObs(String obs) {
        return set("cest_obs", obs);
    }

    public String getObs() {
        return getString("cest_obs");
    }

    public int getCEST() {
        return getInt("cest");
    }

    public int getVer() {
        return getInt("ver");
    }

    public String getCodigo() {
        return getString("cest_codigo");
    }

    /**
     * Takes the first two characters of cest_codigo; for example, "1234567" gives "12". The code
     * must be at least two characters long.
     */
    public String get2() {
        String result = getCodigo();
        return result.substring(0, 2);
    }

    /**
     * Unlike get2, this returns an empty string for a code shorter than five characters. For
     * example, "1234" gives "" while "1234567" gives "12345".
     */
    public String get5() {
        String result = getCodigo();
        if (result.length() < 5) {
            return "";
        }
        return result.substring(0, 5);
    }
}
