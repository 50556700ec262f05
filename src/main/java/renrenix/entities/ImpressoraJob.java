/*
 * Maps a print-job row keyed by company, printer and job number. It stores a trimmed description,
 * a content string, a time and optional user and sale links, and every setter returns the entity
 * so calls can be chained.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "imp", "ijb" })
public class ImpressoraJob extends Entity<ImpressoraJob> {

	public static class F {
		public static final String IJB = "ijb";
		public static final String DESC = "ijb_desc";
		public static final String HORA = "ijb_hora";
		public static final String CONTEUDO = "ijb_conteudo";
	}

	// Fills only emp and imp, leaving ijb unset, then clears change tracking so these two key
	// values are not counted among the pending changes.
	public ImpressoraJob(int emp, int imp) {
		this.setEmp(emp).setImp(imp);
		this.clearChanged();
	}

	public ImpressoraJob() {

	}

	public ImpressoraJob setUsr(int usr) {
		set0IsNull("usr", usr);
		return this;
	}

	public ImpressoraJob setEmp(int emp) {
		set0IsNull("emp", emp);
		return this;
	}

	public ImpressoraJob setImp(int imp) {
		set0IsNull("imp", imp);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public ImpressoraJob setDesc(String desc) {
		setTrimmedString(F.DESC, desc);
		return this;
	}

	public ImpressoraJob setConteudo(String conteudo) {
		set(F.CONTEUDO, conteudo);
		return this;
	}

	public int getImp() {
		return getInt("imp");
	}

	public Date getHora() {
		return getDate(F.HORA);
	}

	public int getIjb() {
		return getInt(F.IJB);
	}

	public int getUsr() {
		return getInt("usr");
	}

	public int getVd() {
		return getInt("vd");
	}

	public String getConteudo() {
		return getString(F.CONTEUDO);
	}

	public ImpressoraJob setHora(Date hora) {
		return set(F.HORA, hora);
	}

	public ImpressoraJob setVd(int vd) {
		return set0IsNull("vd", vd);
	}

}
