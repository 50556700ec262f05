/*
 * Represents a company row keyed by emp, with chainable setters and getters over its own columns
 * and over columns that appear only when the row is loaded through SQL's joined query: shift
 * (Turno) data, NFe identity and the municipality's timezone and DDD. It also derives values that
 * are not stored directly: a five-character token from the company name, a three-letter sigla from
 * the numeric id, a default tip percentage, and flags for master, product and Clube da Nota
 * membership.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;
import softlenz.util.Tools;

@PK(columns = {"emp"})
public class Empresa extends Entity<Empresa> {
    public static class F {
        public static final String EMP              = "emp";
        public static final String MASTER           = "emp_master";
        public static final String NOME             = "emp_nome";
        public static final String TOKEN            = "emp_token";
        public static final String GMAIL            = "emp_gmail";
        public static final String GTOKEN           = "emp_gtoken";
        public static final String GEXPIRE          = "emp_gexpire";
        public static final String IMPRESSORA       = "emp_impressora";
        public static final String IPs              = "emp_ips";
        public static final String PERC_REPIQUE_DEFAULT = "emp_percrepiquedefault";
        public static final String GULAHUB_URL      = "emp_gulahuburl";
        public static final String GULAHUB_SIGLA    = "emp_gulahubsigla";
        public static final String LAT              = "emp_lat";
        public static final String LNG              = "emp_lng";
        public static final String CLUBE_DA_NOTA    = "emp_clubedanota";

        public static final String PRECO_INDEPENDENTE  = "emp_precoindependente";

        public static final String PRODUTO_SISTEMA = "emp_produto";
        public static final String INATIVA = "emp_inativa";
    }
    // Numeric product codes held in emp_produto; isArqHUB tests that column against ARQHUB.
    public static class PRODUTOS {
        public static final int RENRENIX=1;
        public static final int GULAHUB =2;
        public static final int CLUBE_DA_NOTA =3;
        public static final int CATALOGO=4;
        public static final int CHOPPIX=5;
        public static final int ARQHUB=6;
    }
    
    public static class SQL {
        /**
         * Appends a filter on e.emp, so the query takes exactly one bound parameter, the company
         * id.
         */
        public static final String EMPRESA_COM_TURNO_TIMEZONE_DDD_WHERE_EMP() {
            return EMPRESA_COM_TURNO_TIMEZONE_DDD_SEM_WHERE()+" where e.emp=?";
        }
        /**
         * Every join is a left join, so a company with no NFe record, shift or municipality still
         * comes back with those columns null. The timezone uses the municipality's value and falls
         * back to its state's value when that is null.
         */
        public static final String EMPRESA_COM_TURNO_TIMEZONE_DDD_SEM_WHERE() {
            return ""
            + "select"
            + "  e.*, t.*, n.nfe_cnpj, n.nfe_razao, n.nfe_fantasia"
            + "  , ifnull(m.mun_timezone,u.uf_timezone) as mun_timezone, m.mun_nome , m.mun_ddd"
            + " from Empresa e"
            + " left join NFeEmpresa n on n.emp=e.emp"
            + " left join Turno t on t.emp=e.emp and t.trn=e.trn"
            + " left join Municipio m on e.mun=m.mun"
            + " left join Uf u on u.uf=m.uf";
        }
    }

    public static class FIELD_LIST {
        public final static String SESSAO_CLIENTE[] = {F.EMP, F.NOME, "trn"};
    }

    public Empresa(int emp) {
        super();
        setEmp(emp);
        clearChanged();
    }
    public Empresa() {
        super();
    }

    public int getEmp() {
        return getInt(F.EMP);
    }
    public String getNome() {
        return getString(F.NOME);
    }
    public Empresa setEmp(int emp) {
        return set0IsNull(F.EMP, emp);
    }

    public Empresa setMaster(int empMaster) {
        return set0IsNull(F.MASTER, empMaster);
    }

    public int getTrn() {
        return getInt("trn");
    }
    public Empresa setTrn(Integer trn) {
        set0IsNull("trn", trn.intValue());
        return this;
    }
    public Empresa setMun(String mun) {
        return setEmptyIsNull("mun", mun);
    }
    public Empresa setUF(Integer uf) {
        set("uf", uf);
        return this;
    }
    public Empresa setNome(String nome) {
        set(F.NOME, nome);
        return this;
    }
    public Empresa setGMail(String gmail) {
        return setEmptyIsNull(F.GMAIL, gmail);
    }
    @Deprecated
    public Empresa setGToken(String gtoken) {
        set(F.GTOKEN, gtoken);
        return this;
    }
    @Deprecated
    public Empresa setGExpire(Date d) {
        set(F.GEXPIRE,d);
        return this;
    }

    public String getMun() {
        return getString("mun");
    }
    public String getGMail() {
        return getString(F.GMAIL);
    }
    @Deprecated
    public String getGToken() {
        return getString(F.GTOKEN);
    }
    @Deprecated
    public Date getGExpire() {
        return getDate(F.GEXPIRE);
    }
    public String getImpressora() {
        return getString(F.IMPRESSORA);
    }
    public String getIPs() {
        return getString(F.IPs);
    }
    public double getPercRepiqueDefault() {
        // A null column falls back to 10.0, so callers always get a number; a stored 0 comes back
        // as 0, not as the default.
        if (isNull(F.PERC_REPIQUE_DEFAULT)) return 10.0;
        return getDouble(F.PERC_REPIQUE_DEFAULT);
    }
    public Empresa setIPs(String s) {
        return setEmptyIsNull(F.IPs, s, 500);
    }
    public String getMunicipioTimezone() {
        // Reads the alias built by SQL's ifnull, so it is filled only when the row came from that
        // query.
        return getString("mun_timezone");
    }
    public String getMunicipioDDD() {
        return getString("mun_ddd");
    }

    public String getCNPJ() {
        return getString("nfe_cnpj");
    }

    public String getFantasia() {
        return getString("nfe_fantasia");
    }
    public String getRazao() {
        return getString("nfe_razao");
    }
    public int getMaster() {
        return getInt(Empresa.F.MASTER);
    }
    // True exactly when getMaster returns 0, meaning the company points to no master of its own.
    public boolean isMaster() {
        if (getMaster() == 0) return true;
        return false;
    }
    public boolean isClubeDaNota() {
        // Membership is the presence of a date; setClubeDaNota() with no argument stamps the
        // current time.
        return !isNull(F.CLUBE_DA_NOTA);
    }
    public double getLat() {
        return getDouble(F.LAT);
    }
    public double getLng() {
        return getDouble(F.LNG);
    }
    public Empresa setClubeDaNota() {
        return set(F.CLUBE_DA_NOTA, new Date());
    }
    public Date getClubeDaNota() {
        return getDate(F.CLUBE_DA_NOTA);
    }
    public Empresa setClubeDaNota(Date d) {
        return set(F.CLUBE_DA_NOTA, d);
    }
    public String getMunNome() {
        return getString("mun_nome");
    }
    public boolean isPrecoIndependente() {
        return getBoolean(F.PRECO_INDEPENDENTE);
    }
    public Empresa setToken(String s) {
        // A null argument falls back to deriving a token from the name. A given token is
        // upper-cased before storing, and 10 is passed along with it.
        if (s == null) return setToken();
        return setEmptyIsNull(F.TOKEN, s.toUpperCase(), 10);
    }
    // Upper-cases the name, strips accents, turns hyphens, apostrophes and dots into spaces, then
    // splits on spaces. One word is kept whole. With several words, the first three letters of the
    // first word are followed by three letters from each later word, walking from the last word
    // backwards until at least six characters are gathered. The result is padded with zeros, cut
    // to five characters, and A, E, I, O become 4, 3, 1, 0. Example: BAR DO ZE-ANA gives BARANA,
    // then BARAN, then B4R4N; PADARIA gives PADAR, then P4D4R.
    public Empresa setToken() {
        final String nome = getNome();
        final String nomeNormalizado = Str.noAccent(nome.toUpperCase()).replace('-',' ').replace('\'',' ').replace('.',' ');
        String topic = "";
        String ss[] = nomeNormalizado.split(" ");

        // Pega a primeira palavra
        topic = ss[0];

        if (ss.length > 1) {
            topic = Str.left(topic, 3);
            for (int i=ss.length-1; i>0; i--) {
                final String s = ss[i];
                topic = topic + Str.left(s, 3);
                if (topic.length() >= 6) break;
            }
        }
        topic = topic+"00000";
        topic = Str.left(topic,5);

        topic = topic.replace('A','4');
        topic = topic.replace('E','3');
        topic = topic.replace('I','1');
        topic = topic.replace('O','0');
        return setToken(topic);   
    }
    public String getToken() {
        return getString(F.TOKEN);
    }
    public String getGulahubSigla() {
        // Short results are padded on the left with A to three characters: B becomes AAB, and BC
        // becomes ABC because AABC is cut to its last three; longer results are kept unchanged.
        String sigla = Tools.intToLetra(getEmp());
        if (sigla.length() < 3) {
            sigla = Str.right("AA"+sigla,3);
        }
        return sigla;
    }
    public Date getTrnDtGerencial() {
        // The trn_ columns come from the t.* part of SQL's joined query.
        return getDate("trn_dtgerencial");
    }
    public int getSeg() {
        return getInt("seg");
    }
    public Empresa setSeg(int seg) {
        return set0IsNull("seg", seg);
    }
    public Empresa setInativa(boolean b) {
        return set(F.INATIVA, b);
    }
    public boolean isInativa() {
        return getBoolean(F.INATIVA);
    }
    public boolean isArqHUB() {
        if (getInt(F.PRODUTO_SISTEMA) == PRODUTOS.ARQHUB) {
            return true;
        } else {
            return false;
        }
    }
    public String getTrnCardapio() {
        return getString("trn_cardapio");
    }
}
