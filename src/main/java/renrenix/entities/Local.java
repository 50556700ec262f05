/*
 * Maps a location row keyed by company and location number, holding a description, a printer and
 * agent link, a device id, a print status and a pause message. Active state is stored inverted in
 * loc_inativo, and the pause message is what marks a location as paused. Setters return the entity
 * for chaining.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "loc" })
public class Local extends Entity<Local> {
	public static class F {
		public static final String LOC = "loc";
		public static final String DESC = "loc_desc";
		public static final String TEMPO_MAXIMO = "loc_tempomaximo";
		public static final String INATIVO = "loc_inativo";
		public static final String IMPRESSORA = "loc_impressora";
		public static final String IMPRIME_CONTA = "loc_imprimeconta";
		public static final String IMPRIME_PRODUCAO = "loc_imprimeproducao";
		public static final String ID_DISPOSITIVO = "loc_iddispositivo";
		public static final String STATUS_IMPRESSAO = "loc_statusimpressao";
		public static final String PAUSA = "loc_pausa";
	}

	public static class SQL {
		public static final String PARA_GASTO() {
			// Takes the company as its only parameter, and treats a null loc_inativo as 'N' so
			// locations never flagged inactive are included.
			return "select l.* from Local l where l.emp=?   and ifnull(l.loc_inativo,'N')<>'S'";

		}
	}

	public Local() {

	}

	public Local(int emp) {
		setEmp(emp);
		clearChanged();
	}

	// Sets both key columns, then clears change tracking so the keys are not themselves recorded
	// as changes.
	public Local(int emp, int loc) {
		setEmp(emp)//
				.setLoc(loc);
		clearChanged();
	}

	public Local setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public Local setLoc(int loc) {
		set(F.LOC, loc);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	// Writes the negation, so setAtivo(true) stores false in loc_inativo, and isInativo reads that
	// same column back.
	public Local setAtivo(boolean ativo) {
		set(F.INATIVO, !ativo);
		return this;
	}

	public Local setDesc(String desc) {
		setTrimmedString(F.DESC, desc);
		return this;
	}

	@Override
	public String getSqlForLookup() {
		return "select loc, loc_desc, loc_inativo, imp from Local";
	}

	public int getLoc() {
		return getInt(F.LOC);
	}

	public Local setImp(int imp) {
		return set0IsNull("imp", imp);
	}

	public Local setAgt(int agt) {
		return set0IsNull("agt", agt);
	}

	public Local setIdDispositivo(String name) {
		return setEmptyIsNull(F.ID_DISPOSITIVO, name);
	}

	public int getAgt() {
		return getInt("agt");
	}

	public String getIdDispositivo() {
		return getString(F.ID_DISPOSITIVO);
	}

	public String getStatusImpressao() {
		return getString(F.STATUS_IMPRESSAO);
	}

	public Local setStatusImpressao(String status) {
		return setEmptyIsNull(F.STATUS_IMPRESSAO, status);
	}

	public boolean isInativo() {
		return getBoolean(F.INATIVO);
	}

	public String getPausa() {
		return getString(F.PAUSA);
	}

	public boolean isPausado() {
		// Any non-empty pause message counts as paused, and setPausa stores an empty message
		// through setEmptyIsNull.
		if (getPausa().length() > 0)
			return true;
		return false;
	}

	public Local setPausa(String msg) {
		return setEmptyIsNull(F.PAUSA, msg);
	}

}
