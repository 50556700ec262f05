/*
 * Maps a row keyed only by evt onto the Entity base, with chained setters for who raised or
 * answered it, its times, its type and its result code. The nested TIPO and RESULTADO classes hold
 * the integer codes written by setTipo and setResultado. The fechado timestamp decides whether the
 * event counts as closed.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "evt" })
public class Evento extends Entity<Evento> {

  public static class F {
    public static final String EVT = "evt";
    public static final String USR_ATENDEU = "usr_atendeu";
    public static final String HORA = "evt_hora";
    public static final String FECHADO = "evt_fechado";
    public static final String EXPIRE = "evt_expire";
    public static final String TIPO = "evt_tipo";
    public static final String DESC = "evt_desc";
    public static final String OBS = "evt_obs";
    public static final String IP = "evt_ip";
    public static final String RESULTADO = "evt_resultado";
    public static final String _RANDOM = "_random";
    public static final String _URL = "_url";
  }

  public static class TIPO {
    public static final int GARCOM = 1;
    public static final int SOLICITA_MESA = 2;
    public static final int CHECKIN =3;
    public static final int MENSAGEM =4;
  }

  public static class RESULTADO {
    public static final int ATENDIDO = 1;
    public static final int IGNORADO = 2;
    public static final int BANIDO = 3;
    public static final int EM_ESPERA = 4;
  }

  // emp is set along with evt even though only evt is in @PK. clearChanged then runs after both
  // setters.
  public Evento(int emp, int evt) {
    setEmp(emp).setEvt(evt);
    clearChanged();
  }

  public Evento() {
  }

  public Evento(int evt) {
    setEvt(evt).clearChanged();
  }

  public Evento setEmp(int emp) {
    set("emp", emp);
    return this;
  }

  public Evento setEvt(int evt) {
    set(F.EVT, evt);
    return this;
  }

  public Evento setUsr(int usr) {
    set("usr", usr);
    return this;
  }

  public Evento setUsrAtendeu(int usr) {
    set(F.USR_ATENDEU, usr);
    return this;
  }

  public Evento setTipo(int tipo) {
    set(F.TIPO, tipo);
    return this;
  }

  // Reopens the event: it stores NULL instead of a date, so isFechado turns false.
  public Evento setFechadoNull() {
    set(F.FECHADO, NULL);
    return this;
  }


  public Evento setHora(Date d) {
    set(F.HORA, d);
    return this;
  }

  // Stamps the current time. setFechado() does the same for the closing time.
  public Evento setHora() {
    return setHora(new Date());
  }
  public Evento setFechado(Date d) {
    set(F.FECHADO, d);
    return this;
  }

  public Evento setFechado() {
    return setFechado(new Date());
  }

  public Evento setExpire(Date d) {
    set(F.EXPIRE, d);
    return this;
  }

  public Evento setDesc(String s) {
    set(F.DESC, s);
    return this;
  }

  public Evento setObs(String s) {
    set(F.OBS, s);
    return this;
  }

  public Evento setIP(String s) {
    set(F.IP, s);
    return this;
  }

  public Evento setVd(int vd) {
    return set0IsNull("vd", vd);
  }

  // Closed means any non-null value in evt_fechado, whatever the date.
  public boolean isFechado() {
    if (get(F.FECHADO) != null) return true;
    return false;
  }

  public int getVd() {
    return getInt("vd");
  }

  public Evento setTrn(int trn) {
    return set0IsNull("trn", trn);
  }

  public Evento setCht(int cht) {
    return set0IsNull("cht", cht);
  }

  public int getCht() {
    return getInt("cht");
  }

  public Evento setResultado(int x) {
    return set(F.RESULTADO, x);
  }

  public Evento setFes(int fes) {
    return set0IsNull("fes", fes);
  }

  public String getObs() {
    return getString(F.OBS);
  }

  // Stores a whole number from 0 to n-1, since Math.random is below 1. For example, n = 10 gives 0
  // through 9. n = 0 always stores 0.
  public Evento setRandom(int n) {
    int x = (int) (n * Math.random());
    return set(Evento.F._RANDOM, x);
  }

  public Evento setUrl(String url) {
    return set(Evento.F._URL, url);
  }
  
  public int getEvt(){
    return getInt(F.EVT);
  }

}
