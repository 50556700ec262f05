/*
 * Represents a user session keyed by an auto-increment ses, with timestamps, ip, browser, token
 * and optional cli, vd or frn links. getMnemonico and setSesFromMnemonico convert between the key
 * and a short code made of the id plus four digits derived from the creation time, so both the key
 * and the creation time must be set before a code is made.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.Str;

@PK(columns="ses", autoIncrement = true)
public class Sessao extends Entity<Sessao>{

	
	public static class F{
		public static final String SES  = "ses";
		public static final String HORA = "ses_hrcriacao";
		public static final String HR_ULTIMA = "ses_hrultima";
		public static final String IP = "ses_ip";
		public static final String BROWSER = "ses_browser";
		public static final String TOKEN   = "ses_token";
		public static final String HR_EXPIRA = "ses_hrexpira";
		public static final String TOMCAT_SESSION = "ses_tomcatsession";
	}
	
	public static class BROWSER{
		public static final String ALEXA = "Alexas"; 
	}

	public Sessao() {
	}

	public Sessao(int usr) {
		setUsr(usr).clearChanged();
	}

	public Sessao setUsr(int usr) {
		return set0IsNull("usr", usr);
	}

	public Sessao setEmp(int emp) {
		return set0IsNull("emp", emp);
	}

	public Sessao setSes(int ses) {
		return set0IsNull(F.SES, ses);
	}
	
	public Date getHora() {
		return getDate(F.HORA);
	}

	public Date getHrUltima() {
		return getDate(F.HR_ULTIMA);
	}

	public Sessao setHora() {
		return setHora(new Date());
	}

	public Sessao setHrUltima() {
		return set(F.HR_ULTIMA, new Date());
	}

	public Sessao setHora(Date hora) {
		return set(F.HORA, hora);
	}

	public Sessao setToken(String tok) {
		return setEmptyIsNull(F.TOKEN, tok, 200);
	}

	public Sessao setIP(String ip) {
		return setEmptyIsNull(F.IP, ip, 100);
	}

	public Sessao setBrowser(String browser) {
		return setEmptyIsNull(F.BROWSER, browser, 200);
	}

	public int getUsr() {
		return getInt("usr");
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getCli() {
		return getInt("cli");
	}

	public int getVd() {
		return getInt("vd");
	}

	public int getFrn() {
		return getInt("frn");
	}

	/**
	 * Adds the three link ids and tests the sum; for example, cli 0, vd 7 and frn 0 sum to 7, so
	 * the method returns true.
	 */
	public boolean isIdentificada() {
		if (getCli() + getVd() + getFrn() != 0)
			return true;
		return false;
	}

	public Sessao setCli(int cli) {
		return set0IsNull("cli", cli);
	}

	public Sessao setFrn(int frn) {
		return set0IsNull("frn", frn);
	}

	public Sessao setVd(int vd) {
		return set0IsNull("vd", vd);
	}
	
	public String getIp() {
		return getString(F.IP);
	}

	public String getBrowser() {
		return getString(F.BROWSER);
	}

	public int getSes() {
		return getInt(F.SES);
	}

	// session id followed by 4 check digits derived from the creation time
	public String getMnemonico() {
		String guid = Datetime.toStr_HH_MM_SS(getHora());
		// Multiplies the id by the time string read as a number with .13 appended, then keeps only
		// the digits of the product, which drops the decimal point.
		guid = Str.onlyDigits ( "" + getSes() * Str.strToDouble(guid+".13") );
		// The id is written in full, followed by only the last four digits; with ses 57 and a
		// product ending in 4821, the code is 574821.
		guid = getSes()+ Str.right(guid, 4);
		return guid;
	}
	
	public Sessao setSesFromMnemonico(String mnemonico) {
		// Fewer than five characters cannot hold one id digit plus four check digits, so the
		// entity is left unchanged.
		if (mnemonico.length() < 5) {
			return this;
		}
		// Drops the last four characters and parses the rest as the id, so 574821 gives 57; the
		// trailing digits are discarded here, not compared.
		return setSes(Str.strToInt(Str.left(mnemonico, mnemonico.length() - 4)));
	}
	
	public  String getToken() {
		return getString(F.TOKEN);
	}
	
	public Sessao setHrExpira(Date dt) {
		return set(F.HR_EXPIRA, dt);
	}
	
	public Date getHrExpira() {
		return getDate(F.HR_EXPIRA);
	}
	
	public Sessao setTomcatSession(String jsessionid) {
		return setEmptyIsNull(F.TOMCAT_SESSION, jsessionid, 50);
	}
	
	public String getTomcatSession() {
		return getString(F.TOMCAT_SESSION);
	}
}
