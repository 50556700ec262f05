/*
 * Maps rows of a table keyed by an auto-increment api column, whose field names are listed in F.
 * setEmp, setUsr and setAPI store zero as null, and most string setters pass through
 * setEmptyIsNull with a per-field length argument. setEntities fills this row's key columns from
 * related entities, copying only the names in COLUNAS, and it records the class of the first such
 * entity.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "api", autoIncrement = true)
public class API extends Entity<API> {
	static public class F {
		public static final String API = "api";
		public static final String PLATAFORMA = "api_plataforma";
		public static final String HORA = "api_hora";
		public static final String CLASSE = "api_classe";
		public static final String ID = "api_id";
		public static final String MOEDA = "api_moeda";
		public static final String CUSTO = "api_custo";
		public static final String CUSTO_REAL = "api_custoreal";
		public static final String PRECO = "api_preco";
		public static final String PROMPT = "api_prompt";
		public static final String RETORNO = "api_retorno";
	}

	/**
	 * A column is copied by setEntities only when it is in this list and is also a key column of
	 * the source entity.
	 */
	public static final String[] COLUNAS = new String[] { "emp", "trn", "vd", "cli", "prd", "grp", "cmp", "lan", "itg", "cht", "chm" };

	public API() {
	}

	/**
	 * clearChanged runs after setEmp, so the company set here is cleared from the entity's changed
	 * state.
	 */
	public API(final int emp) {
		setEmp(emp);

		clearChanged();
	}

	@Override
	public void setEntities(final Entity... entities) {
		// Null entities are skipped. The first non-null one sets the class when api_classe is
		// null, and a column already set is never overwritten: with two entities keyed on emp, the
		// first one's emp is kept. Names match without regard to case, and null source values are
		// skipped.
		for (final Entity e : entities) {
			if (e != null) {
				if (isNull(F.CLASSE)) {
					setClasse(e);
				}

				final String[] bKeys = e.getKeyColumns();
				for (int k = 0; k < bKeys.length; k++) {
					if (isNull(bKeys[k])) {
						for (int j = 0; j < COLUNAS.length; j++) {
							if (bKeys[k].equalsIgnoreCase(COLUNAS[j]) && !e.isNull(COLUNAS[j])) {
								set(COLUNAS[j], e.get(COLUNAS[j]));
								break;
							}
						}
					}
				}
			}
		}
	}

	public API setClasse(final Object o) {
		// A String is stored as given; any other object stores its simple class name, so an Agente
		// instance gives Agente. A null argument fails on getClass.
		if (o instanceof String) {
			set(F.CLASSE, o);
		} else {
			set(F.CLASSE, o.getClass().getSimpleName());
		}
		return this;
	}

	public API setEmp(final int emp) {
		return set0IsNull("emp", emp);
	}

	public API setUsr(final int usr) {
		return set0IsNull("usr", usr);
	}

	public int getApi() {
		return getInt(F.API);
	}

	public API setPlataforma(final String plataforma) {
		return setEmptyIsNull(F.PLATAFORMA, plataforma, 10);
	}

	public API setHora(final Date hora) {
		return set(F.HORA, hora);
	}

	public API setRetorno(final String retorno) {
		return set(F.RETORNO, retorno);
	}

	public API setPrompt(final String prompt) {
		return setEmptyIsNull(F.PROMPT, prompt, 10240);
	}

	public API setCusto(final double custo) {
		return set(F.CUSTO, custo);
	}

	public API setCustoReal(final double custoReal) {
		return set(F.CUSTO_REAL, custoReal);
	}

	public API setPreco(final double preco) {
		return set(F.PRECO, preco);
	}

	public API setMoeda(final String moeda) {
		return setEmptyIsNull(F.MOEDA, moeda, 3);
	}

	public API setId(final String id) {
		return setEmptyIsNull(F.ID, id, 45);
	}

	public API setAPI(final int api) {
		return set0IsNull(F.API, api);
	}
}
