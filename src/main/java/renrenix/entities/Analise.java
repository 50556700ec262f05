/*
 * Maps the als table, keyed by the pair emp and als, with description, content and order fields.
 * The constructors set the keys and then clear the change state, so a fresh instance carries its
 * key without pending changes.
 */
package renrenix.entities;

import renrenix.Constantes;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Logger;

@PK(columns = { "emp", "als" })
public class Analise extends Entity<Analise> {
	private static final Logger LOGGER = Constantes.LOGGER;

	static public class F {
		public static final String ALS = "als";
		public static final String DESC = "als_desc";
		public static final String CONTEUDO = "als_conteudo";
		public static final String ORDER = "als_order";
	}

	public Analise() {
	}

	public Analise(final int emp) {
		setEmp(emp);
		clearChanged();
	}

	// Both keys are set before clearChanged, so neither counts as a change.
	public Analise(final int emp, final int als) {
		setEmp(emp).setAls(als);
		clearChanged();
	}

	public Analise setAls(final int als) {
		set(F.ALS, als);
		return this;
	}

	public Analise setEmp(final int emp) {
		set("emp", emp);
		return this;
	}

	public Analise setDesc(final String desc) {
		set(F.DESC, desc);
		return this;
	}

	public String getDesc() {
		return getString(F.DESC);
	}

	public Analise setOrder(final int order) {
		set(F.ORDER, order);
		return this;
	}

	public int getEmp() {
		return getInt("emp");
	}

	public String getConteudo() {
		return getString(F.CONTEUDO);
	}
}
