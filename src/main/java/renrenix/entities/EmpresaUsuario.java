/*
 * Maps one user's link to one company (keyed by emp and usr) onto a database row through the
 * Entity base, with chained setters and typed getters over column names. Several getters read
 * columns that only the SQL helpers at the end select by joining company, NFe, municipality, state
 * and user tables. The derived values, the storage path for time-clock records and the QR code,
 * are built from the key fields, the user name and the last login time.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.Str;
import softlenz.util.Tools;

@PK(columns = { "emp", "usr" })
public class EmpresaUsuario extends Entity<EmpresaUsuario> {
  // Column names of the EmpresaUsuario table, shared by the setters and getters so each name is
  // spelled in one place.
  public static class F {
    public final static String INATIVO = "eus_inativo";
    public final static String LANCA = "eus_lancaproduto";
    public final static String PAPEIS = "eus_papeis";
    public final static String HORARIOS = "eus_horarios";
    public final static String TURNO = "eus_turnoespecifico";
    public final static String LIBERA_IP = "eus_liberaip";
    public final static String LETRA = "eus_letra";
    public final static String ULTIMO_LOGIN = "eus_ultimologin";
    public final static String EXTERNAL_ID = "eus_externalid";
  }

  // The key setters run before clearChanged, so whatever change state clearChanged resets covers
  // these key assignments too.
  public EmpresaUsuario(int emp, int usr) {
    setEmp(emp).setUsr(usr);
    clearChanged();
  }

  public EmpresaUsuario() {
  }

  public EmpresaUsuario setEmp(int emp) {
    set("emp", emp);
    return this;
  }

  public EmpresaUsuario setUsr(int usr) {
    set("usr", usr);
    return this;
  }

  // Storage keeps the inverted flag, so setAtivo(true) writes false into eus_inativo.
  public EmpresaUsuario setAtivo(boolean b) {
    set(F.INATIVO, !b);
    return this;
  }

  public String getPapeis() {
    return getString(F.PAPEIS);
  }

  public EmpresaUsuario setPapeis(String s) {
    setTrimmedString(F.PAPEIS, s);
    return this;
  }

  public int getEmp() {
    return getInt("emp");
  }

  public int getUsr() {
    return getInt("usr");
  }

  public String getPassword() {
    return getString("usr_password");
  }

  public String getUsrNome() {
    return getString("usr_nome");
  }

  public String getEmpNome() {
    return getString("emp_nome");
  }

  public boolean isLancaProdutos() {
    return getBoolean(F.LANCA);
  }

  // mun_timezone comes from SELECT_JOIN, which falls back to the state timezone. Rows loaded by
  // USUARIOS_ATIVOS or EMPRESAUSUARIO_COM_SENHA do not select it. An empty value throws instead of
  // returning "".
  public String getMunicipioTimezone() {
    String result = getString("mun_timezone");
    if (result.isEmpty()) {
      throw new RuntimeException("Timezone não setada: " + this);
    }
    return result;
  }

  public boolean isLiberaIP() {
    return getBoolean(F.LIBERA_IP);
  }

  public int getNFe() {
    return getInt("nfe");
  }

  public EmpresaUsuario setNFe(int nfe) {
    return set("nfe", nfe);
  }

  public Date getHrUltimoLogin() {
    return getDate(F.ULTIMO_LOGIN);
  }

  public boolean isInativo() {
    return getBoolean(F.INATIVO);
  }

  public String getEMail() {
    return getString("usr_email");
  }

  public EmpresaUsuario setUltimoLogin(Date d) {
    return set(F.ULTIMO_LOGIN, d);
  }

  public EmpresaUsuario setExternalId(String id) {
    return setEmptyIsNull(F.EXTERNAL_ID, id);
  }

  // Fills the company code from the emp number only when it is still empty, so an existing code is
  // never overwritten.
  public EmpresaUsuario setSigla() {
    if (getString("emp_gulahubsigla").isEmpty())
      set("emp_gulahubsigla", Tools.intToLetra(getEmp()));
    return this;
  }

  // For emp 3, usr 7 and a cleaned name of "Joao", this gives emp-3/pontos/<year-month of
  // dia>/usr-7-Joao/ponto-<hora>-Joao. In the timestamp, the space becomes '_' and colons become
  // '-'. When the name cleans to empty, the folder is usr-7 and the suffix is u-7, so the key
  // still names the user.
  public String getPontoS3Key(Date dia, Date hora) {
    String nome = Str.left(Str.onlyLetters(Str.noAccent(Str.noStrangeChars(getUsrNome()))), 10);
    String s3Key =
        "emp-" + getEmp() + "/pontos/" + Datetime.toStr_YYYY_MM(dia) + "/usr-" + getUsr() +
            (nome.isEmpty() ? "" : "-" + nome) + "/ponto-" + Datetime.toStr_YYYY_MM_DD_HH_MM_SS(hora).replace(' ', '_').replace(':', '-') +
            "-" + (nome.isEmpty() ? "u-" + getUsr() : nome);
    return s3Key;
  }

  // The code reads "u<usr>-e<company letters>-<login letters or null>-<check>". It changes
  // whenever setUltimoLogin changes the stored login time.
  public String getQRCodigo() {
    String s = "u" + getUsr() + "-e" + Tools.intToLetra(getEmp());
    Date d = getHrUltimoLogin();
    if (d == null)
      s = s + "-null";
    else
      s = s + '-' + Tools.intToLetra(d.getTime());
    // The check part is computed over the whole string built so far, so any edit to the earlier
    // parts changes it.
    int n = Tools.modulo(s, 11 + 11);
    s = s + '-' + Tools.intToLetra(n);
    return s;
  }

  public EmpresaUsuario setLetra(String s) {
    // Keeps at most the first letter of s, in upper case.
    return set(F.LETRA, Str.left(Str.onlyLetters(s), 1).toUpperCase());
  }

  public EmpresaUsuario setLancaProduto(boolean b) {
    return set(F.LANCA, b);
  }

  public EmpresaUsuario setTurnoEspecifico(boolean b) {
    return set(F.TURNO, b);
  }

  public EmpresaUsuario setLiberaIP(boolean b) {
    return set(F.LIBERA_IP, b);
  }

  // Query text for callers to run. Inactive rows are those whose flag is 'S'; a null flag counts
  // as active.
  public static class SQL {

    private static final String SELECT_JOIN() {
      // _semcertificado is 'S' when the NFe certificate is null or blank and 'N' otherwise. All
      // joins except Empresa are left joins, so a row with no NFe or municipality is still
      // returned.
      return "select eu.*, e.emp_nome, e.emp_token, e.emp_gulahubsigla, e.emp_produto, n.nfe_crt, n.nfe_cnpj, "
          + "if((n.nfe_certificado is null) or (n.nfe_certificado=''),'S','N') _semcertificado, n.nfe_certexpira, "
          + "n.nfe, n.nfe_desc, n.nfe_serienfe, n.nfe_serienfce, ifnull(m.mun_timezone,u.uf_timezone) as mun_timezone , "
          + "m.mun_ddd, m.mun_nome, u.uf_sigla" + "\n"
          + " from EmpresaUsuario eu\n"
          + "   join Empresa e on e.emp=eu.emp"
          + "   left join NFeEmpresa n on eu.emp=n.emp and eu.nfe=n.nfe"
          + "   left join Municipio m on m.mun=e.mun"
          + "   left join Uf u on u.uf=m.uf\n"
          + "";
    }

    public final static String EMPRESAS_DO_USUARIO_COM_DADOS_NFE_TIMEZONE_DDD_SEM_ORDER() {
      return SELECT_JOIN() + " where eu.usr=?"
        + "  and ifnull(eu.EUs_Inativo,'N')!='S'"
        + "  and ifnull(e.emp_inativa,'N')!='S'\n";
    }

    public final static String EMPRESAS_DO_USUARIO_COM_DADOS_NFE_TIMEZONE_DDD() {
      // Lists the most recent login first, with ties ordered by company.
      return EMPRESAS_DO_USUARIO_COM_DADOS_NFE_TIMEZONE_DDD_SEM_ORDER()
        + " order by eu.Eus_UltimoLogin desc,eu.Emp"
      ;
    }

    public final static String EMPRESAUSUARIO_COM_DADOS_NFE_TIMEZONE_DDD() {
      return SELECT_JOIN() + " where eu.emp=? and eu.usr=?"
        + "  and ifnull(eu.EUs_Inativo,'N')!='S'\n";
    }

    public final static String USUARIOS_ATIVOS() {
      return "select  eu.*, u.usr_nome from EmpresaUsuario eu "
        + "  join Usuario u on u.usr=eu.usr where eu.emp=? "
        + " and ifnull(eu.EUs_Inativo,'N')!='S' order by u.usr_nome";
    }

    public final static String EMPRESAUSUARIO_COM_SENHA() {
      return "select  eu.*, u.usr_nome, u.usr_password from EmpresaUsuario eu "
        + "  join Usuario u on u.usr=eu.usr where eu.emp=? and eu.usr=? "
        + " and ifnull(eu.EUs_Inativo,'N')!='S'";
    }
  }
}
