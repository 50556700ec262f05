/*
 * Entity for one stock movement, keyed by emp and pio. A movement records quantity, unit value and
 * running balance, and may link to a purchase item (cmp, cit) or to a trn. isCompra and isVenda
 * are derived from whichever link is non-zero. The underscore-prefixed names hold computed cost,
 * profitability and stock-value figures that nothing in this class sets.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "pio" })
public class ProdutoIO extends Entity<ProdutoIO> {

	public static class F {

		public static final String PIO = "pio"; // entrada/saida

		public static final String DATA = "pio_data"; // data do lancamento

		public static final String SALDO = "pio_saldo"; // saldo acumulado

		public static final String QTD = "pio_qtd"; // quantidade movimentada

		public static final String CONTAGEM = "pio_contagem"; // !!! sim se é uma
																// contagem

		public static final String VALOR = "pio_valor"; // valor do produto

		public static final String HR_LANCAMENTO = "pio_hrlancamento";

		public static final String DT_EXPIRACAO = "pio_dtexpiracao";

		public static final String GASTO = "pio_gasto";

		public static final String CUSTO_MEDIO = "_custo_medio";

		public static final String CUSTO_ULTIMO = "_custo_ultimo";

		public static final String RENTABILIDADE_INICIO = "_rentabilidade_inicio";

		public static final String RENTABILIDADE_ACUMULADA = "_rentabilidade_acumulada";

		public static final String RENTABILIDADE_CONTRIBUICAO = "_rentabilidade_contribuicao";

		public static final String RENTABILIDADE_CICLO = "_rentabilidade_ciclo";

		public static final String RENTABILIDADE_CICLO_ORDEM = "_rentabilidade_ciclo_ordem";

		public static final String RENTABILIDADE_CICLO_COMPRAS = "_rentabilidade_ciclo_compras";

		public static final String RENTABILIDADE_CICLO_PERCENTUAL = "_rentabilidade_ciclo_percentual";

		public static final String VALOR_ESTOQUE = "_valor_estoque";

	}

	// =========================================================================
	// === ENTITY
	// =========================================================================

	public ProdutoIO() {
	}

	public ProdutoIO(int emp) {
		setEmp(emp);

		clearChanged();
	}

	public ProdutoIO(int emp, int pio) {
		setEmp(emp).setPio(pio);

		clearChanged();
	}

	// =========================================================================
	// === FIELDS
	// =========================================================================

	public ProdutoIO setEmp(int emp) {
		set("emp", emp);
		return this;
	}

	public ProdutoIO setPrd(int prd) {
		set0IsNull("prd", prd);
		return this;
	}

	public ProdutoIO setPio(int pio) {
		set(F.PIO, pio);
		return this;
	}

	public ProdutoIO setCmp(int cmp) {
		set("cmp", cmp);
		return this;
	}

	public ProdutoIO setCit(int cit) {
		set0IsNull("cit", cit);
		return this;
	}

	/**
	 * A partir da informacao do conteudo da compra item
	 * 
	 * @param ci
	 */
	public ProdutoIO setCit(CompraItem ci) {
		// Unit value is total divided by quantity, for example 10.0 over 4 gives 2.5. A zero
		// quantity stores null instead of letting the double division produce Infinity or NaN.
		double q = ci.getQtd();
		double v = ci.getVrTotal();

		Double vv = null;
		if (q == 0)
			vv = null;
		else
			vv = v / q;

		// Stored through set rather than setValor because setValor takes a primitive double and
		// cannot carry null.
		return setCmp(ci.getCmp()).setCit(ci.getCit()).setQtd(q).set(F.VALOR, vv);
	}

	public ProdutoIO setTrn(int trn) {
		set0IsNull("trn", trn);
		return this;
	}

	public ProdutoIO setLoc(int loc) {
		set0IsNull("loc", loc);
		return this;
	}

	public ProdutoIO setUsr(int usr) {
		set0IsNull("usr", usr);
		return this;
	}

	public ProdutoIO setContagem(boolean isContagem) {
		set(F.CONTAGEM, isContagem);
		return this;
	}

	public ProdutoIO setQtd(double qtd) {
		set(F.QTD, qtd);
		return this;
	}

	public ProdutoIO setValor(double valor) {
		set(F.VALOR, valor);
		return this;
	}

	public ProdutoIO setSaldo(double saldo) {
		set(F.SALDO, saldo);
		return this;
	}

	public ProdutoIO setData(Date data) {
		set(F.DATA, data);
		return this;
	}

	public ProdutoIO setHrLancamento(Date hrLancamento) {
		set(F.HR_LANCAMENTO, hrLancamento);
		return this;
	}

	public ProdutoIO setGasto(String gasto) {
		set(F.GASTO, gasto);
		return this;
	}

	public int getPrd() {
		return getInt("prd");
	}

	public boolean isContagem() {
		return getBoolean(F.CONTAGEM);
	}

	public double getQtd() {
		return getDouble(F.QTD);
	}

	public double getSaldo() {
		return getDouble(F.SALDO);
	}

	public int getTrn() {
		return getInt("trn");
	}

	public int getCmp() {
		return getInt("cmp");
	}

	public Date getData() {
		return getDate(F.DATA);
	}

	public boolean isCompra() {
		// Based only on cmp being non-zero. It is independent of isVenda, so a row with both cmp
		// and trn set reports true for both.
		if (getCmp() != 0) {
			return true;
		}

		return false;
	}

	public double getValor() {
		return getDouble(F.VALOR);
	}

	public boolean isVenda() {
		// Based only on trn being non-zero.
		if (getTrn() != 0) {
			return true;
		}

		return false;
	}

	public int getEmp() {
		return getInt("emp");
	}

	public String getPrdDesc() {
		return getString("prd_desc");
	}

	public String getPrdUnid() {
		return getString("prd_unid");
	}

	// Only delegates, so the returned int and all update behaviour come from Entity.update.
	@Override
	public int update() throws SQLException {
		return super.update();
	}

}
