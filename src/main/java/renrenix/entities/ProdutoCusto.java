/*
 * Entity for a product's cost in one pct_anomes period, keyed by emp, prd and pct_anomes. The
 * SQL.TABELA query lists a company's costs for one period, together with product, group and
 * location descriptions.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "prd", "pct_anomes" })
public class ProdutoCusto extends Entity<ProdutoCusto> {

	public static class F {
		public static final String ANO_MES = "pct_anomes";
		public static final String ANTERIOR = "pct_custoanterior";
		public static final String QTD = "prd_qtdcomprado";
		public static final String VR_TOTAL = "prd_vrtotal";
		public static final String CUSTO = "prd_custounit";
	}


	public static class SQL {
		
		/**
		 * Takes two parameters in order, emp then pct_anomes. The inner join on Produto drops cost
		 * rows with no matching product. The left joins keep products with no group or location,
		 * leaving grp_desc or loc_desc null. Rows are ordered by product code.
		 */
		public static final String TABELA = "" +
				"select pc.*, " +
				"p.prd_desc, p.prd_produzido, p.prd_ativo, p.prd_venda, p.prd_unid, p.prd_precovenda, " +
				"g.grp_desc, " +
				"l.loc_desc " +
				"from ProdutoCusto pc " +
				"  join Produto p on p.emp=pc.emp and p.prd=pc.prd " +
				"  left join GrupoProduto g on g.emp=p.emp and g.grp=p.grp " +
				"  left join Local l on l.emp=p.emp and l.loc=p.loc " +
				"where pc.emp=? " +
				"  and pc.pct_anomes=? " +
				"order by p.prd";
		
	}


	// =========================================================================
	// === ENTITY
	// =========================================================================

	public ProdutoCusto() {		
	}

	// Sets the full key, then clearChanged. The shorter constructors leave the later key columns
	// unset.
	public ProdutoCusto(int emp, int prd, String anoMes) {
		setEmp(emp).setPrd(prd).setAnoMes(anoMes);
		
		clearChanged();
	}

	public ProdutoCusto(int emp, int prd) {
		setEmp(emp).setPrd(prd);
		
		clearChanged();
	}

	public ProdutoCusto(int emp) {
		setEmp(emp);
		
		clearChanged();
	}

	// =========================================================================
	// === FIELDS
	// =========================================================================

	public ProdutoCusto setEmp(int emp) {
		set("emp", emp);
		return this;
	}
	
	public ProdutoCusto setAnoMes(String anoMes) {
		set(F.ANO_MES, anoMes);
		return this;
	}
	
	public ProdutoCusto setPrd(int prd) {
		set("prd", prd);
		return this;
	}

}
