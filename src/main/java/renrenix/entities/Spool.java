/*
 * Declares only the column names of a row keyed by an auto-increment spl; it adds no typed
 * accessors or constructors of its own.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = "spl",autoIncrement = true)
public class Spool extends Entity<Spool>{

	public static class F{
		public static final String SPL = "spl";
		public static final String HORA_INCLUSAO = "spl_hrinclusao";
		public static final String HORA_IMPRESSAO = "spl_hrimpressao";
		public static final String CHAVE = "spl_chave";
		public static final String PENDENTE = "spl_pendente";
		public static final String DADOS = "spl_dados64";
	}
	
}
