/*
 * Represents a row keyed by rch, rit and rln that records a participante name and a valor; rch and
 * rit reuse the key column names of RachidItem, and the setters chain by returning the entity.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

/**
 * Three key columns are declared, yet only rch and rit have typed setters here; rln appears only
 * as the name F.RLN.
 */
@PK(columns = { "rch", "rit", "rln" } )
public class RachidLancamento extends Entity<RachidLancamento> {
	
	public static class F {
		public static final String RLN = "rln";
		public static final String PARTICIPANTE = "rln_participante";
		public static final String VALOR = "rln_valor";
	}
	
	
	public RachidLancamento() {
		
	}

	public RachidLancamento setRch(int rch) {
		return set0IsNull("rch", rch);
	}

	public RachidLancamento setRit(int rit) {
		return set0IsNull("rit", rit);
	}
	
	public int getRch() {
		return getInt("rch");
	}

	public int getRit() {
		return getInt("rit");
	}
	
	public String getParticipante() {
		return getString(F.PARTICIPANTE);
	}
	
	public RachidLancamento setValor(double d) {
		return set(F.VALOR, d);
	}

	public RachidLancamento setParticipante(String participante) {
		return setEmptyIsNull(F.PARTICIPANTE, participante, 100);
	}

	public double getValor() {
		return getDouble(F.VALOR);
	}
}
