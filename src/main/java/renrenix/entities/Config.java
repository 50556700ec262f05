/*
 * Models one stored setting as a database row: the auto-increment key cfg, the owning emp (plus
 * usr and nfe), the variable name from enum V in cfg_variavel, and a value that may sit in
 * cfg_string, cfg_text, cfg_int or cfg_date. The typed getters decide which column answers and
 * fall back from one column to another, so a value written by one setter can be read by a
 * different getter. Setters return this so calls can be chained, and the constructors clear the
 * change marks once their fields are set. V is the catalogue of variable names, each with a kind,
 * description, default text and optional hooks. The static arrays group V constants into hand-made
 * sets.
 */
package renrenix.entities;

import gulahub.bot.CONFIG;
import gulahub.bot.MSG;

import java.io.PrintWriter;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.json.JsonCodec;
import softlenz.json.Jsonnable;
import softlenz.util.Str;

/**
 * Rows are keyed only by cfg with autoIncrement set; nothing in this annotation makes the emp plus
 * cfg_variavel pair unique, so two rows for one variable of one company are not ruled out here.
 */
@PK(columns = { Config.F.CFG }, autoIncrement = true)
public class Config extends Entity<Config> {
	// Empty row; callers fill it through the chained setters below.
	public Config() {
	}

	// Row that holds only its key; clearChanged runs after setCfg so change tracking starts with
	// the key already in place.
	public Config(int cfg) {
		this.setCfg(cfg);
		clearChanged();
	}

	// Row addressed by company and variable instead of cfg. A null variavel goes to the null
	// branch of setVariavel(V). The change marks are cleared afterwards, as in the cfg
	// constructor.
	public Config(int emp, V variavel) {
		this.setEmp(emp).setVariavel(variavel);
		clearChanged();
	}

	// Reads emp by its literal column name; F has no constant for it, so the same string also
	// appears in setEmp.
	public int getEmp() {
		return getInt("emp");
	}

	public String getVariavel() {
		return getString(F.VARIAVEL);
	}

	// Chooses the column by nullness. A non-null cfg_int returns an Integer from getValorInt;
	// otherwise a non-null cfg_text returns getValorText; otherwise getValorString. For example,
	// with cfg_int null and cfg_text "abc" the result is "abc".
	public Object getValor() {
		if (!isNull(F.INT))
			return getValorInt();
		else if (!isNull(F.TEXT))
			return getValorText();
		return getValorString();
	}

	// Check hook that a V constant can carry once setValidador is called. It receives the company,
	// the row key, the variable and the candidate value, and it may throw. No code in this class
	// calls valida.
	public interface Validador {

		public boolean valida(int emp, int cfg, V variavel, Object valor) throws Exception;
	}

	// Hook for JSON-kind variables, attached by the V(TIPOS, String, Processador) constructor.
	// completa and limpa each take the company, the variable and a JSONWrapper and return a
	// JSONWrapper; this class only stores the hook and never calls either method.
	public interface Processador {
		public JSONWrapper completa(int emp, V variavel, JSONWrapper valor);

		public JSONWrapper limpa(int emp, V variavel, JSONWrapper json);
	}

	// Tries three sources and stops at the first non-zero result: cfg_string read as an int, then
	// cfg_int, then the digits Str.onlyDigits keeps from cfg_string, parsed by Str.strToInt. A
	// stored zero cannot be told apart from an absent value, because 0 always moves on to the next
	// source. Example: cfg_string reading as 0 and cfg_int 7 gives 7.
	public int getValorInt() {
		// cfg_string is checked first, so when both it and cfg_int yield non-zero numbers, the
		// string column wins.
		int i = getInt(F.STRING);
		if (i == 0) {
			i = getInt(F.INT);
			if (i == 0) {
				// Last resort, reached only when both int reads gave 0. When no digits remain, the
				// method returns 0 without calling strToInt.
				String s = Str.onlyDigits(getString(F.STRING));
				if (!s.isEmpty())
					i = Str.strToInt(s);
			}
		}
		return i;
	}

	// Falls back to cfg_text only when cfg_string is empty and cfg_text is not, so text saved with
	// setValorText still reads here. When both are empty, the empty cfg_string result is returned.
	public String getValorString() {
		if (getString(F.STRING).isEmpty() && !getString(F.TEXT).isEmpty())
			return getString(F.TEXT);
		else
			return getString(F.STRING);
	}

	// Uses String.toLowerCase() without an explicit Locale, so the platform default locale applies
	// to the conversion.
	public String getValorStringLowerCase() {
		return getValorString().toLowerCase();
	}

	// Mirror of getValorString: prefers cfg_text and returns cfg_string only when cfg_text is
	// empty and cfg_string is not. getValorJson relies on this, so JSON kept in either column gets
	// parsed.
	public String getValorText() {
		if (getString(F.TEXT).isEmpty() && !getString(F.STRING).isEmpty())
			return getString(F.STRING);
		else
			return getString(F.TEXT);
	}

	// Reads cfg_date alone; unlike the string and int getters, no other column is consulted as a
	// fallback.
	public Date getValorDate() {
		return getDate(F.DATE);
	}

	// setCfg, setEmp, setNFe and setUsr all write through set0IsNull, while setValorInt passes its
	// Integer straight to set.
	public Config setCfg(int cfg) {
		set0IsNull(F.CFG, cfg);
		return this;
	}

	public Config setEmp(int emp) {
		set0IsNull("emp", emp);
		return this;
	}

	public Config setNFe(int nfe) {
		set0IsNull("nfe", nfe);
		return this;
	}

	public Config setUsr(int usr) {
		set0IsNull("usr", usr);
		return this;
	}

	// A null enum clears cfg_variavel; otherwise the constant's name() is stored, which is the
	// exact string that V.valueOf in getEnum expects to read back.
	public Config setVariavel(V variavel) {
		if (variavel == null)
			return setNull(F.VARIAVEL);
		else
			return setVariavel(variavel.name());
	}

	// Accepts any string, including names that match no V constant; getEnum would then fail in
	// V.valueOf for such a row.
	public Config setVariavel(String variavel) {
		return setEmptyIsNull(F.VARIAVEL, variavel);
	}

	// Stores a boolean as "S" or "N" in cfg_string. getValorBoolean reads "S" back as true and "N"
	// as false, so the pair round-trips.
	public Config setValorBoolean(boolean b) {
		return setValorString(b ? "S" : "N");
	}

	// The only value setter that passes a size argument (100). JSON goes through setValorJson
	// instead, which writes cfg_text.
	public Config setValorString(String string) {
		setEmptyIsNull(F.STRING, string, 100);
		return this;
	}

	// Writes cfg_text exactly as given, null included, with no empty-to-null step, unlike
	// setValorString.
	public Config setValorText(String text) {
		set(F.TEXT, text);
		return this;
	}

	// Takes a boxed Integer so that null can be written to cfg_int. getValor treats a non-null
	// cfg_int as the sign that the row holds an int value.
	public Config setValorInt(Integer i) {
		set(F.INT, i);
		return this;
	}

	// Performs the same cfg_text write as setValorText, so both setters leave the row in the same
	// state.
	@Deprecated
	public Config setTextValue(String text) {
		set(F.TEXT, text);
		return this;
	}

	// Writes cfg_date; only getValorDate reads it back.
	public Config setValorDate(Date dt) {
		set(F.DATE, dt);
		return this;
	}

	// Resolves the stored text to a constant of the enum class tied to the variable. Only
	// constants built with V(Class), the NFCe_ entries bound to ADICIONAIS, pass both checks. For
	// example, NFCe_REPIQUE with stored "ITEM" returns ADICIONAIS.ITEM, while text that matches no
	// constant returns null.
	public Object getEnum() {
		// V.valueOf throws IllegalArgumentException when cfg_variavel is not a constant name, and
		// NullPointerException when it is null, before either check below runs.
		V tipo = V.valueOf(getVariavel());
		if (tipo.c == null)
			throw new RuntimeException("Tipo " + tipo + " não possui classe");
		if (!tipo.c.isEnum())
			throw new RuntimeException("Tipo " + tipo + " não é enum");
		String n = getValorString();
		// Compares each constant's toString() with the stored value exactly and case-sensitively;
		// the first match wins.
		for (Object o : tipo.c.getEnumConstants())
			if (o.toString().equals(n))
				return o;
		return null;
	}

	// Reads emp_nome by its literal name. It is not one of the F columns, and no setter in this
	// class writes it.
	public String getEmpNome() {
		return getString("emp_nome");
	}

	// True only for S, SIM, T, TRUE, Y or YES, in any letter case. The value is upper-cased and
	// wrapped in bars, so "sim" becomes "|SIM|", which the list contains. The bars stop partial
	// hits: "IM" becomes "|IM|" and is not found, and an empty value becomes "||", also not found,
	// so both give false.
	public boolean getValorBoolean() {
		String n = getValorString();
		if ("|S|SIM|T|TRUE|Y|YES|".contains("|" + n.toUpperCase() + "|"))
			return true;
		return false;
	}

	public int getCfg() {
		return getInt(F.CFG);
	}

	public int getUsr() {
		return getInt("usr");
	}

	// Parses whatever getValorText returns, so JSON saved in cfg_string is found as well; the
	// parsing itself happens in the JSONWrapper constructor.
	public JSONWrapper getValorJson() {
		String s = getValorText();
		return new JSONWrapper(s);
	}

	public int getNFe() {
		return getInt("nfe");
	}

	// Stores the JSON text in cfg_text and nulls cfg_string in both branches. Clearing the string
	// matters because getValorString prefers a non-empty cfg_string, which would otherwise hide
	// the new JSON. A null argument clears both columns.
	public Config setValorJson(JSONWrapper json) {
		if (json == null) {
			setValorText(null);
			setValorString(null);
		} else {
			setValorText(json.toString());
			setValorString(null);
		}
		return this;
	}

	// Kinds a variable can declare. tipo() returns one of them, and STRING applies whenever the
	// constructor gives none.
	public static enum TIPOS {
		TEXT, STRING, INT, DOUBLE, BOOLEAN, DATE,ARQUIVO,JSON
	}

	// Catalogue of setting names. Each constant's name() is what cfg_variavel stores, so renaming
	// a constant leaves rows saved under the old name unresolvable by V.valueOf. The constructor
	// chosen for each entry sets the description, default, kind, processor, cache flag or fiscal
	// flag, and any field it does not set keeps the initial value declared below the list.
	public static enum V implements Jsonnable {
		OAUTH_IFOOD("Integracao iFood"), OAUTH_STONE_CONCILIACAO("Conciliação Stone"), OAUTH_EFI("Integracao EFÍ"), OAUTH_INTER("Integracao Inter"), OAUTH_BEERPASS("Integracao Beerpass"),

		CONSUMIDOR_LOGO("URL do Logo do estabelecimento"),
		CONSUMIDOR_SAUDACAO("Saudação"),
		CONSUMIDOR_CHECKIN("Checkin (C/m = codigo de mesa / mural)"),
		CONSUMIDOR_CHECKIN_LOCALIZACAO("Checkin (C/m = codigo de mesa / mural)"),

		/**
		 * Two-string form: description first, then default. The capital letter in the "(s/N)"
		 * marker matches the default given here, "N".
		 */
		NAVEGACAO_VENDE_POR_DELIVERY("Vende por Delivery (s/N)", "N"),
		NAVEGACAO_ABRE_MESA_AUTOMATICO_BALANCA("Funcionalidade de mesa automática na Balança (s/N)", "N"),
		NAVEGACAO_ABRE_MESA_COM_TXT("Funcionalidade de mesa aberta com importação de texto (s/N)", "N"),
		NAVEGACAO_BOTAO_VENDA_INDIVIDUAL("Botão de Abre Venda Individual (S/n)", "S"),
		NAVEGACAO_BOTAO_VENDA_BALCAO("Botão de Abre Venda Balcão (S/n)", "S"),
		NAVEGACAO_BOTAO_VENDA_DELIVERY("Botão de Abre Venda Delivery (s/N)", "N"),
		NAVEGACAO_BOTAO_VENDA_TXT("Botão de Abre Venda com Importação de Texto - Txt (s/N)", "N"),
		NAVEGACAO_BOTAO_VENDA_AUTO("Botão de Abre Venda automática na Balança (s/N)", "N"),
		NAVEGACAO_BOTAO_VENDA_ESPERA("Botão de Abre Venda Fila de Espera (s/N)", "N"),
		NAVEGACAO_VENDA_LOCALIZACAO("Habilita localização da Venda (s/N)", "N"),
		NAVEGACAO_VENDA_CLIENTE_UNICA("Cliente pode abrir somente uma venda (s/N)", "N"),
		NAVEGACAO_VENDA_INDIVIDUAL_CLIENTE("Venda individual com cliente identificado (s/N)", "N"),
		NAVEGACAO_VENDA_INDIVIDUAL_CHECK_IN_OUT("Venda individual com check-in e check-out (s/N)", "N"),
		NAVEGACAO_VENDA_INDIVIDUAL_1_PESSOA("Venda individual com somente 1 pessoa (s/N)", "N"),
		/**
		 * Empty default string, the same value that entries with no default at all end up with.
		 */
		NAVEGACAO_VENDA_0_PESSOAS("Tipos de venda 0 pessoa (BC, DV, IF)", ""),
		NAVEGACAO_VENDA_INDIVIDUAL_REPETIR_NUMERO("Permite reutilização de número após venda fechada (S/n)", "S"),
		NAVEGACAO_ENTER_TELA_VENDA("ENTER na tela de vendas, abre sequencial/individual/delivery/balcão/txt/Nada (s/i/d/b/t/N)", "N"),
		NAVEGACAO_RAPIDO_TELA_VENDA("Botao Rápido na tela de vendas, abre sequencial/individual/delivery/balcão/txt/Nada (c/s/i/d/b/t/N)", "N"),

		NAVEGACAO_BOTAO_NOVA_VENDA("Botão NOVA abre sequencial/individual/delivery/balcão/txt/Nada (s/i/d/b/t/N)", "N"),
		NAVEGACAO_VENDA_SEQUENCIAL("Descrição da venda vazio gera número sequencial (S/n)", "S"),
		NAVEGACAO_NAO_CONFIRMA_SOMENTE_FECHA("Elimina confirmação para somente fecha (s/N)", "N"),
		NAVEGACAO_SEM_TECLADO_VIRTUAL_NA_VENDA("Elimina teclado virtual na venda (s/N)", "N"),
		NAVEGACAO_TROCA_RAPIDA_DE_USUARIO("Habilita troca rápida de usuario com ESC (s/N)", "N"),
		NAVEGACAO_SOLICITA_GARCOM_LANCAMENTO("Solicita garçom no lançamento de produtos (s/N)", "N"),
		NAVEGACAO_ENCERRA_AO_IMPRIMIR_CONTA("Encerra mesa para pedidos ao imprimir conta (s/N)", "N"),
		NAVEGACAO_ENTREGA_ITEM_AO_FECHAR_VENDA("Entrega itens ao fechar mesa (s/N)", "N"),
		NAVEGACAO_DIAS_PARA_CUSTO_MEDIO("Dias para custo médio de produto (Padrão: 30)", "30"),
		NAVEGACAO_REPIQUE("Casa cobra repique (S/n)", "S"),
		NAVEGACAO_COUVERT("Casa cobra couvert (s/N)", "N"),
		NAVEGACAO_MANOBRISTA("Casa cobra manobrista (s/N)", "N"),
		NAVEGACAO_PERMITE_TURNO_CAIXA_NEGATIVO("Permite fechamento de turno com caixa negativo (s/N)", "N"),
		NAVEGACAO_PRAZO_PADRAO_CONTAGEM("Prazo para alimentação de contagem (padrão: 5 dias)", "5"),
		NAVEGACAO_PRAZO_GERENTE_TURNOS("Gerente pode visualizar turnos de até (padrão: 999 dias)", "999"),
		/**
		 * Descriptions can hold quotes, as this one does. toJson passes desc through JsonCodec
		 * rather than pasting it in raw, as it does with name().
		 */
		NAVEGACAO_COUVERT_COBRANCA("Cobrança do couvert JSON {\"desc\":\"Couvert\", \"destacado\":true, \"servico\":true, \"produto\":false, \"csosn\":\"102\" }"),
		NAVEGACAO_REPIQUE_COBRANCA("Cobrança do repique JSON {\"desc\":\"Gorjeta\", \"percent\":10, \"cstPisCofins\":\"99\", \"pis\":0.0, \"cofins\":0.0}"),
		NAVEGACAO_GORJETA_DESCRICAO("Descricao da Gorjeta na Conta (deprecado)"),
		NAVEGACAO_REPIQUE_ZERO("Inicia Repique com Zero por padrão", "N"),
		NAVEGACAO_PADRAO_MINHAS_MESAS("Somente minhas mesas por padrão (s/N)", "N"),
		NAVEGACAO_MESA_NUMERICA_INCREMENTAL("Mesa numérica incremental (s/N)", "N"),
		NAVEGACAO_IMPRIME_PIX_CONTA("Imprime QRCode Pix na conta (G-ChatBot GulaHUB, S-Todos, T-Valor Total, 0-Valor Zero, D-Dividido)"),
		NAVEGACAO_IMPRIME_OBS_CONTA("Imprime observacoes na conta (s/N)", "N"),
		NAVEGACAO_IMPRIME_DESCONTO_CONTA("Imprime discriminação de desconto na conta (s/N)", "N"),
		NAVEGACAO_IMPRIME_ITENS_CONTA("Imprime conta com itens em ordem de Hora, Alfabética ou Agrupado (H/a/g)", "H"),
		NAVEGACAO_IMPRIME_ITENS_CANCELADOS_EM_PRODUCAO("Imprime cancelamentos em produção (s/N)", "N"),
		NAVEGACAO_IMPRIME_VALORES_ZERO_NA_CONTA("Imprime itens com valor ZERO na conta (s/N)", "N"),
		NAVEGACAO_BALCAO_SEM_COUVERT("Venda de balcão é sem couvert (s/N)", "N"),
		NAVEGACAO_BALCAO_VENDAITEM_INDIVIDUALIZADOS("Venda de balcão e individual é com itens desmembrados (s/N)", "N"),
		NAVEGACAO_BALCAO_ENTREGA_IMEDIATA("Venda de balcão itens com entrega imediata (s/N)", "N"),
		NAVEGACAO_INDIVIDUAL_VENDAITEM_INDIVIDUALIZADOS("Venda individual é com itens desmembrados (s/N)", "N"),
		NAVEGACAO_MESA_VENDAITEM_INDIVIDUALIZADOS("Venda de mesa é com itens desmembrados (s/N)", "N"),
		NAVEGACAO_BALCAO_CLEANUP("Fecha vendas Balcão sem produtos automaticamente (S/n)", "S"),
		NAVEGACAO_FICHA_PARA_VENDA_NAO_PAGA("Emite fichas em venda sem pagamento (s/N)", "N"),
		NAVEGACAO_FICHA_IMPRESSA_APOS_PAGAMENTO_COMPLETO("Imprime ficha automaticamente após pagamento completo (s/N/b/i)", "N"),
		NAVEGACAO_FICHA_VENDAITEM_STATUS("Status de item após impressão de ficha: (E)ntregue/(p)ausa/(f)ila", "E"),
		NAVEGACAO_FICHA_BOTAO_IMPRIME("Exibe botão imprime ficha (s/N)", "N"),
		NAVEGACAO_CONTA_BOTAO_OCULTA("Oculta botão exibe conta (s/N)", "N"),
		NAVEGACAO_REPLICA_BOTAO_IMPRIME("Exibe botão imprime réplica para expedição (s/N)", "N"),
		NAVEGACAO_ETIQUETAS_FORMATO("Etiquetas no formato: (A-2ppppppqqqqDX; B-2pppppvvvvvvX; C-2ppppppQQqqqX; D-2ppppppvvvvvX;)", "A"),
		NAVEGACAO_PRODUCAO_APOS_PAGAMENTO_COMPLETO("Produção acionada após pagamento completo (s/N)", "N"),
		NAVEGACAO_OFERECE_LEMBRAR_IMPRESSORA("Exibe checkbox de lembrar impressora (S/n)", "S"),
		NAVEGACAO_PERMITE_TRANSICAO_TURNO("Permite transicionamento de turno (s/N)", "N"),
		NAVEGACAO_SOMENTE_BOTAO_CONFIRMAR_CESTA("Apresentar somente botao incluir e confirmar cesta (S/n)", "S"),
		NAVEGACAO_HABILITA_COMANDO_DE_VOZ("Habilita comando de voz (s/N)", "N"),
		NAVEGACAO_SOME_VENDA_SEM_CONSUMO("Desaparecer venda fechada sem consumo (S/n)", "S"),
		NAVEGACAO_GULAHUB_TELA_VENDAS("Exibe GulaHUB/iFood na tela de vendas (s/N)", "N"),
		NAVEGACAO_INCLUI_DIRETO_NA_CESTA("Inclui produto sem opcoes direto na cesta (s/N)", "N"),
		NAVEGACAO_FECHA_VENDA_APOS_PAGAMENTO("Fecha venda automaticamente após pagamento (0/n segundos)", "0"),
		NAVEGACAO_FECHA_VENDA_APOS_PAGAMENTO_MINUTOS("Fecha venda na retaguarda após pagamento (0/n minutos)", "0"),
		/**
		 * TIPOS-first forms set the kind explicitly; this entry states STRING, which is also the
		 * default kind.
		 */
		NAVEGACAO_MESA_PRIMEIRO_LANCAMENTO_DEFINE_GARCON(TIPOS.STRING, "Primeiro lançamento define usuário da comanda (S/n)", "N"), 
		NAVEGACAO_TELA_VENDA(TIPOS.STRING, "Versão da tela de vendas (1,2)", "1"),

		CC_ATIVO("Conta Raiz de Ativo (ex:A)", "A"),
		CC_CAIXA("Conta Caixa (ex:A.CX)", "A.CX"),
		CC_ATIVO_RECEBIVEIS("Conta Raiz de Ativo de Recebiveis (ex:A.R)", "A.R"),
		CC_ATIVO_RECEBIVEIS_X("Conta de Recebiveis Transitória(ex:A.R.X)", "A.R.X"),
		CC_ATIVO_ESTOQUE("Conta Raiz de Ativo de Estoque (ex:E)", "E"),

		CC_RECEITA("Conta Raiz de Receita (ex:R)", "R"),
		CC_VENDA_PRODUTO("Conta Raiz de Receita de Produtos (ex:R.P)", "R.P"),
		CC_VENDA_REPIQUE("Conta de Receita de Repique (ex:R.Repique)", "R.Repique"),
		CC_VENDA_COUVERT("Conta de Receita de Couvert (ex:R.Couvert)"),
		CC_VENDA_MANOBRISTA("Conta de Receita de Manobrista (ex:R.Manobrista)"),
		CC_VENDA_ENTREGA("Conta de Receita de Entrega (ex:R.Entrega)"),
		CC_VENDA_EXTRAS("Conta de Receita de Extras (ex:R.Extras)"),

		CC_DESCONTO("Conta raiz para classificação de Descontos (X.Desc)"),
		CC_DESCONTO_TOTAL("Conta para Descontos Total em Venda (X.Desc.Mont.Total)"),
		CC_DESCONTO_PARCIAL("Conta para Descontos Parciais em Venda (X.Desc.Mont.Parcial)"),
		CC_DESCONTO_ARREDONDAMENTO("Conta para Descontos para Arredondamento (X.Desc.Tipo.Arred)"),
		CC_X_AJUSTES_SALDO("Conta para ajustes de saldos (X.Ajustes)"),

		CC_PASSIVO("Conta Raiz de Passivo (P)", "P"),
		CC_PASSIVO_FORNECEDORES("Conta Raiz de Passivo com Fornecedores (P.F)", "P.F"),
		CC_PASSIVO_PESSOAL("Conta Raiz de Passivo com Pessoal (P.P)", "P.P"),

		CC_DESPESA("Conta Raiz de Despesa (ex:D)", "D"),
		CC_DESPESA_PESSOAL("Conta Raiz de Despesa com Pessoal (D.P)", "D.P"),
		CC_DESPESA_IDENTIFICAR("Conta de Despesas a Identificar (D.Z)"),
		CC_PROVISAO("Conta Raiz de Provisao (V)", "V"),
		CC_PROVISAO_PESSOAL("Conta Raiz de Provisao com Pessoal (V.P)", "V.P"),

		CC_PASSIVO_IMPOSTOS("Conta Raiz de Passivo com Impostos (P.I)", "P.I"),

		CC_AJUSTE("Conta Raiz de Ajustes (J)", "J"),

		CC_CUSTO("Conta Raiz de Custo (ex:C)", "C"),
		CC_DESPESA_ESTOQUE("Conta Raiz de Custo de Estoque (C.E)", "C.E"),
		CC_DESPESA_TAXA_CARTAO("Conta para lançamento de taxas de cartão (C.F.Cartao)"),
		CC_DESPESA_BOLETO("Conta para lançamento de custo de boleto (D.Fin.Boleto)"),
		CC_DESPESA_JUROS("Conta para lançamento de juros (D.Fin.Juros)"),

		EMAIL_RESUMO_TURNO("Emails para envio do resumo de turno"),
		EMAIL_RESUMO_FINANCEIRO("Emails para envio do resumo financeiro"),
		EMAIL_RESUMO_COMPRAS("Emails para envio do resumo de compras"),
		EMAIL_CERTIFICADO_EXPIRANDO("Emails para envio de aviso de certificado expirando"),
		EMAIL_EXTRATO_CLIENTE("Envia extrato da Pendura para clientes ao fechar conta (S/n)", "S"),
		
		MSG_COMPRA("Mensagem enviada no final do pedido de Compra"),

		BANK_SICOOB("Token Sicoob"),

		MEIO_PAGAMENTO_PAGSEGURO_USUARIO("PagSeguro - email"),
		MEIO_PAGAMENTO_PAGSEGURO_TOKEN("PagSeguro - token"),
		/**
		 * BOOLEAN kind with a description but no default, so getDefault returns the empty string.
		 */
		MEIO_PAGAMENTO_PAGSEGURO_ISPRODUCAO(TIPOS.BOOLEAN,"PagSeguro - é produção?"),
		MEIO_PAGAMENTO_CIELO_CHECKOUT("Cielo Checkout habilitado (s/N)", "N"),
		MEIO_PAGAMENTO_CIELO_CHECKOUT_MERCHANT_ID("Cielo Checkout - MerchantID"),
		MEIO_PAGAMENTO_CIELO_CHECKOUT_MERCHANT_KEY("Cielo Checkout - MerchantKey"),
		MEIO_PAGAMENTO_CIELO_CLIENT_ID("Cielo - ClientID"),
		MEIO_PAGAMENTO_CIELO_ACCESS_TOKEN("Cielo - Access Token"),
		MEIO_PAGAMENTO_CIELO_MERCHANT_ID("Cielo - MerchantID"),
		MEIO_PAGAMENTO_CIELO_ISPRODUCAO(TIPOS.BOOLEAN,"Cielo - é produção?"),
		MEIO_PAGAMENTO_CIELO_LIO("Cielo - config LIO"),
		MEIO_PAGAMENTO_CIELO_PORTAL("Cielo - credenciais do portal [ec|usuario|senha]"),
		MEIO_PAGAMENTO_SMART_POS("SmartPOS json:{\"server\":\"http://app.pdv-server.example/\",\"menu\":[{\"label\":\"Vendas\",\"uri\":\"#vendas\"},{\"label\":\"TEF\",\"uri\":\"#vendas.tef\"},{\"label\":\"Ponto\",\"uri\":\"#rh.ponto\"}]}", "{\"server\":\"https://app.pdv-server.example/\",\"menu\":[{\"label\":\"Vendas\",\"uri\":\"#vendas\"},{\"label\":\"TEF\",\"uri\":\"#vendas.tef\"},{\"label\":\"Ponto\",\"uri\":\"#rh.ponto\"}]}"),
		MEIO_PAGAMENTO_SMART_POS_ESPELHADO("SmartPOS espelhado à tela de vendas (s/N)", "N"),
		MEIO_PAGAMENTO_JUNO_CLIENT_ID("Juno - Client ID"),
		MEIO_PAGAMENTO_JUNO_CLIENT_SECRET("Juno - Client Secret"),
		MEIO_PAGAMENTO_JUNO_TOKEN("Juno - Token (nao altere)"),
		MEIO_PAGAMENTO_GERENCIANET_CLIENT_ID("GerenciaNet - Client ID"),
		MEIO_PAGAMENTO_GERENCIANET_CLIENT_SECRET("GerenciaNet - Client Secret"),
		MEIO_PAGAMENTO_GERENCIANET_TOKEN("GerenciaNet - Token (não altere)"),
		MEIO_PAGAMENTO_GERENCIANET_CERTIFICADO(TIPOS.ARQUIVO,"GerenciaNet - Certificado (upload)"),
		MEIO_PAGAMENTO_GERENCIANET_ULTIMO_PIX("GerenciaNet - Ultima leitura de PIX (não altere)"),
		MEIO_PAGAMENTO_GERENCIANET_WEBHOOK_CONFIGURADO("GerenciaNet - Webhook configurado (não altere)"),
		MEIO_PAGAMENTO_INTER_CERTIFICADO(TIPOS.ARQUIVO, "Inter - Certificado P12 ou PFX (upload)"),
		MEIO_PAGAMENTO_INTER_CLIENT_ID("Inter - ClientID"),
		MEIO_PAGAMENTO_INTER_CLIENT_SECRET("Inter - ClientSecret"),
		MEIO_PAGAMENTO_INTER_TOKEN("Inter - Token (não altere)"),
		MEIO_PAGAMENTO_REDE_CLIENT_ID("Rede-Itaú - Client ID"),
		MEIO_PAGAMENTO_REDE_CLIENT_SECRET("Rede-Itaú - Client Secret"),
		MEIO_PAGAMENTO_REDE_TOKEN("Rede-Itaú - Token (nao altere)"),
		MEIO_PAGAMENTO_STONE_CONCILIACAO("Stone Conciliacao json:{\"stonecode\":\"99999999\"}"),


		/**
		 * INT kind with no default. The kind is only recorded here: getValorInt's lookup order
		 * does not consult it.
		 */
		DELIVERY_PRODUTO_GENERICO(TIPOS.INT, "Código# do produto genérico para delivery"),
		DELIVERY_PRODUTO_TAXA_ENTREGA_IFOOD(TIPOS.INT, "Código# do produto taxa de entrega iFood"),
		DELIVERY_PRODUTO_TAXA_ENTREGA_ANOTAI(TIPOS.INT, "Código# do produto taxa de entrega AnotaAí"),
		DELIVERY_IMPRIME_FICHA_PRODUCAO("Imprime comanda em produção para Delivery (S/n)", "S"),
		DELIVERY_FPG_IFOOD(TIPOS.INT, "Código# da forma de pagamento iFood (* para sempre)"),
		DELIVERY_FPG_ANOTAI(TIPOS.INT, "Código# da forma de pagamento AnotaAí"),
		DELIVERY_FPG_UBER(TIPOS.INT, "Código# da forma de pagamento UberEats"),
		DELIVERY_FPG_RAPPI(TIPOS.INT, "Código# da forma de pagamento Rappi"),
		DELIVERY_FPG_99(TIPOS.INT, "Código# da forma de pagamento 99"),
		DELIVERY_FPG_ACCON(TIPOS.INT, "Código# da forma de pagamento Accon"),
		DELIVERY_IFOOD_INTEGRADO_TELA_VENDAS(TIPOS.STRING, "iFood integrado na tela de vendas (s/N)", "N"),
		DELIVERY_IFOOD_LIGADO(TIPOS.STRING, "iFood - Aceitando pedidos (s/N)", "N"),
		DELIVERY_IFOOD_EVENTO_IMPRESSAO_EXPEDICAO(TIPOS.STRING, "iFood - Evento de impressao de Expedicao (CONFIRMED, DISPATCHED)"),
		DELIVERY_IFOOD_EVENTO_EMISSAO_NF(TIPOS.STRING, "iFood - Evento de emissão de NF (CONCLUDED, DISPATCHED)"),
		/**
		 * The only entry built with the four-argument constructor, so it is the only one whose
		 * cacheble starts out false.
		 */
		DELIVERY_IFOOD_CONFIRMACAO_AUTOMATICA(TIPOS.STRING, "iFood - Confirmação automática (s/N)", "N", false),
		DELIVERY_IFOOD_TOKEN(TIPOS.STRING, "iFood - Access token"),
		DELIVERY_CAMPAINHA_ATE_30S(TIPOS.STRING, "Som de alerta 1 (-30s) ex:sound/Pin_Dropping.wav", "sound/Pin_Dropping.wav"),
		DELIVERY_CAMPAINHA_ATE_50S(TIPOS.STRING, "Som de alerta 2 (-50s)", "sound/Computer_Error.wav"),
		DELIVERY_CAMPAINHA_ATE_80S(TIPOS.STRING, "Som de alerta 3 (-80s)", "sound/Store_Door_Chime.wav"),
		DELIVERY_CAMPAINHA_MAIS_80S(TIPOS.STRING, "Som de alerta 4 (+80s) ex: sound/Service_Bell.wav", "sound/Service_Bell.wav"),
		DELIVERY_VELLOCE_IKEY(TIPOS.STRING, "Velloce - iKey"),
		DELIVERY_FOODY_TOKEN(TIPOS.STRING, "Foody - Token"),
		DELIVERY_BEERPASS_CHAVEINTEGRACAO(TIPOS.STRING, "Beerpass - Chave Integracao"),
		DELIVERY_BEERPASS_USUARIOINTEGRACAO(TIPOS.STRING, "Beerpass - Usuário Integracao"),
		DELIVERY_BEERPASS_SENHAINTEGRACAO(TIPOS.STRING, "Beerpass - Senha Integracao"),

		DELIVERY_ACCON_TOKEN(TIPOS.STRING, "Accon - Token de Segurança do Webhook"),
		DELIVERY_ACCON_LIGADO(TIPOS.STRING, "Accon - Aceitando pedidos (S/n)", "S"),
		DELIVERY_ACCON_INTEGRADO_TELA_VENDAS(TIPOS.STRING, "Accon integrado na tela de vendas (s/N)", "N"),
		DELIVERY_ACCON_REDE(TIPOS.STRING, "Accon - Rede"),
		DELIVERY_ACCON_EMAIL(TIPOS.STRING, "Accon - Email"),
		DELIVERY_ACCON_PASSWORD(TIPOS.STRING, "Accon - Senha"),

		/**
		 * These two JSON entries carry a Processador read from the imported bot classes. Reading
		 * those static fields here means both classes are initialised when V is initialised.
		 */
		GULAHUB_CHATBOT(TIPOS.JSON, "Chatbot - Configuração", CONFIG.processador),
		GULAHUB_MSGS(TIPOS.JSON, "Chatbot - Mensagens", MSG.processador),
		GULAHUB_ACEITA_DELIVERY(TIPOS.STRING, "Aceita pedido para delivery (S/n)", "S"),
		GULAHUB_ACEITA_RETIRADA(TIPOS.STRING, "Aceita pedido com retirada no estabelecimento (S/n)", "S"),
		GULAHUB_ACEITA_AUTOSERVICO(TIPOS.STRING, "Presencial - Aceita consumo presencial auto-serviço (S/n)", "S"),
		GULAHUB_ACEITA_MESA(TIPOS.STRING, "Mesa - Aceita consumo presencial em mesa (S/n)", "S"),
		GULAHUB_PRESENCIAL_PAGAMENTO_ANTECIPADO(TIPOS.STRING, "Presencial - Consumo com pagamento antecipado (sim/nao/Cesta)", "C"),
		GULAHUB_MESA_PAGAMENTO_ANTECIPADO(TIPOS.STRING, "Mesa - Consumo com pagamento antecipado (S/n)", "S"),
		GULAHUB_MESA_COM_REPIQUE(TIPOS.STRING, "Mesa - Cobra repique (S/n)", "S"),
		GULAHUB_MESAS(TIPOS.STRING, "Mesas - Se identificação é fixa (Mesa01,Mesa02,...)"),
		GULAHUB_PRESENCIAL_CONTINUO(TIPOS.STRING, "Presencial - Consumo continuo - fecha no final (s/N)", "N"),
		GULAHUB_PRESENCIAL_PEDIDO_CONFIRMADO(TIPOS.STRING, "Presencial - Com pedido já confirmado (S/n)", "S"),
		GULAHUB_PRESENCIAL_ITEM_PAUSADO(TIPOS.STRING, "Presencial - Permite item pausado (s/N)", "N"),
		GULAHUB_MSG_PRONTO_AUTOSERVICO(TIPOS.STRING, "Autoserviço - Mensagem para item pronto"),
		GULAHUB_MSG_PRONTO_MESA(TIPOS.STRING, "Mesa - Mensagem para item pronto"),
		GULAHUB_ENTREGA_PROPRIA(TIPOS.STRING, "Possui serviço de entrega própria (s/N)", "N"),
		GULAHUB_ENDERECO_RETIRADA(TIPOS.STRING, "Endereço para retirada (HTML)"),
		GULAHUB_ENTREGA_INSTRUCOES(TIPOS.STRING, "Instruções na tela de entrega (HTML)"),
		GULAHUB_PAGAMENTO_INSTRUCOES(TIPOS.STRING, "Instruções na tela de pagamentos (HTML)"),
		GULAHUB_PRESENCIAL_INSTRUCOES(TIPOS.STRING, "Instruções na tela de escolha do presencial (HTML)"),
		GULAHUB_MESAS_INSTRUCOES(TIPOS.STRING, "Instruções na tela de escolha de mesa/localização (HTML)"),
		GULAHUB_PAGAMENTO_FPG_PIX(TIPOS.STRING, "Forma de pagamento PIX (numero na tabela de formas de pagamentos)"),
		GULAHUB_PAGAMENTO_AO_ENTREGADOR(TIPOS.STRING, "Pagamento manual ao entregador (s/N)", "N"),
		GULAHUB_PAGAMENTO_COM_OPERADOR(TIPOS.STRING, "Pagamento manual com um operador de caixa (s/N)", "N"),
		GULAHUB_PAGAMENTO_EM_TOTEM(TIPOS.STRING, "Pagamento em um Totem (s/N)", "N"),
		GULAHUB_PAGAMENTO_ONLINE(TIPOS.STRING, "Pagamento online (s/N)", "N"),
		GULAHUB_PAGAMENTO_SALDO_MENSAGEM(TIPOS.STRING, "Mensagem para o caso de permitir saldo de cliente (HTML)"),
		GULAHUB_TAXA_ENTREGA(TIPOS.STRING, "Cálculo da taxa de entrega (JSON)"),
		GULAHUB_EM_TESTES(TIPOS.STRING, "Em testes (valores abaixo de R$1) (S/n)", "S"),
		GULAHUB_DESCRICAO_ESTABELECIMENTO(TIPOS.STRING, "Descrição do estabelecimento (HTML)"),
		GULAHUB_SKIN("Skin (JSON)"),
		GULAHUB_TITULO_ESTABELECIMENTO(TIPOS.STRING, "Título do estabelecimento (HTML)"),
		GULAHUB_TITULO_ESTABELECIMENTO_PEQUENO(TIPOS.STRING, "Título pequeno do estabelecimento (HTML)"),
		GULAHUB_HORARIOS_JANELAS_ENTREGAS(TIPOS.STRING, "Janelas de entrega (Ex: */11:30~14:00/30|234567/18:00~02:00/60)"),
		GULAHUB_HORARIOS_JANELAS_RETIRADA(TIPOS.STRING, "Janelas de retirada (Ex: 2345671/11:30~14:00/30|234567/18:00~02:00/60)"),
		/**
		 * DOUBLE kind; the default is still kept as text, like every other default.
		 */
		GULAHUB_ANTECEDENCIA_MINIMA_H(TIPOS.DOUBLE, "Antecedência mínima em horas (padrão 0.5)", "0.5"),
		GULAHUB_ANTECEDENCIA_MAXIMA_H(TIPOS.DOUBLE, "Antecedência máxima em horas (padrão 24)", "24"),
		GULAHUB_COBRANCA_PELA_PATAFORMA(TIPOS.STRING, "Cobrança pela plataforma (s/N)", "N"),
		GULAHUB_INTEGRADO_TELA_VENDAS(TIPOS.STRING, "Integrado à tela de vendas (s/N)", "N"),
		GULAHUB_LIGADO(TIPOS.STRING, "LIGADO - Aceitando pedidos (s/N)", "N"),
		GULAHUB_FALE_CONOSCO_FONE(TIPOS.STRING, "Fale conosco - fone (ex: 061-99999999"),
		GULAHUB_FALE_CONOSCO_ZAP(TIPOS.STRING, "Fale conosco - whatsapp (ex: 556199999999)"),
		GULAHUB_FALE_CONOSCO_EMAIL(TIPOS.STRING, "Fale conosco - e-mail"),
		GULAHUB_OCORRENCIAS_ZAP(TIPOS.STRING, "Whatsapp de ocorrencias (whatsapp ex: 556199999999)"),
		GULAHUB_LOGO(TIPOS.STRING, "URL do Logo da empresa"),
		GULAHUB_REPIQUE_DELIVERY_RETIRADA(TIPOS.STRING, "Repique no Delivery ou Retirada (s/N)", "N"),
		GULAHUB_REPIQUE_PRESENCIAL(TIPOS.STRING, "Repique no Presencial (S/n)", "S"),
		GULAHUB_COUVERT_PRESENCIAL(TIPOS.STRING, "Couvert no Presencial (S/n)", "S"),
		GULAHUB_TOP_NUMERO(TIPOS.STRING, "Top-X (X=?;  colocar -1 para omitir TOP)"),
		GULAHUB_CHATBOT_CHECKIN_COMCOMANDA(TIPOS.STRING, "Chatbot - Check-in com comanda física (S/n)", "S"),
		GULAHUB_CHATBOT_TOKEN_SEGURANCA(TIPOS.STRING, "Chatbot - Token de segurança"),
		GULAHUB_CHATBOT_FONE_OBRIGATORIO(TIPOS.STRING, "Chatbot - Fone obrigatório (S/n)", "S"),
		GULAHUB_CHATBOT_CHAMAR_GARCON(TIPOS.STRING, "Chatbot - Pode chamar garcon (s/N)", "N"),
		GULAHUB_CHATBOT_PODE_PEDIR(TIPOS.STRING, "Chatbot - Pode fazer pedidos (s/N)", "N"),
		GULAHUB_CHATBOT_PODE_PAGAR(TIPOS.STRING, "Chatbot - Pode pagar (s/N)", "N"),
		GULAHUB_CHATBOT_DIGITOS_MESA(TIPOS.STRING, "Chatbot - Digitos para registro de localizacao numerica (mesa) (padrao=2)", "2"),

		INTELIGENCIA_ARTIFICIAL("Habilita Inteligência Artificial (com custo) (s/N)"),

		LOCAL_TOKEN(TIPOS.STRING, "Token de acesso para webhooks"),
		LOCAL_BALANCA_CLIENTE_HOST(TIPOS.STRING, "Serviço local para Balança - Cliente"),
		LOCAL_IMPRESSORA_NFC_HOST(TIPOS.STRING, "Serviço local para Impressão de NFC-e"),
		LOCAL_IMPRESSORA_NFC(TIPOS.STRING, "Numero # da impressora para NFC-e" , "1"),
		LOCAL_IMPRESSORA_NFC_TIPO(TIPOS.STRING, "Tipo de Impressora NFC-e (D,E,F,W)"),
		LOCAL_IMPRESSORA_EXPEDICAO(TIPOS.STRING, "Numero # da impressora para expedição (replica)"),
		LOCAL_IMPRESSORA_EXPEDICAO_TIPO(TIPOS.STRING, "Tipo de impressora expedicao (D,E,F,W)"),
		LOCAL_MQTT(TIPOS.STRING, "MQTT broker:port/topic (ex:broker.hivemq.com:8000/SEGREDO/e999)"),

		/**
		 * Kind only, with no description, so desc() falls back to the constant name.
		 */
		GOOGLE_TOKEN(TIPOS.STRING),
		DROPBOX_TOKEN(TIPOS.STRING),

		/**
		 * Each entry is bound to ADICIONAIS through V(Class); these are the constants getEnum can
		 * resolve.
		 */
		NFCe_REPIQUE(ADICIONAIS.class), NFCe_COUVERT(ADICIONAIS.class), NFCe_MANOBRISTA(ADICIONAIS.class), NFCe_ENTREGA(ADICIONAIS.class),
		NFe_infAdFisco(TIPOS.STRING, "NF-e infAdFisco"), NFe_infCpl(TIPOS.STRING, "NF-e infCpl"),
		/**
		 * Bare constants: desc() returns the name, and the default is "".
		 */
		NFe_ULTIMA_SINCRONIZACAO, APP_URL, GOOGLE_REDIRECT_URL, XML_IN_EMAIL_SERVER, XML_IN_EMAIL, XML_IN_EMAIL_PASS, XML_IN_EMAIL_PORT,

		FISCAL_CNPJ_AUTORIZADOS("CNPJ/CPF autorizados a baixar as NF"),
		FISCAL_PREFIXO_CODIGO_PRODUTO("Prefixo código de produto na NF"),
		FISCAL_NCM_GENERICO("NCM genérico (padrão:21069090/00000000)"),
		FISCAL_PRIORIDADE_SERVICO("Empresa com prioridade para serviço (s/N)", "N"),
		FISCAL_BOTAO_NFe("Botão para NFe (s/N)", "N"),
		FISCAL_BOTAO_NFSe("Botão para NFSe (s/N)", "N"),
		FISCAL_BOTAO_NFCe("Botão para NFCe / CFe (S/n)", "S"),

		FISCAL_NFCe_CONTINGENCIA("CE - Emissão de NFC-e (contingência) (s/N)", "N"),
		/**
		 * The leading true marks the entry as nfeEspecifico; only the boolean constructors set
		 * that flag.
		 */
		FISCAL_CFe_VERSAO(true,"CE - Layout CFe (0.07 ou 0.08)", "0.07"),
		FISCAL_CE_SIGN_AC(true, "CE - Código de Vinculação da AC com o Contribuinte"),
		FISCAL_CE_CNPJ_AC(true, "CE - CNPJ da AC"),
		FISCAL_MFe_CODIGO_ATIVACAO(true, "CE - Código de ativação do MFe"),
		FISCAL_MFe_HOMOLOGACAO_CODIGO_ATIVACAO( "CE - MFe Homologação: Código de ativação"),
		FISCAL_MFe_HOMOLOGACAO_CNPJ(  "CE - MFe Homologação: CNPJ Contribuinte"),
		FISCAL_MFe_HOMOLOGACAO_IE(  "CE - MFe Homologação: Inscrição Estadual"),
		FISCAL_MFe_HOMOLOGACAO_SIGN_AC(  "CE - MFe Homologação: Sign AC"),
		FISCAL_MFe_HOMOLOGACAO_CNPJ_AC(  "CE - MFe Homologação: CNPJ AC"),

		FISCAL_CE_STATUS_INTEGRADOR, FISCAL_CE_TROUBLE_INTEGRADOR("CE - Integrador com problema"),

		SMS_ANDROID_ID("AndroidID para envio de SMS"),
		ZAPI_URL("Url z-api para envio de whatsapp"),
		ZAPI_STATUS("Status z-api"),

		BOT_PLATAFORMAS_PROBLEMAS("Plataformas - Problemas de integração"),
		BOT_PLATAFORMAS_PLACED("Plataformas - Novo pedido colocado"),
		BOT_PLATAFORMAS_CANCELLED("Plataformas - Novo pedido cancelado"),
		BOT_PLATAFORMAS_1MINUTO("Plataformas - Pedido há mais de 1 minuto sem confirmacao"),
		BOT_PLATAFORMAS_5MINUTOS("Plataformas - Pedido há mais de 5 minutos sem confirmacao"),
		BOT_TURNO("Turno - início e encerramento"),
		BOT_COMPRAS("Compras - chegada de um novo XML"),
		BOT_COMPRAS_ASSOCIACAO("Compras - produto de fornecedor precisando de associação e associações criadas/alteradas"),
		BOT_PRODUTO_INDISPONIVEL("Produto - quando se tornar indisponível"), 
		BOT_PRODUTO_NOVO("Produto - quando um novo produto for criado"), 
		BOT_PRODUTO_ESTOQUE_MINIMO("Produto - quando o estoque baixou do mínimo"),
		BOT_FINANCEIRO_LANCAMENTOS("Financeiro - quando houver um lançamento manual"), 
		BOT_FINANCEIRO_BOLETO("Financeiro - boletos do dia"), 

		/**
		 * Bare constants, so desc() reports the constant name and getDefault returns "".
		 */
		RENRENIX_DATA_CORTE, RENRENIX_MSG_INADIMPLENCIA, RENRENIX_CORTEZIA, RENRENIX_BOLETO, RENRENIX_COBRANCAS, RENRENIX_COBRANCA_FPG,

		GULAHUB_ZAP_BOT,

		INTEGRACOES_GS1_TOKEN,

		/**
		 * The constant list ends with a semicolon on its own line, so new constants go before it.
		 */
		DELIVERY_ACCON_AUTH_TOKEN, MEIO_PAGAMENTO_SMART_POS_CAMBIARRA

		;

		/**
		 * Enum class consulted by getEnum; the only shown code that assigns it is the V(Class)
		 * constructor.
		 */
		private Class c;
		/**
		 * Kind used when the constructor gives none.
		 */
		private TIPOS tipo = TIPOS.STRING;
		/**
		 * Stays null when the constructor gives no description; desc() then substitutes name().
		 */
		private String desc;
		/**
		 * Default value as text; "" when the constructor gives none.
		 */
		private String def = "";
		/**
		 * Starts null for every constant and is set only afterwards, through setValidador.
		 */
		private Validador validador = null;

		/**
		 * Public and writable from anywhere. Among the constructors, only the four-argument form
		 * sets it to false.
		 */
		public boolean cacheble = true;

		/**
		 * Public and writable. Among the constructors, only V(TIPOS, String, Processador) sets it.
		 */
		public Processador processador = null;

		V(Class c) {
			this.c = c;
		}

		V(TIPOS tipo) {
			this.tipo = tipo;
		}

		V() {
			this.c = c;
		}

		V(String descricao) {
			this.desc = descricao;
		}

		/**
		 * Declared after the constructors, but Java still runs this initialiser before each
		 * constructor body, so the true passed to the boolean constructors is not overwritten by
		 * this false.
		 */
		private boolean nfe = false;

		V(boolean nfe, String descricao) {
			this.desc = descricao;
			this.nfe = nfe;
		}

		/**
		 * The onlynull parameter feeds def, the value getDefault returns.
		 */
		V(String descricao, String onlynull) {
			this.desc = descricao;
			this.def = onlynull;
		}

		V(boolean nfe, String descricao, String onlynull) {
			this.desc = descricao;
			this.def = onlynull;
			this.nfe = nfe;
		}

		V(TIPOS tipo, String descricao) {
			this.desc = descricao;
			this.tipo = tipo;
		}

		V(TIPOS tipo, String descricao, String onlynull) {
			this.desc = descricao;
			this.tipo = tipo;
			this.def = onlynull;
		}

		V(TIPOS tipo, String descricao, Processador proc) {
			this.desc = descricao;
			this.tipo = tipo;
			this.processador = proc;
		}

		V(TIPOS tipo, String descricao, String onlynull, boolean cacheble) {
			this.desc = descricao;
			this.tipo = tipo;
			this.def = onlynull;
			this.cacheble = cacheble;
		}

		/**
		 * Falls back to name(); APP_URL, for instance, has no description and reports "APP_URL".
		 */
		public String desc() {
			if (this.desc == null)
				return name();
			return desc;
		}

		public boolean nfeEspecifico() {
			return nfe;
		}

		public TIPOS tipo() {
			return tipo;
		}

		/**
		 * Every constant in the list passes a literal or nothing for the default, so this returns
		 * "" rather than null when none was given.
		 */
		public String getDefault() {
			return def;
		}

		public Validador validador() {
			return validador;
		}

		/**
		 * Enum constants are single shared instances, so a validator set here applies to every
		 * Config reading this variable, and a later call replaces the earlier one. Returns the
		 * constant so calls can be chained.
		 */
		public V setValidador(Validador v) {
			this.validador = v;
			return this;
		}

		/**
		 * name() is pasted in without escaping, which works because constant names are plain
		 * identifiers. desc() goes through JsonCodec because descriptions can contain quotes and
		 * accented text.
		 */
		public String toJson() {
			return "{\"name\": \"" + name() + "\", \"desc\": " + JsonCodec.toJson(desc()) + "}";
		}

		/**
		 * Appends the same text toJson returns, with no line break after it.
		 */
		public void printJson(PrintWriter writer) {
			writer.append(toJson());
		}
	}

	// Column names used by the getters and setters; emp, usr, nfe and emp_nome are written as
	// literals instead.
	public static class F {
		public static final String CFG = "cfg";
		public static final String VARIAVEL = "cfg_variavel";
		public static final String STRING = "cfg_string";
		public static final String TEXT = "cfg_text";
		public static final String INT = "cfg_int";
		public static final String DATE = "cfg_date";

		/**
		 * Underscore-prefixed keys, kept separate from the cfg_ column names above.
		 */
		public static final String DESC = "_desc";
		public static final String TIPO = "_tipo";

	}

	// Constants that the NFCe_ entries name as their class; getEnum matches stored text against
	// these names.
	public static enum ADICIONAIS {
		POR_FORA, ITEM, ITEM_ISS, ITEM_ISENTO
	}

	// Public, non-final arrays shared by all callers, so replacing an element changes the group
	// for every reader. The order follows no enum order: CC_PASSIVO_IMPOSTOS comes right after
	// CC_PASSIVO_PESSOAL here, while CC_DESPESA follows CC_DESPESA_JUROS.
	public static V[] V_CC = { V.CC_ATIVO, V.CC_CAIXA, V.CC_ATIVO_RECEBIVEIS, V.CC_ATIVO_RECEBIVEIS_X, V.CC_ATIVO_ESTOQUE,

			V.CC_RECEITA, V.CC_VENDA_PRODUTO, V.CC_VENDA_REPIQUE, V.CC_VENDA_COUVERT, V.CC_VENDA_MANOBRISTA, V.CC_VENDA_ENTREGA, V.CC_VENDA_EXTRAS, V.CC_PASSIVO, V.CC_PASSIVO_FORNECEDORES, V.CC_PASSIVO_PESSOAL, V.CC_PASSIVO_IMPOSTOS, V.CC_CUSTO, V.CC_DESPESA_ESTOQUE, V.CC_DESPESA_TAXA_CARTAO, V.CC_DESPESA_BOLETO, V.CC_DESPESA_JUROS, V.CC_DESPESA, V.CC_DESPESA_PESSOAL, V.CC_DESPESA_IDENTIFICAR, V.CC_PROVISAO, V.CC_PROVISAO_PESSOAL,

			V.CC_DESCONTO, V.CC_DESCONTO_TOTAL, V.CC_DESCONTO_PARCIAL, V.CC_DESCONTO_ARREDONDAMENTO, V.CC_X_AJUSTES_SALDO,

			V.CC_AJUSTE

	};

	// The groups are hand-picked rather than built from name prefixes, so a new constant appears
	// in a group only once it is added to that group's array.
	public static V[] V_EMAIL = { V.EMAIL_RESUMO_TURNO, V.EMAIL_RESUMO_FINANCEIRO, V.EMAIL_EXTRATO_CLIENTE };

	// Payment-service entries; the order differs from the enum, with the CIELO MERCHANT_ID placed
	// before ACCESS_TOKEN.
	public static V[] V_MEIO_PAGAMENTO = { V.MEIO_PAGAMENTO_PAGSEGURO_USUARIO, V.MEIO_PAGAMENTO_PAGSEGURO_TOKEN, V.MEIO_PAGAMENTO_PAGSEGURO_ISPRODUCAO,
			V.MEIO_PAGAMENTO_CIELO_CHECKOUT, V.MEIO_PAGAMENTO_CIELO_CHECKOUT_MERCHANT_ID, V.MEIO_PAGAMENTO_CIELO_CHECKOUT_MERCHANT_KEY, V.MEIO_PAGAMENTO_CIELO_CLIENT_ID, V.MEIO_PAGAMENTO_CIELO_MERCHANT_ID, V.MEIO_PAGAMENTO_CIELO_ACCESS_TOKEN,
			V.MEIO_PAGAMENTO_CIELO_ISPRODUCAO, V.MEIO_PAGAMENTO_CIELO_LIO, V.MEIO_PAGAMENTO_SMART_POS, V.MEIO_PAGAMENTO_SMART_POS_ESPELHADO,
			V.MEIO_PAGAMENTO_JUNO_CLIENT_ID, V.MEIO_PAGAMENTO_JUNO_CLIENT_SECRET, V.MEIO_PAGAMENTO_JUNO_TOKEN,
			V.MEIO_PAGAMENTO_GERENCIANET_CLIENT_ID, V.MEIO_PAGAMENTO_GERENCIANET_CLIENT_SECRET, V.MEIO_PAGAMENTO_GERENCIANET_CERTIFICADO, V.MEIO_PAGAMENTO_GERENCIANET_TOKEN, V.MEIO_PAGAMENTO_GERENCIANET_ULTIMO_PIX, V.MEIO_PAGAMENTO_GERENCIANET_WEBHOOK_CONFIGURADO,
			V.MEIO_PAGAMENTO_INTER_CERTIFICADO, V.MEIO_PAGAMENTO_INTER_CLIENT_ID, V.MEIO_PAGAMENTO_INTER_CLIENT_SECRET, V.MEIO_PAGAMENTO_STONE_CONCILIACAO };

	// Delivery entries; DELIVERY_ACCON_AUTH_TOKEN, declared near the end of the enum, is not part
	// of this list.
	public static V[] V_DELIVERY = { V.DELIVERY_PRODUTO_GENERICO, V.DELIVERY_PRODUTO_TAXA_ENTREGA_IFOOD, V.DELIVERY_PRODUTO_TAXA_ENTREGA_ANOTAI, V.DELIVERY_IMPRIME_FICHA_PRODUCAO, V.DELIVERY_FPG_IFOOD, V.DELIVERY_FPG_ANOTAI, V.DELIVERY_FPG_UBER,
			V.DELIVERY_FPG_RAPPI, V.DELIVERY_FPG_99, V.DELIVERY_FPG_ACCON, V.DELIVERY_IFOOD_EVENTO_EMISSAO_NF,V.DELIVERY_IFOOD_EVENTO_IMPRESSAO_EXPEDICAO, V.DELIVERY_IFOOD_INTEGRADO_TELA_VENDAS, V.DELIVERY_IFOOD_CONFIRMACAO_AUTOMATICA,
			V.DELIVERY_CAMPAINHA_ATE_30S, V.DELIVERY_CAMPAINHA_ATE_50S, V.DELIVERY_CAMPAINHA_ATE_80S, V.DELIVERY_CAMPAINHA_MAIS_80S,
			V.DELIVERY_VELLOCE_IKEY, V.DELIVERY_FOODY_TOKEN, V.DELIVERY_BEERPASS_CHAVEINTEGRACAO, V.DELIVERY_BEERPASS_USUARIOINTEGRACAO, V.DELIVERY_BEERPASS_SENHAINTEGRACAO, V.DELIVERY_ACCON_TOKEN, V.DELIVERY_ACCON_LIGADO, V.DELIVERY_ACCON_INTEGRADO_TELA_VENDAS, V.DELIVERY_ACCON_REDE, V.DELIVERY_ACCON_EMAIL, V.DELIVERY_ACCON_PASSWORD };

	// Mixes prefixes: INTELIGENCIA_ARTIFICIAL sits at the end alongside the GULAHUB_ entries.
	public static V[] V_GULAHUB = { V.GULAHUB_CHATBOT, V.GULAHUB_INTEGRADO_TELA_VENDAS, V.GULAHUB_MSGS, V.GULAHUB_ACEITA_DELIVERY, V.GULAHUB_ACEITA_RETIRADA, V.GULAHUB_ACEITA_AUTOSERVICO, V.GULAHUB_ACEITA_MESA, V.GULAHUB_PRESENCIAL_PAGAMENTO_ANTECIPADO, V.GULAHUB_MESA_PAGAMENTO_ANTECIPADO,
			V.GULAHUB_MESA_COM_REPIQUE, V.GULAHUB_MESAS, V.GULAHUB_MESAS_INSTRUCOES, V.GULAHUB_PRESENCIAL_CONTINUO, V.GULAHUB_PRESENCIAL_PEDIDO_CONFIRMADO, V.GULAHUB_PRESENCIAL_ITEM_PAUSADO, V.GULAHUB_MSG_PRONTO_AUTOSERVICO, V.GULAHUB_MSG_PRONTO_MESA,
			V.GULAHUB_ENTREGA_PROPRIA, V.GULAHUB_ENDERECO_RETIRADA, V.GULAHUB_ENTREGA_INSTRUCOES, V.GULAHUB_PAGAMENTO_INSTRUCOES, V.GULAHUB_PRESENCIAL_INSTRUCOES, V.GULAHUB_PAGAMENTO_FPG_PIX, V.GULAHUB_PAGAMENTO_AO_ENTREGADOR, V.GULAHUB_PAGAMENTO_COM_OPERADOR,
			V.GULAHUB_PAGAMENTO_EM_TOTEM, V.GULAHUB_PAGAMENTO_ONLINE, V.GULAHUB_PAGAMENTO_SALDO_MENSAGEM, V.GULAHUB_TAXA_ENTREGA, V.GULAHUB_EM_TESTES, V.GULAHUB_SKIN, V.GULAHUB_TITULO_ESTABELECIMENTO, V.GULAHUB_TITULO_ESTABELECIMENTO_PEQUENO, V.GULAHUB_DESCRICAO_ESTABELECIMENTO,
			V.GULAHUB_HORARIOS_JANELAS_ENTREGAS, V.GULAHUB_HORARIOS_JANELAS_RETIRADA, V.GULAHUB_ANTECEDENCIA_MAXIMA_H, V.GULAHUB_ANTECEDENCIA_MINIMA_H, V.GULAHUB_COBRANCA_PELA_PATAFORMA, V.GULAHUB_LIGADO, V.GULAHUB_FALE_CONOSCO_FONE, V.GULAHUB_FALE_CONOSCO_ZAP,
			V.GULAHUB_FALE_CONOSCO_EMAIL, V.GULAHUB_OCORRENCIAS_ZAP, V.GULAHUB_LOGO, V.GULAHUB_COUVERT_PRESENCIAL, V.GULAHUB_REPIQUE_PRESENCIAL, V.GULAHUB_REPIQUE_DELIVERY_RETIRADA, V.GULAHUB_TOP_NUMERO, V.GULAHUB_CHATBOT_CHECKIN_COMCOMANDA,
			V.GULAHUB_CHATBOT_TOKEN_SEGURANCA, V.GULAHUB_CHATBOT_FONE_OBRIGATORIO, V.GULAHUB_CHATBOT_CHAMAR_GARCON, V.GULAHUB_CHATBOT_PODE_PEDIR, V.GULAHUB_CHATBOT_PODE_PAGAR, V.GULAHUB_CHATBOT_DIGITOS_MESA, V.INTELIGENCIA_ARTIFICIAL };

	// Notification switches, listed in the same order the BOT_ constants are declared.
	public static V[] V_BOT = { V.BOT_PLATAFORMAS_PROBLEMAS, V.BOT_PLATAFORMAS_PLACED, V.BOT_PLATAFORMAS_CANCELLED, V.BOT_PLATAFORMAS_1MINUTO, V.BOT_PLATAFORMAS_5MINUTOS, V.BOT_TURNO, V.BOT_COMPRAS, V.BOT_COMPRAS_ASSOCIACAO, V.BOT_PRODUTO_INDISPONIVEL, V.BOT_PRODUTO_NOVO, V.BOT_PRODUTO_ESTOQUE_MINIMO, V.BOT_FINANCEIRO_LANCAMENTOS, V.BOT_FINANCEIRO_BOLETO };

	// Local-service entries; LOCAL_MQTT also appears in the session group below.
	public static V[] V_LOCAL = { V.LOCAL_TOKEN, V.LOCAL_BALANCA_CLIENTE_HOST, V.LOCAL_IMPRESSORA_NFC, V.LOCAL_IMPRESSORA_NFC_TIPO, V.LOCAL_IMPRESSORA_EXPEDICAO, V.LOCAL_IMPRESSORA_EXPEDICAO_TIPO, V.LOCAL_MQTT };

	// Cuts across prefixes, taking NAVEGACAO_, DELIVERY_, GULAHUB_, FISCAL_, MEIO_PAGAMENTO_ and
	// LOCAL_ entries. Several are also in their own group, such as LOCAL_MQTT in V_LOCAL and
	// FISCAL_BOTAO_NFe in V_FISCAL, so one variable can be reached from more than one array.
	public static V[] V_CARREGADO_COM_NA_SESSAO_DO_USUARIO = { V.NAVEGACAO_TROCA_RAPIDA_DE_USUARIO, V.NAVEGACAO_REPIQUE, V.NAVEGACAO_COUVERT, V.NAVEGACAO_MANOBRISTA, V.NAVEGACAO_VENDA_LOCALIZACAO, V.NAVEGACAO_VENDA_INDIVIDUAL_CHECK_IN_OUT, V.NAVEGACAO_VENDA_INDIVIDUAL_CLIENTE, V.NAVEGACAO_VENDA_INDIVIDUAL_1_PESSOA, V.NAVEGACAO_VENDA_CLIENTE_UNICA, V.NAVEGACAO_SOLICITA_GARCOM_LANCAMENTO, V.NAVEGACAO_SEM_TECLADO_VIRTUAL_NA_VENDA,
			V.NAVEGACAO_SOMENTE_BOTAO_CONFIRMAR_CESTA, V.NAVEGACAO_INCLUI_DIRETO_NA_CESTA, V.NAVEGACAO_FECHA_VENDA_APOS_PAGAMENTO, V.NAVEGACAO_CONTA_BOTAO_OCULTA, V.NAVEGACAO_FICHA_BOTAO_IMPRIME,
			V.NAVEGACAO_REPLICA_BOTAO_IMPRIME, V.NAVEGACAO_ETIQUETAS_FORMATO, V.NAVEGACAO_COUVERT_COBRANCA, V.NAVEGACAO_REPIQUE_COBRANCA, V.NAVEGACAO_OFERECE_LEMBRAR_IMPRESSORA, V.NAVEGACAO_BOTAO_VENDA_INDIVIDUAL,
			V.NAVEGACAO_BOTAO_VENDA_BALCAO, V.NAVEGACAO_BOTAO_VENDA_DELIVERY, V.NAVEGACAO_BOTAO_VENDA_TXT, V.NAVEGACAO_BOTAO_VENDA_AUTO, V.NAVEGACAO_BOTAO_VENDA_ESPERA, V.NAVEGACAO_HABILITA_COMANDO_DE_VOZ, V.NAVEGACAO_PADRAO_MINHAS_MESAS,
			V.NAVEGACAO_ENTER_TELA_VENDA, V.NAVEGACAO_RAPIDO_TELA_VENDA, V.NAVEGACAO_BOTAO_NOVA_VENDA, V.NAVEGACAO_VENDA_SEQUENCIAL, V.DELIVERY_IFOOD_INTEGRADO_TELA_VENDAS, V.GULAHUB_INTEGRADO_TELA_VENDAS, V.DELIVERY_CAMPAINHA_ATE_30S,
			V.DELIVERY_CAMPAINHA_ATE_50S, V.DELIVERY_CAMPAINHA_ATE_80S, V.DELIVERY_CAMPAINHA_MAIS_80S, V.FISCAL_BOTAO_NFe, V.FISCAL_BOTAO_NFSe, V.FISCAL_BOTAO_NFCe, V.MEIO_PAGAMENTO_SMART_POS_ESPELHADO, V.LOCAL_MQTT,
			V.NAVEGACAO_TELA_VENDA };

	// The largest group; many of its entries are repeated in V_CARREGADO_COM_NA_SESSAO_DO_USUARIO,
	// so each array has to be edited separately when the set changes.
	public static V[] V_NAVEGACAO = { V.NAVEGACAO_BOTAO_VENDA_INDIVIDUAL, V.NAVEGACAO_BOTAO_VENDA_BALCAO, V.NAVEGACAO_BOTAO_VENDA_DELIVERY, V.NAVEGACAO_BOTAO_VENDA_TXT, V.NAVEGACAO_BOTAO_VENDA_AUTO, V.NAVEGACAO_BOTAO_VENDA_ESPERA,
			V.NAVEGACAO_ENTER_TELA_VENDA, V.NAVEGACAO_RAPIDO_TELA_VENDA, V.NAVEGACAO_BOTAO_NOVA_VENDA, V.NAVEGACAO_VENDA_SEQUENCIAL, V.NAVEGACAO_VENDA_CLIENTE_UNICA, V.NAVEGACAO_VENDA_LOCALIZACAO, V.NAVEGACAO_VENDA_INDIVIDUAL_CHECK_IN_OUT,
			V.NAVEGACAO_VENDA_INDIVIDUAL_CLIENTE, V.NAVEGACAO_VENDA_INDIVIDUAL_1_PESSOA, V.NAVEGACAO_VENDA_0_PESSOAS, V.NAVEGACAO_VENDA_INDIVIDUAL_REPETIR_NUMERO, V.NAVEGACAO_VENDE_POR_DELIVERY, V.NAVEGACAO_ABRE_MESA_AUTOMATICO_BALANCA,
			V.NAVEGACAO_ABRE_MESA_COM_TXT, V.NAVEGACAO_REPIQUE, V.NAVEGACAO_COUVERT, V.NAVEGACAO_MANOBRISTA, V.NAVEGACAO_PERMITE_TURNO_CAIXA_NEGATIVO, V.NAVEGACAO_NAO_CONFIRMA_SOMENTE_FECHA, V.NAVEGACAO_SEM_TECLADO_VIRTUAL_NA_VENDA,
			V.NAVEGACAO_TROCA_RAPIDA_DE_USUARIO, V.NAVEGACAO_SOLICITA_GARCOM_LANCAMENTO, V.NAVEGACAO_ENCERRA_AO_IMPRIMIR_CONTA, V.NAVEGACAO_ENTREGA_ITEM_AO_FECHAR_VENDA, V.NAVEGACAO_DIAS_PARA_CUSTO_MEDIO, V.NAVEGACAO_PRAZO_PADRAO_CONTAGEM,
			V.NAVEGACAO_PRAZO_GERENTE_TURNOS, V.NAVEGACAO_COUVERT_COBRANCA, V.NAVEGACAO_REPIQUE_COBRANCA, V.NAVEGACAO_GORJETA_DESCRICAO, V.NAVEGACAO_REPIQUE_ZERO, V.NAVEGACAO_PADRAO_MINHAS_MESAS, V.NAVEGACAO_MESA_NUMERICA_INCREMENTAL,
			V.NAVEGACAO_IMPRIME_VALORES_ZERO_NA_CONTA, V.NAVEGACAO_IMPRIME_PIX_CONTA, V.NAVEGACAO_IMPRIME_OBS_CONTA, V.NAVEGACAO_IMPRIME_DESCONTO_CONTA, V.NAVEGACAO_IMPRIME_ITENS_CONTA,
			V.NAVEGACAO_IMPRIME_ITENS_CANCELADOS_EM_PRODUCAO, V.NAVEGACAO_BALCAO_CLEANUP, V.NAVEGACAO_BALCAO_ENTREGA_IMEDIATA, V.NAVEGACAO_BALCAO_VENDAITEM_INDIVIDUALIZADOS, V.NAVEGACAO_BALCAO_SEM_COUVERT,
			V.NAVEGACAO_INDIVIDUAL_VENDAITEM_INDIVIDUALIZADOS, V.NAVEGACAO_MESA_VENDAITEM_INDIVIDUALIZADOS, V.NAVEGACAO_FICHA_VENDAITEM_STATUS, V.NAVEGACAO_FICHA_PARA_VENDA_NAO_PAGA,
			V.NAVEGACAO_FICHA_IMPRESSA_APOS_PAGAMENTO_COMPLETO, V.NAVEGACAO_FICHA_BOTAO_IMPRIME, V.NAVEGACAO_CONTA_BOTAO_OCULTA, V.NAVEGACAO_REPLICA_BOTAO_IMPRIME, V.NAVEGACAO_PRODUCAO_APOS_PAGAMENTO_COMPLETO,
			V.NAVEGACAO_ETIQUETAS_FORMATO, V.NAVEGACAO_OFERECE_LEMBRAR_IMPRESSORA, V.NAVEGACAO_PERMITE_TRANSICAO_TURNO, V.NAVEGACAO_SOMENTE_BOTAO_CONFIRMAR_CESTA, V.NAVEGACAO_SOME_VENDA_SEM_CONSUMO,
			V.NAVEGACAO_INCLUI_DIRETO_NA_CESTA, V.NAVEGACAO_FECHA_VENDA_APOS_PAGAMENTO, V.NAVEGACAO_FECHA_VENDA_APOS_PAGAMENTO_MINUTOS, V.NAVEGACAO_HABILITA_COMANDO_DE_VOZ, 
			V.NAVEGACAO_MESA_PRIMEIRO_LANCAMENTO_DEFINE_GARCON, V.NAVEGACAO_TELA_VENDA};

	public static V[] V_CONSUMIDOR = { V.CONSUMIDOR_LOGO, V.CONSUMIDOR_SAUDACAO, V.CONSUMIDOR_CHECKIN };

	// OAUTH_ entries, in the same order they are declared.
	public static V[] V_OAUTH = { V.OAUTH_IFOOD, V.OAUTH_STONE_CONCILIACAO, V.OAUTH_EFI, V.OAUTH_INTER, V.OAUTH_BEERPASS };

	// Fiscal entries; FISCAL_BOTAO_NFe and FISCAL_BOTAO_NFCe are shared with the session group.
	public static V[] V_FISCAL = { V.FISCAL_PREFIXO_CODIGO_PRODUTO, V.FISCAL_CNPJ_AUTORIZADOS, V.FISCAL_NCM_GENERICO, V.FISCAL_PRIORIDADE_SERVICO, V.FISCAL_BOTAO_NFe, V.FISCAL_BOTAO_NFCe };

	// Two of the RENRENIX_ constants; the others are declared but not grouped here.
	public static V[] V_RENRENIX = { V.RENRENIX_DATA_CORTE, V.RENRENIX_MSG_INADIMPLENCIA };

	public static V[] V_MSG = { V.MSG_COMPRA };
	
}
