/*
 * Represents a message row keyed by an auto-increment sms, with inclusion, limit, fone and
 * callback times, a body, from and to addresses, and direction, platform and expiry flags. Its
 * mnemonic uses the same scheme as a session, the id followed by four digits derived from the
 * inclusion time, so setHrInclusao must be stored before getMnemonico is called, and
 * setSmsFromMnemonico recovers only the id.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.Str;

@PK(columns="sms", autoIncrement = true)
public class Sms extends Entity<Sms>{
	
	public static class F{
		public static final String SMS = "sms";
		public static final String HR_INCLUSAO = "sms_hrinclusao";
		public static final String HR_LIMITE = "sms_hrlimite";
		public static final String HR_FONE = "sms_hrfone";
		public static final String HR_CALLBACK = "sms_hrcallback";
		public static final String BODY = "sms_body";
		public static final String FROM = "sms_from";
		public static final String TO = "sms_to";
		public static final String OUT = "sms_out";
		public static final String CALLBACK = "sms_callback";
		public static final String PLATAFORMA = "sms_plataforma";
		public static final String EXPIRADO = "sms_expirado";
	}

	/**
	 * Single-letter codes are stored in sms_plataforma through setPlataforma, which writes the
	 * value with plain set, without the length bound passed for the text fields.
	 */
	public static class PLATAFORMA{
		public static final String ZAP = "Z";
		public static final String TELEGRAM = "T";
		public static final String SMSHUB = "H";
		public static final String SMSDEV = "D";
	}
	
	public Sms() {
		
	}
	
	public Sms(int emp) {
		setEmp(emp).clearChanged();
	}
	
	public Sms setEmp(int emp) {
		return set0IsNull("emp", emp);
	}
	
	public int getEmp() {
		return getInt("emp");
	}
	
	// sms id followed by 4 check digits derived from the inclusion time
	public String getMnemonico() {
		String guid = Datetime.toStr_HH_MM_SS(getHrInclusao());
		// Multiplies the id by the time string read as a number with .13 appended and keeps only
		// the digits, which drops the decimal point.
		guid = Str.onlyDigits ( "" + getSms() * Str.strToDouble(guid+".13") );
		guid = getSms()+ Str.right(guid, 4);
		return guid;
	}
	
	public Sms setSmsFromMnemonico(String mnemonico) {
		if (mnemonico.length() < 5) {
			return this;
		}
		// Strips the last four characters, so a code made of 123 followed by four digits yields
		// 123; inputs under five characters leave the entity unchanged.
		return setSms(Str.strToInt(Str.left(mnemonico, mnemonico.length() - 4)));
	}
	
	public Sms setSms(int sms) {
		return set0IsNull(F.SMS, sms);
	}
	
	public int getSms() {
		return getInt(F.SMS);
	}
	
	public Date getHrInclusao() {
		return getDate(F.HR_INCLUSAO);
	}
	
	public Sms setHrInclusao() {
		return set(F.HR_INCLUSAO, new Date());
	}
	
	public Sms setHrLimite(Date dt) {
		return set(F.HR_LIMITE, dt);
	}
	
	public Sms setHrFone(Date dt) {
		return set(F.HR_FONE, dt);
	}
	
	public Sms setHrFone() {
		return set(F.HR_FONE, new Date());
	}
	
	public Sms setBody(String body) {
		// Passes 1500 as the bound for the body, against 45 for from and to and 200 for callback.
		return setEmptyIsNull(F.BODY, body, 1500);
	}
	
	public Sms setPlataforma(String plataforma) {
		return set(F.PLATAFORMA, plataforma);
	}
	
	public Sms setFrom(String s) {
		return setEmptyIsNull(F.FROM, s, 45);
	}
	
	public Sms setTo(String s) {
		return setEmptyIsNull(F.TO, s, 45);
	}
	
	public Sms setCallback(String s) {
		return setEmptyIsNull(F.CALLBACK, s, 200);
	}
	
	public Date getHrFone() {
		return getDate(F.HR_FONE);
	}
	
	public Sms setOut(boolean out) {
		return set(F.OUT, out);
	}
	
	public Date getHrCallback() {
		return getDate(F.HR_CALLBACK);
	}
	
	public Sms setHrCallback() {
		return set(F.HR_CALLBACK, new Date());
	}
	
	public String getFrom() {
		return getString(F.FROM);
	}
	
	public String getBody() {
		return getString(F.BODY);
	}
	
	public Date getHrLimite() {
		return getDate(F.HR_LIMITE);
	}
	
	public Sms setExpirado(boolean expirado) {
		return set(F.EXPIRADO, expirado);
	}
}
