/*
 * Gathers the SQL text of every listed entity's nested SQL class by reflection and keeps only
 * complete statements. It adds a few fragment joins and runs each statement on the DB connection
 * inside a transaction that is then rolled back. Failures are collected rather than thrown, so one
 * run reports every broken query. The second test compares the names in each entity's nested F
 * class with the columns that an empty select on the table of the same name reports.
 */
package renrenix;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import renrenix.entities.CompraItem;
import renrenix.entities.Lancamento;
import softlenz.db.DB;

/**
 * Runs every whole query of the entities' SQL classes, and the fragments joined as their comments
 * say, against the schema: a missing table or column fails it.
 */
public class SqlTest {

	/**
	 * Each name is both a simple class name under renrenix.entities and, in the column test, a
	 * table name.
	 */
	private static final String ENTIDADES = "API Agente Analise Arquivo Balanca Browser CC CCSaldo CEP CEST CEST_NCM Catalogo Chat "
			+ "ChatMensagem Cliente Compra CompraDuplicata CompraItem Config Consumidor ConsumidorEndereco ConsumidorSessao Cupom "
			+ "CupomUso Device DeviceTipo Documento Empresa EmpresaChat EmpresaParceria EmpresaUsuario Evento Extrato Festa "
			+ "FormaPagamento Fornecedor FornecedorProduto Foto Funcionario GPC GrupoProduto Impressora ImpressoraJob Integracao "
			+ "Lancamento Local Locker Log Mesa Metric Municipio NCM NCMVedacao NF NFeEmpresa Notalegal POS Papel PapelRotina "
			+ "Ponto Produto ProdutoCotacao ProdutoCusto ProdutoIO ProdutoItem ProdutoRequisicao Query RFID Rachid RachidItem "
			+ "RachidLancamento RequisicaoItem Rotina Segmento Sessao Sms Spool Tag Temp Totem Transacao Turno TurnoUsuario UF "
			+ "Usuario Veiculo Venda VendaItem VendaPagamento Versao WayPoint";

	/**
	 * Keys are "Entity.member", and the LinkedHashMap keeps entity order for the failure report. A
	 * later member with the same name overwrites an earlier one.
	 */
	private static Map<String, String> consultas() throws Exception {
		Map<String, String> result = new LinkedHashMap<>();
		for (String e : ENTIDADES.split(" ")) {
			Class<?> sql;
			try {
				sql = Class.forName("renrenix.entities." + e + "$SQL");
			} catch (ClassNotFoundException semSQL) {
				continue;
			}
			for (Field f : sql.getFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
					result.put(e + "." + f.getName(), (String) f.get(null));
				}
			}
			for (Method m : sql.getMethods()) {
				if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == String.class) {
					// A method that takes parameters is called with the single argument "A".
					Object[] args = m.getParameterCount() == 0 ? new Object[0] : new Object[] { "A" };
					result.put(e + "." + m.getName(), (String) m.invoke(null, args));
				}
			}
		}
		// Keeps only whole statements: after trimming and lowercasing, the text must start with
		// select, update, insert or delete, and (?s) lets the rest span lines. " SELECT a\nFROM b"
		// stays, while " where emp=?" is dropped.
		result.values().removeIf(s -> !s.trim().toLowerCase().matches("(?s)(select|update|insert|delete).*"));
		// Members named with a leading underscore are fragments and are removed even when they
		// look like statements. The one that is needed is re-added below, joined with its WHERE
		// and GROUP parts.
		result.keySet().removeIf(k -> k.contains("._"));
		result.put("CompraItem.ITENS_DE_COMPRA+WHERE+ORDER", CompraItem.SQL.ITENS_DE_COMPRA + CompraItem.SQL.WHERE_EMP_CMP
				+ CompraItem.SQL.ORDER_DATA_COMPRA_DESC);
		result.put("CompraItem.COMPRAS_DE_PRODUTO+WHERE", CompraItem.SQL.COMPRAS_DE_PRODUTO + CompraItem.SQL.WHERE_EMP_PRD);
		result.put("CompraItem._SELECT+_GROUP", CompraItem.SQL._SELECT_ITENS_AGRUPADOS_COM_CATALOGO_E_FORNECEDOR
				+ CompraItem.SQL.WHERE_EMP_CMP + CompraItem.SQL._GROUP_ITENS_AGRUPADOS_COM_CATALOGO_E_FORNECEDOR);
		result.put("Lancamento.COM_CC_CODIGO+WHERE+ORDER",
				Lancamento.SQL.COM_CC_CODIGO() + Lancamento.SQL.WHERE_EMP_LAN + Lancamento.SQL.ORDER_DATA_ORDER);
		return result;
	}

	@Test
	public void todasAsConsultasRodamNoEsquema() throws Exception {
		List<String> falhas = new ArrayList<>();
		Connection c = DB.getConnection();
		// With autocommit off, insert, update and delete statements really execute, and the
		// rollback in finally undoes them.
		c.setAutoCommit(false);
		try {
			for (Map.Entry<String, String> q : consultas().entrySet()) {
				// Each statement is closed after use, and any exception is recorded under its key
				// so the loop carries on.
				try (PreparedStatement ps = c.prepareStatement(q.getValue())) {
					// Every placeholder is bound to the integer 1. What matters is that the text
					// runs against the schema, not what it returns.
					int n = ps.getParameterMetaData().getParameterCount();
					for (int i = 1; i <= n; i++) {
						ps.setInt(i, 1);
					}
					ps.execute();
				} catch (Exception e) {
					falhas.add(q.getKey() + ": " + e.getMessage());
				}
			}
		} finally {
			c.rollback();
			c.setAutoCommit(true);
		}
		// The message lists one failure per line.
		assertEquals(String.join("\n", falhas), 0, falhas.size());
	}

	/** Each column named in an entity's F class, Log.COLUNAS and API.COLUNAS is a column of its table. */
	@Test
	public void cadaColunaDasEntidadesEstaNaTabela() throws Exception {
		List<String> faltam = new ArrayList<>();
		for (String e : ENTIDADES.split(" ")) {
			List<String> nomes = new ArrayList<>();
			if (e.equals("Log")) {
				nomes.addAll(List.of(renrenix.entities.Log.COLUNAS));
			} else if (e.equals("API")) {
				nomes.addAll(List.of(renrenix.entities.API.COLUNAS));
			}
			try {
				for (Field f : Class.forName("renrenix.entities." + e + "$F").getFields()) {
					if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
						nomes.add((String) f.get(null));
					}
				}
			} catch (ClassNotFoundException semF) {
			}
			List<String> colunas = new ArrayList<>();
			// where 1=0 returns no rows but still exposes the table's column list in the metadata.
			try (Statement st = DB.getConnection().createStatement(); ResultSet rs = st.executeQuery("select * from " + e + " where 1=0")) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					colunas.add(rs.getMetaData().getColumnName(i).toLowerCase());
				}
			}
			for (String n : nomes) {
				// Only plain identifiers are checked. "l.emp" or "count(*)" fails the pattern and
				// is skipped.
				if (n.matches("[A-Za-z]\\w*") && !colunas.contains(n.toLowerCase())) {
					faltam.add(e + "." + n);
				}
			}
		}
		assertEquals(String.join("\n", faltam), 0, faltam.size());
	}
}
