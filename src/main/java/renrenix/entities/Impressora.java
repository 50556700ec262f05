/*
 * Maps a printer row keyed by emp and imp, including status columns for session, last contact
 * time, error text, host, agt and device id. The constructors set the keys and then call
 * clearChanged, and the setters chain by returning this.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns={"emp","imp"})
public class Impressora extends Entity<Impressora>{

	public static class F {
		public final static String IMP = "imp";
		public final static String DESC = "imp_desc";
		public final static String TIPO = "imp_tipo";
		public final static String TIMEOUT = "imp_timeout";
		public final static String INATIVA= "imp_inativa";
		public final static String COLUNAS = "imp_colunas"; 
		public final static String SESSAO = "imp_sessao"; 
		public final static String HR_ULTIMO = "imp_hrultimo"; 
		public final static String ERRO = "imp_erro"; 
		public final static String HOST = "imp_host";  
		public final static String ID_DISPOSITIVO = "imp_iddispositivo";
		public static final String CONFIG = "imp_config"; 

	}

	public Impressora(int emp, int imp) {
		super();
		setEmp(emp);
		setImp(imp);
		clearChanged();
	}
	public Impressora() {
		super();
	}
	public Impressora(int emp) {
		super();
		setEmp(emp);
		clearChanged();
	}
	public Impressora setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	public Impressora setImp(int imp) {
		set(F.IMP, imp);
		return this;
	}
	public String getDesc() {
		return getString(F.DESC);
	}
	public Impressora setDesc(String s) {
		setTrimmedString(F.DESC,s);
		return this;
	}
	public int getImp() {
		return getInt(F.IMP);
	}

	public int getTimeout() {
		return getInt(F.TIMEOUT);
	}

	public String getTipo() {
		return getString(F.TIPO);
	}

	// Reports the opposite of the stored imp_inativa flag.
	public boolean isAtiva() {
		return !getBoolean(F.INATIVA);
	}

	public Impressora setTipo(String s) {
		return setEmptyIsNull(F.TIPO,s);
	}
	public String getSessao() {
		return getString(F.SESSAO);
	}
	// Stamps the current time. Use setHrUltimo(Date) to record another moment.
	public Impressora setHrUltimo() {
		return setHrUltimo(new Date());
	}
	public Impressora setHrUltimo(Date d) {
		return set(F.HR_ULTIMO, d);
	}
	// Error and host text are passed to setEmptyIsNull with a limit of 100, and the session with a
	// limit of 45.
	public Impressora setErro(String s) {
		return setEmptyIsNull(F.ERRO, s, 100);
	}
	public Impressora setHost(String s) {
		return setEmptyIsNull(F.HOST, s, 100);
	}
	public Impressora setSessao(String s) {
		return setEmptyIsNull(F.SESSAO, s, 45);
	}
	public Impressora setAgt(int agt) {
		return set0IsNull("agt", agt);
	}
	public Impressora setIdDispositivo(String name) {
		return setEmptyIsNull(F.ID_DISPOSITIVO, name);
	}
	public int getAgt() {
		return getInt("agt");
	}
	public String getIdDispositivo() {
		return getString(F.ID_DISPOSITIVO);
	}


}
