/*
 * Maps the arq table, keyed by emp and arq, with type, key, path, dates, value, error, NSU and
 * content fields. Boolean flags are stored as S or N text, and frn and nfe store zero as null.
 * Several getters read columns outside F, such as frn_alias, nfe_cnpj and emp_nome, which have
 * values only when the query that loaded the row supplies them.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "arq" })
public class Arquivo extends Entity<Arquivo> {
	static public class F {
		public static final String ARQ = "arq";
		public static final String TIPO = "arq_tipo";
		public static final String CHAVE = "arq_chave";
		public static final String PATH = "arq_path";
		public static final String DATA = "arq_data";
		public static final String DT_PAGAMENTO = "arq_dtpagamento";
		public static final String ERRO = "arq_erro";
		public static final String VALOR = "arq_valor";
		public static final String PROCESSADO = "arq_processado";
		public static final String DESCARTADO = "arq_descartado";

		public static final String CONTEUDO = "arq_conteudo";
		public static final String PRODUTOS_ASSOCIADOS = "arq_produtosassociados";
		public static final String NSU = "arq_nsu";
		public static final String DRIVE_ID = "arq_driveid";
	}

	public Arquivo() {
	}

	public Arquivo(final int emp) {
		setEmp(emp).clearChanged();
	}

	// A zero nfe is stored as null.
	public Arquivo setNFe(final int nfe) {
		return set0IsNull("nfe", nfe);
	}

	public Arquivo(final int emp, final int arq) {
		setEmp(emp).setArq(arq);
		clearChanged();
	}

	public String getPath() {
		return getString(F.PATH);
	}

	public int getEmp() {
		return getInt("emp");
	}

	public int getArq() {
		return getInt(F.ARQ);
	}

	public int getCmp() {
		return getInt("cmp");
	}

	public Arquivo setEmp(final int emp) {
		set("emp", emp);
		return this;
	}

	public Arquivo setArq(final int arq) {
		set(F.ARQ, arq);
		return this;
	}

	// A zero frn is stored as null, like nfe.
	public Arquivo setFrn(final int frn) {
		set0IsNull("frn", frn);
		return this;
	}

	public Arquivo setData(final Date data) {
		set(F.DATA, data);
		return this;
	}

	public Arquivo setValor(final double valor) {
		set(F.VALOR, valor);
		return this;
	}

	public Arquivo setChave(final String chave) {
		set(F.CHAVE, chave);
		return this;
	}

	public Arquivo setTipo(final String tipo) {
		set(F.TIPO, tipo);
		return this;
	}

	public Arquivo setNSU(final String nsu) {
		set(F.NSU, nsu);
		return this;
	}

	public String getChave() {
		return getString(F.CHAVE);
	}

	public Arquivo setConteudo(final String xml) {
		set(F.CONTEUDO, xml);
		return this;
	}

	public String getConteudo() {
		return getString(F.CONTEUDO);
	}

	public Arquivo setErro(final String xMotivo) {
		set(F.ERRO, xMotivo);
		return this;
	}

	public String getErro() {
		return getString(F.ERRO);
	}

	public boolean isProdutosAssociados() {
		return getBoolean(F.PRODUTOS_ASSOCIADOS);
	}

	public Arquivo setProdutosAssociados(final boolean associados) {
		set(F.PRODUTOS_ASSOCIADOS, associados ? "S" : "N");
		return this;
	}

	public int getFrn() {
		return getInt("frn");
	}

	public Date getDt() {
		return getDate(F.DATA);
	}

	public double getValor() {
		return getDouble(F.VALOR);
	}

	// Uses the same S or N form as the products flag.
	public Arquivo setProcessado(final boolean processado) {
		set(F.PROCESSADO, processado ? "S" : "N");
		return this;
	}

	public boolean isProcessado() {
		return getBoolean(F.PROCESSADO);
	}

	public Date getDtPagamento() {
		return getDate(F.DT_PAGAMENTO);
	}

	public Arquivo setDtPagamento(final Date data) {
		set(F.DT_PAGAMENTO, data);
		return this;
	}

	public Arquivo setPath(String path) {
		// A path over 200 characters is cut to its first 200, so a 250-character path keeps only
		// its start; null is stored as given.
		if (path != null && path.length() > 200) {
			path = path.substring(0, 200);
		}
		set(F.PATH, path);
		return this;
	}

	public String getTipo() {
		return getString(F.TIPO);
	}

	public String getNSU() {
		return getString(F.NSU);
	}

	public String getDriveId() {
		return getString(F.DRIVE_ID);
	}

	public Arquivo setDriveId(final String id) {
		return set(F.DRIVE_ID, id);
	}

	public int getNFe() {
		return getInt("nfe");
	}

	// frn_alias, nfe_cnpj and emp_nome are not in F; they are filled only by queries that join
	// them in.
	public String getFrnAlias() {
		return getString("frn_alias");
	}

	public String getNFeCNPJ() {
		return getString("nfe_cnpj");
	}

	public String getEmpNome() {
		return getString("emp_nome");
	}
}
