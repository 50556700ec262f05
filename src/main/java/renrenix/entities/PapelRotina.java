/*
 * Entity for a routine permission row keyed by emp, pap and rtn, with a revoke flag stored in
 * prt_revoke; each setter returns the entity so calls can be chained.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

/** permissoes para rotinas... */
@PK(columns = { "emp", "pap", "rtn" })
public class PapelRotina extends Entity<PapelRotina> {

	public static class F {
		public static final String REVOKE = "prt_revoke";
	}

	// =========================================================================
	// === ENTITY
	// =========================================================================

	public PapelRotina(int emp, int pap, String rtn) {
		setEmp(emp);
		setPap(pap);
		setRtn(rtn);

		// Runs after all three key setters, so the key values are already in place whenever
		// clearChanged resets the entity's change state.
		clearChanged();
	}

	public PapelRotina() {
	}

	// =========================================================================
	// === FIELDS
	// =========================================================================

	public PapelRotina setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public PapelRotina setPap(int pap) {
		set("pap", pap);
		return this;
	}

	public PapelRotina setRtn(String rtn) {
		set("rtn", rtn);
		return this;
	}

	public PapelRotina setRevoke(boolean b) {
		// Entity<PapelRotina> types set as returning PapelRotina, so its result can be returned
		// directly instead of the set-then-return-this form used by the other setters.
		return set(F.REVOKE, b);
	}

}
