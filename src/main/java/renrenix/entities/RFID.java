/*
 * Maps an RFID row whose key, rfi, is declared auto-incremented. The row holds a tag's hex code,
 * description, terminal, URL, JSON config text and several timestamps. The timestamp setters take
 * no argument and store the current time when called. The QR getters build a code from the key
 * plus a check letter and also write it onto the entity.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.util.Tools;

@PK(columns = RFID.F.RFI,autoIncrement = true)
public class RFID extends Entity<RFID> {
 
	public static class F {
		public static final String RFI = "rfi";
		public static final String DESC = "rfi_desc";
		public static final String HEX = "rfi_hex";
		public static final String HR_GRAVACAO = "rfi_hrgravacao";
		public static final String HR_ULTIMA = "rfi_hrultimaleitura";
		public static final String HR_ULTIMO_QR = "rfi_hrultimoqr";
		public static final String HR_ULTIMO_RFID = "rfi_hrultimorfid";
		public static final String CONFIG = "rfi_config";
		public static final String URL = "rfi_url";
		public static final String TERMINAL = "rfi_terminal";
	}

	public RFID setRfi(int rfi) {
		return set0IsNull(F.RFI, rfi);
	}
	public RFID setEmp(int emp) {
		return set0IsNull("emp", emp);
	}
	public RFID setHex(String hex) {
		return setEmptyIsNull(F.HEX, hex);
	}
	public RFID setTerminal(String terminal) {
		return setEmptyIsNull(F.TERMINAL, terminal);
	}
	public RFID setUrl(String url) {
		return setEmptyIsNull(F.URL, url);
	}
	public RFID setConfig(String config) {
		return setEmptyIsNull(F.CONFIG, config);
	}
	public RFID setDesc(String desc) {
		return setEmptyIsNull(F.DESC, desc);
	}
	public RFID setHrGravacao() {
		return set(F.HR_GRAVACAO, new Date());
	}
	public RFID setHrUltimaLeitura() {
		return set(F.HR_ULTIMA, new Date());
	}
	public RFID setHrUltimoQR() {
		return set(F.HR_ULTIMO_QR, new Date());
	}
	public RFID setHrUltimoRFID() {
		return set(F.HR_ULTIMO_RFID, new Date());
	}
	
	public String getDesc() {
		return getString(F.DESC);
	}
	public int getEmp() {
		return getInt("emp");
	}

	/**
	 * A new JSONWrapper is built from the stored text on every call; to change the config, pass
	 * new text to setConfig.
	 */
	public JSONWrapper getConfig() {
		return new JSONWrapper( getString(F.CONFIG) );
	}

	// codigo do rfi seguido de uma letra de verificacao (modulo 22)
	public String getQRComando() {
		String s = Math.abs(getRfi())+"";
		int mod = Tools.modulo(s, 22);
		s += Tools.intToLetra(mod);
		set("_qr",s);
		return s;
	}

	@Deprecated
	public String getQRCodigo23() {
		String s = Math.abs(getRfi())+"";
		int mod = Tools.modulo(s, 23);
		s += Tools.intToLetra(mod);
		set("_qr23",s);
		return s;
	}

	public String getHex() {
		return getString(F.HEX);
	}
	public int getRfi() {
		return getInt(F.RFI);
	}
	
}
