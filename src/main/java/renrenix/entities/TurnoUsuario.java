/*
 * Holds one user's access and roles for one shift of a company, keyed by company, shift and user.
 * PAPEL lists the one-letter role codes for the roles column, and temAcesso decides access from
 * this row or from a fallback column.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "trn", "usr" })


public class TurnoUsuario extends Entity<TurnoUsuario> {
	public static class F {
		public static final String ACESSO = "tus_acesso";
		public static final String PAPEIS = "tus_papeis";
	}
	public static class PAPEL {
		public static final char VENDA = 'V';
		public static final char ENTREGA = 'E';
		public static final char PRODUCAO = 'P';
		public static final char PAGAMENTOS = 'G';
		public static final char CAIXA = 'C';
	}
	
	public TurnoUsuario(int emp, int trn, int usr) { setEmp(emp).setTrn(trn).setUsr(usr); clearChanged(); }
	public TurnoUsuario() {}
	public TurnoUsuario setEmp(int emp) { set("emp", emp); return this; }
	public TurnoUsuario setTrn(int trn) { set("trn", trn);  return this; }
	public TurnoUsuario setUsr(int usr) { set("usr", usr); return this; }
	public TurnoUsuario setAcesso(boolean b) { set(TurnoUsuario.F.ACESSO, b); return this; }
	/** 
	 Se Tus_Acesso é nulo, consultamos a coluna Eus_TurnoEspecifico,
	 do contrário consultamos esta coluna Tus_Acesso
	*/
	public boolean temAcesso() {
		// An unset tus_acesso defers to eus_turnoespecifico: a user not limited to specific shifts
		// gets access, while one limited to specific shifts gets it only when this row sets
		// tus_acesso to true.
		if(isNull(F.ACESSO)) 
				return !(getBoolean("eus_turnoespecifico"));
		else 	return getBoolean(F.ACESSO);
	}
}
