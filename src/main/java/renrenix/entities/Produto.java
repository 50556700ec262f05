/*
 * Maps one Produto row, keyed by emp and prd, onto the generic Entity store: nested constant
 * classes hold column names, column lists and SQL text, and the accessors read and write those
 * columns by name. The SQL builders return query strings with positional placeholders, emp always
 * first, and join GrupoProduto and Local, so rows loaded through them can also carry the grp_ and
 * loc_ columns read by getGrpDesc, getLocDesc, getGrpPausa and getLocPausa. Several queries
 * compute _indisponivel and _disponibilidade, which isDisponivel and isIndisponivel consult before
 * the turn counters. The other methods turn stored text into decisions: tax codes, GradeHorario
 * schedules, localização rules against a Venda, and per-cardápio price adjustments.
 */
package renrenix.entities;

import renrenix.cmds.GradeHorario;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;
import softlenz.util.Tools;
import softlenz.util.Util;
import softlenz.web.ToInterfaceException;

/**
 * The composite key emp plus prd is what the keyed constructors write before calling clearChanged,
 * and what Produto(Entity) copies from another row.
 */
@PK(columns = {"emp", "prd"})
public class Produto extends Entity<Produto> {

		// Holds only the prd column name, the same text as F.PRD.
		public static class OK {
				public static final String PRD = "prd";

		}
		// Column names used with the Entity getters and setters. Most carry the prd_ prefix; a few
		// are columns of joined or related tables, and the underscore-prefixed names are aliases
		// computed in the SQL or flags set in memory.
		public static class F {
				public static final String PRD                    = "prd";
				public static final String DESC                   = "prd_desc";
				public static final String VOZ                    = "prd_voz";
				public static final String DESC_COMPLETA          = "prd_desccompleta";
				public static final String DESC_PRODUCAO          = "prd_descproducao";
				public static final String DESC_DELIVERY          = "prd_descdelivery";
				public static final String DESC_COMPRA            = "prd_desccompra";
				public static final String OBS_COMPRA             = "prd_obscompra";
				public static final String GRUPO_COMPRA           = "prd_grupocompra";
				public static final String UNID                   = "prd_unid";
				public static final String QTD_DOUBLE             = "prd_qtddouble";
				public static final String CODIGO                 = "prd_codigo";
				public static final String PERC_REPIQUE         = "prd_percrepique";
				public static final String SEM_REPIQUE         = "prd_semrepique";
				public static final String PRECO_VENDA            = "prd_precovenda";
				public static final String PRECO_DELIVERY         = "prd_precodelivery";
				public static final String PRECO_CUSTO            = "prd_precocusto";
				public static final String CUSTO_DIAS             = "prd_custodias";
				public static final String MARKUP                 = "prd_markup";
				public static final String ORDER                  = "prd_order";
				public static final String EXPIRA                 = "prd_expira";
				public static final String EXPIRA_DIAS            = "prd_expiradias";
				/**
				 * Holds tokens such as pN, -pN and gN that getSugestoes normalises and isSugestao
				 * and isPizzaMetade match.
				 */
				public static final String SUGESTOES              = "prd_sugestoes";
				/**
				 * Holds rules of the form '+xxx -yyy' that podeLocalizacao checks against the
				 * venda's localização.
				 */
				public static final String LOCALIZACAO            = "prd_localizacao";
				public static final String DISPONIVEL_ONLINE      = "prd_disponivelonline";
				public static final String OBS_AUTO               = "prd_obsautoatendimento";
				public static final String DESTAQUE               = "prd_destaque";
				public static final String CARDAPIO_ONLINE        = "prd_cardapioonline";
				public static final String ESTOQUE                = "prd_estoque";
				/**
				 * When VALIDA_VENDA is on, DISP_TURNO minus VENDA_TURNO is the quantity still
				 * sellable in the turn, both in getDisponibilidadeAgora and in the
				 * _disponibilidade alias of the SQL.
				 */
				public static final String DISP_TURNO             = "prd_disponibilidadeturno";
				public static final String VENDA_TURNO            = "prd_vendaturno";
				public static final String ESTOQUE_MINIMO         = "prd_estoqueminimo";
				public static final String ESTOQUE_OTIMO          = "prd_estoqueotimo";
				public static final String VALIDA_VENDA           = "prd_validaestoquevenda";
				public static final String SOLICITA_COMPRA        = "prd_solicitacompra";
				public static final String CONTROLA_ESTOQUE       = "prd_controlaestoque";
				public static final String NAO_IMPRIME_PRODUCAO   = "prd_naoimprimeproducao";
				public static final String AGRUPA_IMPRESSAO       = "prd_agrupaimpressao";
				public static final String NAO_DESMEMBRA          = "prd_naodesmembra";
				public static final String NAO_IMPRIME_FICHA      = "prd_naoimprimeficha";
				public static final String PEDIDO_MAXIMO          = "prd_pedidomaximo";
				public static final String ID_EXTERNO             = "prd_idexterno";
				public static final String ATIVO                  = "prd_ativo";
				public static final String DELIVERY               = "prd_delivery";
				public static final String BALANCA                = "prd_balanca";
				public static final String ENTREGA_IMEDIATA       = "prd_entregaimediata";
				public static final String COMPRA_7               = "prd_compra7";
				public static final String COMPRA_30              = "prd_compra30";
				public static final String COMPRA_180             = "prd_compra180";
				public static final String VENDA_7                = "prd_venda7";
				public static final String VENDA_30               = "prd_venda30";
				public static final String VENDA_180              = "prd_venda180";
				/**
				 * FRN_ULTIMO and FPR_ULTIMO, like the CAT_ and CC_ names below, lack the prd_
				 * prefix the other Produto columns use.
				 */
				public static final String FRN_ULTIMO             = "frn_ultimo";
				public static final String FPR_ULTIMO             = "fpr_ultimo";
				public static final String ULTIMA_COMPRA          = "prd_ultimacompra";
				public static final String ULTIMO_CUSTO           = "prd_ultimocustounitario";
				public static final String TEMPO_MAXIMO           = "prd_tempomaximo";
				public static final String CONTAGEM_DATA          = "prd_contagemdata";
				public static final String CONTAGEM_SALDO         = "prd_contagemsaldo";
				public static final String CONTAGEM_VENDAS        = "prd_contagemvendas";
				public static final String CONTAGEM_COMPRAS       = "prd_contagemcompras";
				/**
				 * Parsed by getOpcoesArray, with groups separated by '&' and the options inside a
				 * group by '|'.
				 */
				public static final String OPCOES                 = "prd_opcoes";
				public static final String OBS                    = "prd_observacoes";
				public static final String INSUMO                 = "prd_insumo";
				public static final String PRODUZIDO              = "prd_produzido";
				public static final String SERVICO                = "prd_servico";
				public static final String VENDA                  = "prd_venda";
				public static final String MINUTOS_ALERTA         = "prd_minutosalerta";
				public static final String NFe_EAN                = "prd_nfeean";
				public static final String NFe_NCM                = "prd_nfencm";
				public static final String NFe_CEST               = "prd_nfecest";
				public static final String NFe_ORIGEM             = "prd_nfeorigem";
				/**
				 * Read through Str.onlyDigits and padded by getNFeCSOSN, but compared as stored
				 * text by isGorjeta.
				 */
				public static final String NFe_CSOSN              = "prd_nfecsosn";
				public static final String NFe_ISSQN              = "prd_nfeissqn";
				public static final String NFe_ICMS               = "prd_nfeicms";
				public static final String NFe_CST_PIS_COFINS     = "prd_nfecstpiscofins";
				public static final String NFe_PIS                = "prd_nfepis";
				public static final String NFe_COFINS             = "prd_nfecofins";
				public static final String CAT_VENDA              = "cat_venda";
				public static final String CAT_COMPRA             = "cat_compra";
				/**
				 * setCCCompra, setCCGasto and setCCVenda write null instead of 0 into these
				 * columns.
				 */
				public static final String CC_COMPRA              = "cc_compra";
				public static final String CC_VENDA               = "cc_venda";
				public static final String CC_GASTO               = "cc_gasto";

				public static final String SEM_CUSTO_ESTOQUE       = "prd_semcustoestoque";
				public static final String CONTAGEM_EH_PERDA       = "prd_contagemehperda";
				public static final String ZERA_ESTOQUE_NA_COMPRA  = "prd_zeraestoquenacompra";

				/**
				 * Compared with the TIPO letters by isPizza and isBorda; setTipo passes a limit of
				 * 1 when storing it.
				 */
				public static final String TIPO                   = "prd_tipo";
				public static final String IMG                    = "prd_img";
				public static final String REQUISICAO             = "prd_requisicao";
				/**
				 * prd_horariodesconto and prd_horariocliente are parsed by GradeHorario in
				 * descontoHorario and isNoHorarioCliente.
				 */
				public static final String HORARIO_DESCONTO       = "prd_horariodesconto";
				public static final String HORARIO_CLIENTE        = "prd_horariocliente";
				public static final String HORARIO_GARCOM         = "prd_horariogarcom";
				public static final String ANTECEDENCIA_H         = "prd_antecedenciah";
				public static final String EMOJI                  = "prd_emoji";
				/**
				 * Any non-empty value marks the product as paused in isPausado.
				 */
				public static final String PAUSA                  = "prd_pausa";
				public static final String PONTUACAO1              = "prd_pontuacao1";
				public static final String PONTUACAO2              = "prd_pontuacao2";
				public static final String PONTUACAO3              = "prd_pontuacao3";
				public static final String TEM_FICHA              = "prd_temficha";
				/**
				 * Holds cardápio letters, optionally followed by "X:valor" price adjustments that
				 * setPrecoCardapio reads, with segments separated by '|'.
				 */
				public static final String CARDAPIO              = "prd_cardapio";
				/**
				 * None of these underscore names is a prd_ column; _INDISPONIVEL and
				 * _DISPONIBILIDADE match aliases computed by the SQL builders, and setIndisponvel
				 * writes _INDISPONIVEL in memory.
				 */
				public static final String FORA_DE_HORA_CLIENTE = "_foradehora";
				public static final String _INDISPONIVEL          = "_indisponivel";
				public static final String _DISPONIBILIDADE       = "_disponibilidade";
				/**
				 * The list starts and ends with a pipe, so a test of the form
				 * contains("|"+col+"|") matches whole names only: "|loc|" is not found inside
				 * "|loc_desc|".
				 */
				public static final String COLUNAS_LOCAL_E_GRUPO          = "|loc_desc|loc|grp|grp_desc|";
				/**
				 Colunas que podem ser editadas no cadastro de produtos.
				 */
				public static final String COLUNAS_EDITAVEIS = "|prd_desc|prd_voz|prd_desccompleta|prd_descproducao|prd_descdelivery|prd_desccompra|prd_obscompra|prd_grupocompra|prd_unid|prd_qtddouble|prd_tipo|prd_codigo|prd_percrepique|prd_precovenda|prd_precodelivery|prd_precocusto|prd_custodias|prd_markup|prd_order|prd_expiradias|prd_sugestoes|prd_localizacao|prd_pausa|prd_disponivelonline|prd_cardapioonline|prd_disponibilidadeturno|prd_estoqueminimo|prd_estoqueotimo|prd_validaestoquevenda|prd_controlaestoque|prd_contagemehperda|prd_zeraestoquenacompra|prd_idexterno|prd_expira|prd_semrepique|prd_naoimprimeproducao|prd_agrupaimpressao|prd_naoimprimeficha|prd_naodesmembra|prd_ativo|prd_delivery|prd_servico|prd_balanca|prd_entregaimediata|prd_tempomaximo|prd_opcoes|prd_observacoes|prd_insumo|prd_produzido|prd_venda|prd_nfeean|prd_nfencm|prd_nfecest|prd_nfeorigem|prd_nfecsosn|prd_nfeissqn|prd_nfeicms|prd_nfepis|prd_nfecofins|prd_nfecstpiscofins|prd_semcustoestoque|prd_img|prd_horariodesconto|prd_horariocliente|prd_horariogarcom|prd_antecedenciah|prd_emoji|prd_cardapio|grp|loc|prd_pontuacao1|prd_pontuacao2|prd_pontuacao3|";
				/**
				 Colunas que podem ser editadas por usuários não master.
				 */
				public static final String COLUNAS_EDITAVEIS_NAO_MASTER = "|prd_order|prd_disponibilidadeturno|prd_estoqueminimo|prd_estoqueotimo|prd_validaestoquevenda|prd_controlaestoque|prd_contagemehperda|prd_zeraestoquenacompra|prd_naoimprimeproducao|prd_agrupaimpressao|prd_naoimprimeficha|prd_naodesmembra|prd_ativo|prd_entregaimediata|prd_tempomaximo|prd_semcustoestoque|prd_horariodesconto|prd_horariocliente|prd_horariogarcom|prd_antecedenciah|prd_destaque|prd_disponivelonline|prd_sugestoes|prd_localizacao|prd_pausa|prd_cardapio|loc|prd_pontuacao1|prd_pontuacao2|prd_pontuacao3|";

				public static final int TAMANHO_DESC = 100;

		}
		// Builders of query text for the different sales channels. Every builder binds emp as its
		// first placeholder, and most return only rows with prd_venda and prd_ativo equal to 'S'.
		// They differ in which extra flag admits a product, in the price condition and in sort
		// order.
		public static class SQL {
				/**
				 * Returns the sale list of emp: active, sellable products that have a
				 * prd_precovenda and whose group is not marked grp_venda='N'. A product with no
				 * group passes, because ifnull reads the missing value as 'S'. The cardápio filter
				 * then narrows the list, so the caller binds only emp.
				 */
				public static final String PARA_VENDA(String cardapio) {
						// _indisponivel is 'S' only when stock validation is on and the turn
						// availability, null read as 0, is at or below the turn sales. For
						// example, 5 and 5 gives 'S', and 5 and 4 gives 'N'. _disponibilidade is
						// that difference, or 9999 when validation is off, the same sentinel
						// getDisponibilidadeAgora returns.
						String sql =
								"select "
														+ " p.prd, p.prd_desc\n"
											+", p.prd_produzido, p.prd_unid, p.prd_venda7"
											+"   ,p.prd_venda, p.prd_ativo, p.prd_precovenda, p.prd_precodelivery, p.prd_estoque, p.prd_tipo, p.prd_codigo, p.prd_order, p.prd_qtddouble"
														+"," +
														"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
														"p.prd_validaestoquevenda," +
														"p.prd_vendaturno,p.prd_estoque"
														+"   , p.prd_disponivelonline, p.prd_cardapioonline,p.prd_localizacao, p.prd_pausa "
														+",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah"
														+", p.prd_nfeean, p.prd_opcoes, p.prd_balanca, p.prd_desccompleta, p.prd_img, p.grp, p.loc, p.prd_emoji, p.prd_codigo "
                                                        +", p.prd_pedidomaximo\n "
									+", p.prd_cardapio\n"
														+",if(p.prd_validaestoquevenda='S' and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0)), 'S', 'N')" +
														" as _indisponivel"+
														",if(p.prd_validaestoquevenda='S', ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0),9999)" +
														" as _disponibilidade\n"
														+"       , g.*, l.*"
														+" from Produto p" +
											"   left join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
											"   left join Local l on l.emp=p.emp and l.loc=p.loc" +
											" where p.emp=?"+
									"   and p.prd_venda='S'"+
									"   and p.prd_ativo='S'"+
											"   and p.prd_precovenda is not null"+ //apenas produtos com preço de venda
											"   and ifnull(g.grp_venda,'S')!='N'"
								;
						// "+X" keeps only products whose prd_cardapio contains the letter X. The
						// pattern allows exactly one ASCII letter after the sign, and the text
						// placed in the LIKE comes from Str.onlyLetters(cardapio).
						if (cardapio.matches("\\+[A-Za-z]")) {
								// The LIKE uses % on both sides, so the letter may sit anywhere in
								// prd_cardapio, including inside an "X:valor" price segment.
								sql += " and p.prd_cardapio like '%"+ Str.onlyLetters(cardapio) +"%' ";
						} else if (cardapio.matches("[A-Za-z]")){
								// A bare letter such as "A" also admits products with a null
								// prd_cardapio, so products with no cardápio appear in every
								// single-letter menu.
								sql += " and (p.prd_cardapio is null or p.prd_cardapio like '%"+ Str.onlyLetters(cardapio) +"%') ";
						} else if (cardapio.matches("\\-[A-Za-z]")){
								// "-X" admits products whose prd_cardapio does not contain X. A
								// null prd_cardapio makes NOT LIKE yield null in SQL, so those
								// rows are left out here.
								sql += " and p.prd_cardapio not like '%"+ Str.onlyLetters(cardapio) +"%' ";
						} else if (cardapio.equals("*")){
								//todos
						} else {
								// An empty filter selects only products with no cardápio. Anything
								// else that reaches this branch, such as "AB" or "+1", throws
								// before a query string is returned.
								if (cardapio.isEmpty()){
										// "*" adds no condition at all, while "" restricts the
										// list to rows whose prd_cardapio is null.
										sql += " and p.prd_cardapio is null ";
								} else {
										throw new ToInterfaceException("Filtro de cardápio inválido: ["+cardapio+"]");
								}
						}
						// Products without prd_order sort after ordered ones through the 999999
						// fallback. Ties are broken by prd_venda7 and then prd_vendaturno, highest
						// first.
						sql += " order by ifnull(p.prd_order,999999), p.prd_venda7 desc, p.Prd_VendaTurno desc";
						return sql;
				}

				/**
				 * Produtos para venda no totem de autoatendimento
				 *
				 * @return
				 */
				public static final String PARA_VENDA_TOTEM() {
						// Unlike PARA_VENDA, a product whose prd_disponivelonline is not 'S' (null
						// read as 'N') is still returned but flagged _indisponivel='S'. The price
						// must be strictly positive, prd_cardapioonline must be 'S', and there is
						// no grp_venda check or cardápio filter. Here the no-validation sentinel
						// for _disponibilidade is 999. The ordering puts online products first,
						// then those with an image, then prd_order (missing read as 9999), then
						// the description.
						String sql=
								"select  p.prd, p.prd_desc, p.prd_unid, p.prd_precovenda, p.prd_order" +
												"   ,p.prd_venda, p.prd_ativo" +
												"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
												"   , p.prd_disponivelonline, p.prd_cardapioonline" +
												"   , p.prd_img, p.prd_opcoes" +
												"   ,p.prd_desccompleta, p.prd_obsautoatendimento, p.prd_destaque " +
												",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah" +
												",p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
												"p.prd_validaestoquevenda," +
												"p.prd_vendaturno,p.prd_estoque,p.prd_localizacao, p.prd_pausa " +
												", p.prd_venda7, p.prd_venda30" +
												"   ,if(ifnull(p.prd_disponivelonline,'N')='N'" +
												"      or (p.prd_validaestoquevenda='S' and ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0)), 'S', 'N')" +
												" as _indisponivel" +
												"   ,if(p.prd_validaestoquevenda='S'" +
												"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
												"           ,999" +
												"       ) as _disponibilidade"
												+", p.prd_emoji, p.prd_codigo "
												+", p.prd_cardapio\n"
												+ " , p.prd_pedidomaximo"
												+"       , l.*" +
												"       , g.*" +
												" FROM Produto p" +
												"     left outer join Local l on l.emp=p.emp and l.loc=p.loc" +
												"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
												" where p.emp=?" +
												"   and p.prd_venda='S'"+
												"   and p.prd_ativo='S'"+
												"   and p.prd_precovenda>0" +
												"   and p.prd_cardapioonline='S'"+
												" order by ifnull(p.prd_disponivelonline,'N') desc, if(p.prd_img is null,1,0), ifnull(p.prd_order,9999), p.prd_desc";

						return sql;
				}

				/**
				 *
				 * @param cardapio filtro de cardápio, como em PARA_VENDA
				 * @return
				 */
				public static final String PARA_VENDA_ONLINE(String cardapio) {
						// Admits a product when prd_cardapioonline or prd_disponivelonline is 'S'.
						// _indisponivel depends only on the turn counters, with a null
						// prd_validaestoquevenda read as 'N'. The no-validation sentinel is 999,
						// and the caller binds only emp.
						String sql = "" +
								"select p.emp, p.prd, p.prd_desc, p.prd_descdelivery, p.prd_desccompleta, p.prd_unid" +
												"   ,p.prd_venda, p.prd_ativo," +
												"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
												"p.prd_validaestoquevenda," +
												"p.prd_vendaturno,p.prd_estoque," +
												"p.prd_localizacao, p.prd_pausa " +
												",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah " +
												",p.prd_precodelivery ,p.prd_precovenda " +
												", p.prd_pedidomaximo " +
												", p.prd_order " +
												", p.prd_cardapio\n "+
												", p.prd_venda7, p.prd_venda30" +
												"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
												"   , p.prd_disponivelonline, p.prd_cardapioonline" +
												"   , p.prd_img, p.prd_opcoes" +
												"   ,p.prd_obsautoatendimento, p.prd_destaque, p.prd_sugestoes" +
												"   ,if( ifnull(p.prd_validaestoquevenda,'N')='S'" +
												" and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0))" +
												"       , 'S', 'N'"+
												"      ) as _indisponivel" +
												"   ,if(p.prd_validaestoquevenda='S'" +
												"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
												"           ,999" +
												"       ) as _disponibilidade"+
												", p.prd_emoji, p.prd_codigo"
												+"       , l.*" +
												"       , g.*" +
												" from Produto p" +
												"     left outer join Local l on l.emp=p.emp and l.loc=p.loc" +
												"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
												" where p.emp=?"+
												"   and p.prd_venda='S'"+
												"   and p.prd_ativo='S'"+
												"   and (p.prd_cardapioonline='S' or p.Prd_DisponivelOnLine='S')" +
												"   and p.prd_precovenda is not null"+ //apenas produtos com preço de venda
												"   and ifnull(g.grp_venda,'S')!='N'"+
												"";
						// The cardápio filter uses the same grammar as PARA_VENDA: "+X", "X",
						// "-X", "*" or an empty string.
						if (cardapio.matches("\\+[A-Za-z]")) {
								sql += " and p.prd_cardapio like '%"+ Str.onlyLetters(cardapio) +"%' ";
						} else if (cardapio.matches("[A-Za-z]")){
								sql += " and (p.prd_cardapio is null or p.prd_cardapio like '%"+ Str.onlyLetters(cardapio) +"%') ";
						} else if (cardapio.matches("\\-[A-Za-z]")){
								sql += " and p.prd_cardapio not like '%"+ Str.onlyLetters(cardapio) +"%' ";
						} else if (cardapio.equals("*")){
								//todos
						} else {
								// An empty filter limits the list to products with no
								// prd_cardapio. Unlike PARA_VENDA, any other unrecognised value
								// adds no condition and throws nothing, so every cardápio is
								// listed.
								if (cardapio.isEmpty()) {
										sql += " and p.prd_cardapio is null ";
								}
						}
						// Sorts by prd_order (missing read as 9999), then products with an image
						// before those without, then the description.
						sql+=" order by ifnull(p.prd_order,9999), if(p.prd_img is null,1,0), p.prd_desc";
						return sql;
				}
				/**
				 * Requires prd_delivery='S' and a price in either column: ifnull takes
				 * prd_precodelivery and falls back to prd_precovenda, so a product with only a
				 * sale price still qualifies. Both raw price columns are selected, so a caller can
				 * choose between them, for example with getPrecoDeliveryOuVenda, which treats 0 as
				 * absent.
				 */
				public static final String PARA_VENDA_DELIVERY() {
						String sql =
							"select "
										+ " p.emp, p.prd, p.prd_desc, p.prd_descdelivery, p.prd_desccompleta, p.prd_unid"
									+"   ,p.prd_venda, p.prd_ativo," +
									"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
									"p.prd_validaestoquevenda," +
									"p.prd_vendaturno,p.prd_estoque," +
									"p.prd_localizacao, p.prd_pausa " +
									",p.prd_precodelivery " +
									",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah " +
									",p.prd_precovenda , p.prd_order , p.prd_pedidomaximo " +
									", p.prd_venda7, p.prd_venda30 "+
									", p.prd_cardapio\n"+
								"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
									"   , p.prd_disponivelonline, p.prd_cardapioonline" +
									"   , p.prd_img, p.prd_opcoes" +
									"   ,p.prd_obsautoatendimento, p.prd_destaque, p.prd_sugestoes" +
									"   ,if( ifnull(p.prd_validaestoquevenda,'N')='S'" +
									" and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0))" +
									"       , 'S', 'N'"+
									"      ) as _indisponivel" +
									"   ,if(p.prd_validaestoquevenda='S'" +
									"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
									"           ,999" +
									"       ) as _disponibilidade"+
									", p.prd_emoji, p.prd_codigo"
									+"       , l.*" +
									"       , g.*" +
									" from Produto p" +
									"     left outer join Local l on l.emp=p.emp and l.loc=p.loc" +
									"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
									" where p.emp=?"+
									"   and p.prd_venda='S'"+
									"   and p.prd_ativo='S'"+
									"   and p.prd_delivery='S'" + //apenas os produtos de delivery
									"   and ifnull(p.prd_precodelivery,p.prd_precovenda) is not null"+ //apenas produtos com preço
									"   and ifnull(g.grp_venda,'S')!='N'"
								;
						// Unlike the group, destaque and top variants, prd_order is the first sort
						// key here and the image test only breaks ties.
						sql += " order by ifnull(p.prd_order,9999), if(p.prd_img is null,1,0), p.prd_desc";
						return sql;
				}
				/**
				 * Binds emp and then grp. The prd_precovenda returned here already holds the
				 * delivery price when one exists, because the ifnull result is aliased to that
				 * name and prd_precodelivery itself is not selected. Products with an image sort
				 * first.
				 */
				public static final String PARA_VENDA_DELIVERY_GRP() {
						return "select p.emp, p.prd, p.prd_desc, p.prd_descdelivery, p.prd_desccompleta, p.prd_unid"
								+"   ,p.prd_venda, p.prd_ativo," +
								"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
								"p.prd_validaestoquevenda," +
								"p.prd_vendaturno,p.prd_estoque," +
								"p.prd_localizacao, p.prd_pausa " +
								", ifnull(p.prd_precodelivery,p.prd_precovenda) as prd_precovenda " +
								", p.prd_order " +
								", p.prd_pedidomaximo " +
								",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah " +
								", p.prd_venda7, p.prd_venda30"+
								"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
								"   , p.prd_disponivelonline, p.prd_cardapioonline" +
								"   , p.prd_img, p.prd_opcoes" +
								"   ,p.prd_obsautoatendimento, p.prd_destaque, p.prd_sugestoes " +
								", p.prd_cardapio\n"+
								"   ,if( ifnull(p.prd_validaestoquevenda,'N')='S'" +
								" and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0))" +
								"       , 'S', 'N'"+
								"      ) as _indisponivel" +
								"   ,if(p.prd_validaestoquevenda='S'" +
								"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
								"           ,999" +
								"       ) as _disponibilidade"+
								", p.prd_emoji, p.prd_codigo"
								+"       , l.*" +
								"       , g.*" +
								" from Produto p" +
								"     left outer join Local l on l.emp=p.emp and l.loc=p.loc"  +
								"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
								" where p.emp=? and p.grp=?"+
								"   and p.prd_venda='S'"+
								"   and p.prd_ativo='S'" +
								"   and p.prd_delivery='S'" +
								"        and ifnull(p.prd_precodelivery,p.prd_precovenda) is not null"+ //apenas produtos com preço
								"   and ifnull(g.grp_venda,'S')!='N'"+
								" order by if(p.prd_img is null,1,0), ifnull(p.prd_order,9999), p.prd_desc";
				}

				/**
				 * trazendo produtos com destaque=S
				 * @return
				 */
				public static final String PARA_VENDA_DELIVERY_DESTAQUE() {
						// Same columns and price aliasing as PARA_VENDA_DELIVERY_GRP, but across
						// all groups of emp and limited to prd_destaque='S'. Only emp is bound.
						return "select p.emp, p.prd, p.prd_desc, p.prd_descdelivery, p.prd_desccompleta, p.prd_unid"
								+"   ,p.prd_venda, p.prd_ativo," +
								"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
								"p.prd_validaestoquevenda," +
								"p.prd_vendaturno,p.prd_estoque," +
								"p.prd_localizacao, p.prd_pausa " +
								", ifnull(p.prd_precodelivery,p.prd_precovenda) as prd_precovenda " +
								", p.prd_order " +
								", p.prd_pedidomaximo " +
								",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah " +
								", p.prd_venda7, p.prd_venda30"+
								"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
								"   , p.prd_disponivelonline, p.prd_cardapioonline" +
								"   , p.prd_img, p.prd_opcoes" +
								"   ,p.prd_obsautoatendimento, p.prd_destaque, p.prd_sugestoes" +
								"   ,if( ifnull(p.prd_validaestoquevenda,'N')='S'" +
								" and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0))" +
								"       , 'S', 'N'"+
								"      ) as _indisponivel" +
								"   ,if(p.prd_validaestoquevenda='S'" +
								"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
								"           ,999" +
								"       ) as _disponibilidade"+
								", p.prd_emoji, p.prd_codigo "+
								", p.prd_cardapio\n"+
								"       , l.*" +
								"       , g.*" +
								" from Produto p" +
								"     left outer join Local l on l.emp=p.emp and l.loc=p.loc"  +
								"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
								" where p.emp=?"+
								"   and p.prd_venda='S'"+
								"   and p.prd_ativo='S'" +
									"   and p.prd_destaque='S'" +
								"   and p.prd_delivery='S'" +
								"        and ifnull(p.prd_precodelivery,p.prd_precovenda) is not null"+ //apenas produtos com preço
								"   and ifnull(g.grp_venda,'S')!='N'"+
								" order by if(p.prd_img is null,1,0), ifnull(p.prd_order,9999), p.prd_desc";
						}
				/**
				 * Ranks delivery products by prd_venda7 first and binds the row count as the
				 * second placeholder after emp. For example, binding emp and then 8 returns at
				 * most eight products.
				 */
				public static final String PARA_VENDA_DELIVERY_TOP() {
						return "select p.emp, p.prd, p.prd_desc, p.prd_descdelivery, p.prd_desccompleta, p.prd_unid"
								+"   ,p.prd_venda, p.prd_ativo," +
								"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
								"p.prd_validaestoquevenda," +
								"p.prd_vendaturno,p.prd_estoque," +
								"p.prd_localizacao, p.prd_pausa " +
								", ifnull(p.prd_precodelivery,p.prd_precovenda) as prd_precovenda " +
								", p.prd_order " +
								", p.prd_pedidomaximo " +
								",p.Prd_HorarioDesconto, p.prd_horariogarcom, p.prd_horariocliente,p.prd_antecedenciah " +
								", p.prd_venda7, p.prd_venda30"+
								"   ,p.prd_qtddouble, p.prd_horariocliente, p.prd_antecedenciah, p.prd_tipo" +
								"   , p.prd_disponivelonline, p.prd_cardapioonline" +
								"   , p.prd_img, p.prd_opcoes" +
								"   ,p.prd_obsautoatendimento, p.prd_destaque, p.prd_sugestoes" +
								"   ,if( ifnull(p.prd_validaestoquevenda,'N')='S'" +
								" and (ifnull(p.prd_disponibilidadeturno,0)<=ifnull(p.prd_vendaturno,0))" +
								"       , 'S', 'N'"+
								"      ) as _indisponivel" +
								"   ,if(p.prd_validaestoquevenda='S'" +
								"           ,ifnull(p.prd_disponibilidadeturno,0)-ifnull(p.prd_vendaturno,0)" +
								"           ,999" +
								"       ) as _disponibilidade"+
								", p.prd_emoji, p.prd_codigo "+
								", p.prd_cardapio\n"+
								"       , l.*" +
								"       , g.*" +
								" from Produto p" +
								"     left outer join Local l on l.emp=p.emp and l.loc=p.loc"  +
								"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
								" where p.emp=?"+
								"   and p.prd_venda='S'"+
								"   and p.prd_ativo='S'" +
								"   and p.prd_delivery='S'" +
								"        and ifnull(p.prd_precodelivery,p.prd_precovenda) is not null"+ //apenas produtos com preço
								"   and ifnull(g.grp_venda,'S')!='N'"+
								" order by p.prd_venda7 desc, if(p.prd_img is null,1,0), ifnull(p.prd_order,9999), p.prd_desc" +
								" limit ?";
				}
				/**
				 * Lists every active product of emp whether it is sellable or not, since prd_venda
				 * is selected but not filtered. It also returns prd_insumo and prd_balanca, and it
				 * has no price condition and no ordering.
				 */
				public static final String PARA_GASTO() {
						String sql =
								"select"
														+ " p.prd, p.prd_desc"
														+ "   ,p.prd_venda, p.prd_ativo," +
														"p.prd_validaestoquevenda, p.prd_disponibilidadeturno," +
														"p.prd_validaestoquevenda," +
														"p.prd_vendaturno,p.prd_estoque," +
														"p.prd_localizacao, p.prd_pausa" +
														", p.prd_insumo, p.prd_unid, p.prd_order, p.prd_qtddouble, p.prd_balanca, p.grp, p.loc, p.prd_emoji, p.prd_codigo"
														+"       , l.*" +
														"       , g.*" +
														" from Produto p"
														+"     left outer join Local l on l.emp=p.emp and l.loc=p.loc"
														+"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp"
														+ " where p.emp=?"+
														"   and p.prd_ativo='S'"
								;
						return sql;
				}
				/**
				 * Returns every product of emp, active or not, with all Produto columns plus the
				 * joined Local and GrupoProduto columns.
				 */
				public static final String PARA_CADASTRO() {
						String sql = "" +
								"select  p.*" +
								"       , l.*" +
								"       , g.*" +
								" from Produto p" +
								"     left outer join Local l on l.emp=p.emp and l.loc=p.loc" +
								"    left outer join GrupoProduto g on g.emp=p.emp and g.grp=p.grp" +
								" where p.emp=?";

						return sql;
				}
				/**
				 * Últimos produtos pedidos na venda (até 10); parâmetros: emp, vd.
				 */
				public static String A_REPETIR(){
					// The inner query keeps, for each product, the highest itm among the venda's
					// items that are not cancelled or transferred. It takes the ten highest, and
					// the outer join reloads the full Produto rows. For example, items 3, 7 and 9
					// of one product count once, ranked as 9.
					String out = "";
					out += "select p.* from ( select p.emp, p.prd, max(vi.itm) as itm ";
					out += "from VendaItem vi ";
					out += "  join Produto p on vi.emp=p.emp and vi.prd=p.prd\n";
					out += " where vi.emp=? and vi.vd=?\n";
					// The status constant is spliced in as text after "not in", so it has to be a
					// parenthesised SQL list.
					out += "   and vi.itm_status not in " + VendaItem.STATUSES.SQL.IN_CANCELADO_OU_TRANSFERIDO;
					out += "   and p.prd_venda='S'";
					out += "   and p.prd_ativo='S'";
					// The admission rules match PARA_VENDA_TOTEM: the price must be strictly
					// positive and prd_cardapioonline must be 'S'.
					out += "   and p.prd_precovenda>0";
					out += "   and p.prd_cardapioonline='S'";
					out += "   and vi.itm_status not in "+ VendaItem.STATUSES.SQL.IN_CANCELADO_OU_TRANSFERIDO;
					out += " group by p.emp, p.prd";
					// The limit applies after grouping, so the result holds up to ten distinct
					// products, not ten items.
					out += " order by itm desc limit 10";
					out += " ) x";
					out += " join Produto p on p.emp=x.emp and p.prd=x.prd";
					// The outer query sorts again, because a join does not keep the row order of a
					// derived table.
					out += " order by x.itm desc";
					return out;
				}
		}
		// Pipe-delimited column lists grouped by how a value is treated: digits only, never null,
		// numeric, or S/N flag.
		public static class X {
				public static final String COLUNAS_ONLY_DIGIT    = "|prd_nfecest|prd_nfencm||prd_nfecsosn||prd_nfeorigem|";
				public static final String COLUNAS_NAO_NULL = "|prd_desc|";
				public static final String COLUNAS_DOUBLE = "|prd_precovenda|prd_precodelivery|prd_precocusto|prd_markup|prd_percrepique|prd_estoque|prd_order|prd_ultimocustounitario|prd_nfeicms|prd_nfepis|prd_nfecofins|prd_estoqueminimo|prd_estoqueotimo|prd_disponibilidadeturno|";
				public static final String COLUNAS_BOOLEAN = "|prd_ativo|prd_venda|prd_expira|prd_insumo|prd_produzido|prd_qtddouble|prd_semcustoestoque|prd_naoimprimeproducao|prd_naoimprimeficha|prd_agrupaimpressao|prd_naodesmembra|prd_balanca|prd_cardapioonline|prd_controlaestoque|prd_delivery|prd_entregaimediata|prd_disponivelonline|prd_validaestoquevenda|prd_contagemehperda|prd_servico|prd_zeraestoquenacompra|";
		}
		/**
		 Tipos de produto usados na montagem de pizzas.
		 */
		public static class TIPO {
				/**Tamanhos de pizza: P, M, G, X*/
				public static final String PIZZAS = "PMGX";
				public static final String PIZZA_P = "P";
				public static final String PIZZA_M = "M";
				public static final String PIZZA_G = "G";
				public static final String PIZZA_X = "X";
				/**
				 * B and S are not in PIZZAS, so isPizza is false for borda and massa products;
				 * isBorda tests for B alone.
				 */
				public static final String PIZZA_BORDA = "B";
				public static final String PIZZA_MASSA = "S";
		}

		public String getDesc() {
				return getString(F.DESC);
		}
		public String getDescCompleta() {
				return getString(F.DESC_COMPLETA);
		}
		public String getDescProducao() {
				return getString(F.DESC_PRODUCAO);
		}
		public String getDescCompra() {
				return getString(F.DESC_COMPRA);
		}
		public String getDescDelivery() {
				String result=
				getString(F.DESC_DELIVERY);
				return result;
		}
		// Falls back to prd_desc when prd_descdelivery is empty, whereas getDescDelivery returns
		// the delivery text as stored.
		public String getDescDeliveryOuPrincipal() {
				String result=
				getString(F.DESC_DELIVERY);
				if (result.isEmpty()) return getDesc();
				return result;
		}
		public String getObsCompra() {
				return getString(F.OBS_COMPRA);
		}

		public String getGrupoCompra() {
				return getString(F.GRUPO_COMPRA);
		}
		public String getCodigo() {
				return getString(F.CODIGO);
		}

		public String getIdExterno() {
				return getString(F.ID_EXTERNO);
		}

		// Leaves every column unset, key included; setEmp and setPrd can fill the key afterwards.
		public Produto(){

		}
		// Writes both key columns and then calls clearChanged, in the same order as the other
		// keyed constructors.
		public Produto(int emp,int prd){
				this.setEmp(emp).setPrd(prd);
				this.clearChanged();
		}
		public Produto(int emp){
				this.setEmp(emp);
				this.clearChanged();
		}
		// Copies only emp and prd from the given row; none of its other columns are brought over.
		public Produto(Entity e){
				this.setEmp(e.getInt("emp"));
				this.setPrd(e.getInt("prd"));
				this.clearChanged();
		}
		public Produto setEmp(int emp) {
				this.set0IsNull("emp", emp);
				return this;
		}
		public Produto setPrd(int prd) {
				return this.set0IsNull(F.PRD, prd);
		}
		public Produto setDesc(String s) {
				return this.setEmptyIsNull(F.DESC, s, 60);
		}
		public Produto setDescCompleta(String s) {
				return this.setEmptyIsNull(F.DESC_COMPLETA, s, 250);
		}
		public Produto setDescProducao(String s) {
				return this.setEmptyIsNull(F.DESC_PRODUCAO, s, 100);
		}
		public Produto setDescCompra(String s) {
				return this.setEmptyIsNull(F.DESC_COMPRA, s, 100);
		}
		public Produto setDescDelivery(String s) {
				return this.setEmptyIsNull(F.DESC_DELIVERY, s);
		}
		public Produto setObsCompra(String s) {

				return this.setEmptyIsNull(F.OBS_COMPRA, s);
		}
		public Produto setGrupoCompra(String s) {

				return this.setEmptyIsNull(F.GRUPO_COMPRA, s);
		}
		// Accepts text that carries the code after a '#': only the first space-delimited word
		// after the '#' is kept, and then Str.onlyDigits is applied and a limit of 8 is passed.
		// For example, "Carnes #0201.10.00 bovinas" is cut to "0201.10.00" before the digit step.
		// s must not be null, because indexOf is called on it.
		public Produto setNFeNCM(String s) {
				if (s.indexOf('#')!=-1){
						s = s.substring(s.indexOf('#') +1).trim();
						if (s.indexOf(' ') != -1) {
								s = s.substring(0, s.indexOf(' '));
						}
				}
				s= Str.onlyDigits(s);
				this.setEmptyIsNull(F.NFe_NCM, s, 8);
				return this;
		}
		// Stored as given; getNFeEAN applies Str.onlyDigits only when the value is read.
		public Produto setNFeEAN(String s) {
				this.setEmptyIsNull(F.NFe_EAN, s);
				return this;
		}
		public Produto setNFeCSOSN(String s) {
				// An empty value skips Str.onlyDigits and goes to setEmptyIsNull unchanged.
				if (! s.isEmpty()) s = Str.onlyDigits(s);
				this.setEmptyIsNull(F.NFe_CSOSN, s);
				return this;
		}
		public Produto setNFeISSQN(String s) {

				return this.setEmptyIsNull(F.NFe_ISSQN, s);
		}
		public Produto setNFeCSTPisCofins(String s) {
				if (! s.isEmpty()) s = Str.onlyDigits(s);
				return this.setEmptyIsNull(F.NFe_CST_PIS_COFINS, s);
		}
		public Produto setNFeOrigem(String s) {
				if (! s.isEmpty()) s = Str.onlyDigits(s);
				this.setEmptyIsNull(F.NFe_ORIGEM, s);
				return this;
		}
		// Same '#' handling as setNFeNCM, but with a limit of 7. For example, "Item #1700100 x"
		// keeps "1700100".
		public Produto setNFeCEST(String s) {
				if (s.indexOf('#')!=-1){
						s = s.substring(s.indexOf('#') +1).trim();
						if (s.indexOf(' ') != -1) {
								s = s.substring(0, s.indexOf(' '));
						}
				}
				s = Str.onlyDigits(s);
				this.setEmptyIsNull(F.NFe_CEST, s, 7);
				return this;
		}
		public Produto setAtivo(boolean b) {
				this.set(F.ATIVO, b);
				return this;
		}
		// Null and 0 are both stored as null, so the product falls to the ifnull sort fallbacks of
		// the SQL (999999 or 9999). The null check comes first, so unboxing d for the comparison
		// with 0 cannot throw.
		public Produto setOrdem(Double d) {
				if (d==null || d==0) d=null;
				return this.set(F.ORDER, d);
		}


		public Produto setQtdDouble(boolean d) {
				this.set(F.QTD_DOUBLE,d);
				return this;
		}
		public Produto setUnid(String s) {
				this.set(F.UNID,s);
				return this;
		}
		public Produto setCodigo(String s) {
				this.setEmptyIsNull(F.CODIGO, s);
				return this;
		}
		public Produto setIdExterno(String s) {
				this.setEmptyIsNull(F.ID_EXTERNO, s);
				return this;
		}
		public Produto setPrecoVenda(Double d) {
				this.set(F.PRECO_VENDA,d);
				return this;
		}
		// Goes through set0IsNull, unlike setPrecoVenda, which uses plain set.
		public Produto setPrecoDelivery(Double d) {
				this.set0IsNull(F.PRECO_DELIVERY,d);
				return this;
		}
		public Produto setPrecoCusto(Double d) {
				this.set0IsNull(F.PRECO_CUSTO,d);
				return this;
		}
		public Produto setEstoque(Double d) {
				this.set(F.ESTOQUE,d);
				return this;
		}
		public Produto setPercRepique(Double d) {
				this.set(F.PERC_REPIQUE,d);
				return this;
		}
		public Produto setMarkup(Double d) {
				this.set(F.MARKUP,d);
				return this;
		}
		public Produto setGrp(int grp) {
				this.set0IsNull("grp",grp);
				return this;
		}
		public Produto setLoc(int loc) {
				this.set0IsNull("loc",loc);
				return this;
		}
		public Produto setVenda(boolean b) {
				this.set(F.VENDA,b);
				return this;
		}
		public Produto setProduzido(boolean b) {
				this.set(F.PRODUZIDO, b);
				return this;
		}

		public Produto setDelivery(boolean b) {
				return this.set(F.DELIVERY, b);
		}
		public Produto setServico(boolean b) {
				return this.set(F.SERVICO, b);
		}
		public Produto setOnline(boolean b) {
				return this.set(F.DISPONIVEL_ONLINE, b);
		}
		public Produto setCardapio(boolean b) {
				return this.set(F.CARDAPIO_ONLINE, b);
		}
		public Produto setBalanca(boolean b) {
				return this.set(F.BALANCA, b);
		}
		public Produto setEntregaImediata(boolean b) {
				return this.set(F.ENTREGA_IMEDIATA, b);
		}

		public Produto setControlaEstoque(boolean b) {
				return this.set(F.CONTROLA_ESTOQUE, b);
		}
		public Produto setSemCustoEstoque(boolean b) {
				return this.set(F.SEM_CUSTO_ESTOQUE, b);
		}
		public Produto setValidaEstoqueNaVenda(boolean b) {
				return this.set(F.VALIDA_VENDA, b);
		}
		public double getPrecoVenda(){
				return this.getDouble(F.PRECO_VENDA);
		}
		public double getPrecoDelivery(){
				return this.getDouble(F.PRECO_DELIVERY);
		}
		//preço de delivery ou, se não houver, o de venda
		public double getPrecoDeliveryOuVenda(){
				double result=this.getPrecoDelivery();
				if (result != 0) return result;
				return this.getPrecoVenda();
		}
		public double getPrecoCusto(){
				return this.getDouble(F.PRECO_CUSTO);
		}
		public Integer getCustoDias(){
				return this.getInteger(F.CUSTO_DIAS);
		}

		public Produto setCustoDias(Integer i) {
				return this.set(F.CUSTO_DIAS,i);
		}
		public int getPrd(){
				return this.getInt(F.PRD);
		}
		public boolean isVenda(){
				return this.getBoolean(F.VENDA);
		}
		public boolean isProduzido(){
				return this.getBoolean(F.PRODUZIDO);
		}
		public boolean isDisponivelOnline(){
				return this.getBoolean(F.DISPONIVEL_ONLINE);
		}
		public boolean isCardapio(){
				return this.getBoolean(F.CARDAPIO_ONLINE);
		}
		public int getGrp(){
				return this.getInt("grp");
		}
		public int getLoc(){
				return this.getInt("loc");
		}
		public String getUnid(){
				return this.getString(F.UNID);
		}
		public int getEmp(){
				return this.getInt("emp");
		}
		public boolean isQtdDouble(){
				return this.getBoolean(F.QTD_DOUBLE);
		}
		public boolean isAtivo(){
				return this.getBoolean(F.ATIVO);
		}
		public Double getMarkup(){
				return this.getDoubleObject(F.MARKUP);
		}

		public String getNFeNCM() {
				return Str.onlyDigits(this.getString(F.NFe_NCM));
		}
		public String getNFeEAN() {
				return Str.onlyDigits(this.getString(F.NFe_EAN));
		}
		public String getNFeCEST() {
				String s = this.getString(F.NFe_CEST);
				return Str.onlyDigits(s);
		}
		public String getNFeISSQN() {
				return this.getString(F.NFe_ISSQN);
		}
		public String getNFeCSOSN() {
				String s = Str.onlyDigits(this.getString(F.NFe_CSOSN));
				// A single-digit result is padded to two digits: "0" becomes "00", while "102"
				// stays as it is. isSubstituicaoTributaria compares this padded form.
				if (s.length()==1) s="0"+s;
				return s;
		}
		public double getNFeICMS() {
				return this.getDouble(F.NFe_ICMS);
		}
		public double getNFePIS() {
				return this.getDouble(F.NFe_PIS);
		}
		public double getNFeCOFINS() {
				return this.getDouble(F.NFe_COFINS);
		}
		public String getNFeOrigem() {
				String result = Str.onlyDigits(this.getString(F.NFe_ORIGEM));
				// An empty origin is reported as "0" instead of an empty string.
				if (result.isEmpty()) result="0";
				return result;
		}
		// Compares the padded CSOSN with 10, 60 and 500 using pipe delimiters, so "100" and "1" do
		// not match. An empty code produces "||", which is not in the list.
		public boolean isSubstituicaoTributaria(){
				String s = getNFeCSOSN();
				return ("|10|60|500|").contains("|"+s+"|");
		}
		// 0 is stored as null instead of as a number; the same rule applies in setCCGasto and
		// setCCVenda.
		public Produto setCCCompra(int cc) {
				if (cc==0) this.set(F.CC_COMPRA, null);
				else this.set(F.CC_COMPRA, cc);
				return this;
		}
		public Produto setCCGasto(int cc) {
				if (cc==0) this.set(F.CC_GASTO, null);
				else this.set(F.CC_GASTO, cc);
				return this;
		}

		public Produto setCCVenda(int cc) {
				if (cc==0) this.set(F.CC_VENDA, null);
				else this.set(F.CC_VENDA, cc);
				return this;
		}

		public double getDisponibilidadeTurno(){
				return this.getDouble(F.DISP_TURNO);
		}
		public double getVendaTurno(){
				return this.getDouble(F.VENDA_TURNO);
		}
		public boolean isValidaEstoqueNaVenda(){
				return this.getBoolean(F.VALIDA_VENDA);
		}
		public boolean isDelivery(){
				return this.getBoolean(F.DELIVERY);
		}
		public boolean isServico(){
				return this.getBoolean(F.SERVICO);
		}
		public boolean isEntregaImediata(){
				return this.getBoolean(F.ENTREGA_IMEDIATA);
		}

		public boolean isBalanca(){
				return this.getBoolean(F.BALANCA);
		}

		public boolean isControlaEstoque(){
				return this.getBoolean(F.CONTROLA_ESTOQUE);
		}

		public boolean isSemCustoEstoque(){
				return this.getBoolean(F.SEM_CUSTO_ESTOQUE);
		}
		public boolean isZeraEstoqueNaCompra(){
				return this.getBoolean(F.ZERA_ESTOQUE_NA_COMPRA);
		}

		public boolean isContagemPerda(){
				return this.getBoolean(F.CONTAGEM_EH_PERDA);
		}
		public Produto setEstoqueMinimo(double x) {
				return this.set(F.ESTOQUE_MINIMO, x);
		}
		public Produto setEstoqueOtimo(double x) {
				return set(F.ESTOQUE_OTIMO, x);
		}
		public Produto setDisponibilidadeTurno(double disp) {
				return set(F.DISP_TURNO, disp);
		}
		public Produto setDispTurnoNull(){
				return set(F.DISP_TURNO, null);
		}

		public String getHorarioCliente() {
				return this.getString(F.HORARIO_CLIENTE);
		}


		public String getHorarioDesconto() {
				return this.getString(F.HORARIO_DESCONTO);
		}
		public String getHorarioGarcom() {
				return this.getString(F.HORARIO_GARCOM);
		}

		public Produto setRequisicao(String req) {
				return this.setEmptyIsNull(F.REQUISICAO, req);
		}

		public double getEstoqueMinimo() {
				return this.getDouble(F.ESTOQUE_MINIMO);
		}
		public double getEstoqueOtimo(){
				return this.getDouble(F.ESTOQUE_OTIMO);
		}

		// Groups option items in memory. The item's texto defaults to its prd_desc and its grupo
		// to that texto. The item is appended to a list kept under "__"+grupo, and grupo is added
		// once to the ordered list under "pit_opcao". For example, two items of grupo "Molho" and
		// one with no grupo and texto "Gelo" give "__Molho" with 2 items, "__Gelo" with 1, and
		// pit_opcao [Molho, Gelo].
		public Produto setItemOpcional(ProdutoItem pi) {
				String grupo = pi.getOpcaoGrupo();
				String texto = pi.getOpcaoTexto();
				if (texto.isEmpty()) texto = pi.getString(F.DESC);
				if (grupo.isEmpty()) grupo = texto;
				// The defaulted texto is written back into pi, so the item itself carries the
				// label it was grouped under.
				pi.setOpcaoTexto(texto);
				@SuppressWarnings("unchecked") List<ProdutoItem> list =
						(List<ProdutoItem>) get("__" + grupo);
				// The list is created on first use. Later calls get the same list object back from
				// the entity and add to it without another set.
				if (list == null) {
						list = new ArrayList<ProdutoItem>();
						set("__" + grupo, list);
				}
				list.add(pi);

				@SuppressWarnings("unchecked")
				List<String> opcoes = (List<String>) get("pit_opcao");
				if (opcoes == null) {
						opcoes = new ArrayList<String>();
						set("pit_opcao", opcoes);
				}
				// The contains check keeps pit_opcao free of duplicates while preserving the order
				// in which groups were first seen.
				if (!opcoes.contains(grupo)) opcoes.add(grupo);
				return this;
		}
		public String getOpcoes(){
				return this.getString(F.OPCOES);
		}

		public Produto setOpcoes(String opcoes) {
				return this.set(F.OPCOES,opcoes);
		}

		public Produto setNFeICMS(double v) {
				return set0IsNull(F.NFe_ICMS, v);
		}
		public Produto setNFePIS(double v) {
				return set0IsNull(F.NFe_PIS, v);
		}
		public Produto setNFeCOFINS(double v) {
				return set0IsNull(F.NFe_COFINS, v);
		}

		public String getNFeCSTPisCofins() {
				String s = Str.onlyDigits(this.getString(F.NFe_CST_PIS_COFINS));
				// A single digit is padded only when getInt of the column is above 0. For example,
				// "7" becomes "07", while a value read as 0 keeps one digit.
				if (s.length()==1 && getInt(F.NFe_CST_PIS_COFINS)>0) s="0"+s;

				return s;
		}

		public double getCompra180() {
				return this.getDouble(F.COMPRA_180);
		}

		public double getCompra30() {
				return this.getDouble(F.COMPRA_30);
		}

		public double getCompra7() {
				return this.getDouble(F.COMPRA_7);
		}

		public double getVenda180() {
				return this.getDouble(F.VENDA_180);
		}
		public double getVenda30() {
				return this.getDouble(F.VENDA_30);
		}

		public double getVenda7() {
				return this.getDouble(F.VENDA_7);
		}

		public java.util.Date getUltimaCompra() {
				return this.getDate(F.ULTIMA_COMPRA);
		}
		public java.util.Date getUltimaContagem(){
				return this.getDate(F.CONTAGEM_DATA);
		}
		public String getRequisicao() {
				return this.getString(F.REQUISICAO);
		}

		public boolean isSemRepique() {
				return this.getBoolean(F.SEM_REPIQUE);
		}

		public Produto setSemRepique(boolean b) {
				return this.set(F.SEM_REPIQUE,b);
		}
		public Produto setHorarioDesconto(String s) {
				return this.setEmptyIsNull(F.HORARIO_DESCONTO, s);
		}
		public Produto setHorarioCliente(String s) {
				return this.setEmptyIsNull(F.HORARIO_CLIENTE, s);
		}

		public Produto setHorarioGarcom(String s) {
				return this.setEmptyIsNull(F.HORARIO_GARCOM, s);
		}

		public double getEstoque() {
				return this.getDouble(F.ESTOQUE);
		}

		public String getVoz() {
				return getString(F.VOZ);
		}
		public Produto setVoz(String s) {
				return this.setEmptyIsNull(F.VOZ,s,200);
		}

		public boolean isNaoImprimeEmProducao() {
				return this.getBoolean(F.NAO_IMPRIME_PRODUCAO);
		}

		public boolean isNaoImprimeFicha() {
				return this.getBooleanWithDefault(false, F.NAO_IMPRIME_FICHA);
		}

		public boolean isNaoDesmembra() {
				return this.getBooleanWithDefault(false, F.NAO_DESMEMBRA);
		}

		public boolean isAgrupaImpressao(){
				return this.getBoolean(F.AGRUPA_IMPRESSAO);
		}
		public Produto setNaoImprimeEmProducao(boolean b) {
				return this.set(F.NAO_IMPRIME_PRODUCAO, b);
		}
		public Produto setNaoImprimeFicha(boolean b) {
				return this.set(F.NAO_IMPRIME_FICHA, b);
		}
		public Produto setNaoDesmembra(boolean b) {
				return this.set(F.NAO_DESMEMBRA, b);
		}
		public Produto setAgrupaImpressao(boolean b) {
				return this.set(F.AGRUPA_IMPRESSAO, b);
		}

		public Produto setTipo(String t) {
				return this.setEmptyIsNull(F.TIPO,t,1);
		}
		public String getTipo() {
				return this.getString(F.TIPO);
		}
		public String getImg() {
				return this.getString(F.IMG);
		}
		public Produto setImg(String img) {
				return this.setEmptyIsNull(F.IMG,img, 250);
		}

		public Produto setContagemEhPerda(boolean contagemPerda) {
				return this.set(F.CONTAGEM_EH_PERDA, contagemPerda);
		}

		public Produto setZeraEstoqueNaCompra(boolean b) {
				return this.set(F.ZERA_ESTOQUE_NA_COMPRA, b);
		}
		public String getObs() {
				return getString(F.OBS);
		}
		public Produto setObs(String s) {
				return setEmptyIsNull(F.OBS, s, 500);
		}
		public Produto setMinutosAlerta(int i) {
				return this.set0IsNull(F.MINUTOS_ALERTA, i);
		}
		public int getMinutosAlerta() {
				return getInt(F.MINUTOS_ALERTA);
		}

		public String getDestaque() {
				return getString(F.DESTAQUE);
		}

		// Works on any row from the SQL above. A set _indisponivel flag rules the product out at
		// once. Otherwise the product fails only when stock validation is on and the turn's
		// remaining quantity is below qtd. For example, availability 10, sales 8 and qtd 3 give 2
		// < 3, so false, while qtd 2 passes.
		public static boolean isDisponivel(Entity p, double qtd) {
				if (p.getBoolean(F._INDISPONIVEL)) return false;
				boolean disponivel = true;
				double agora = getDisponibilidadeAgora(p);
				if (agora < qtd
						&& p.getBoolean(F.VALIDA_VENDA)) {
						disponivel = false;
				}
				return disponivel;
		}

		public boolean isDisponivel(double qtd) {
				return isDisponivel(this,qtd);
		}

		public double getDisponibilidadeAgora() {
				return getDisponibilidadeAgora(this);
		}
		// Without validation this returns 9999, so any quantity up to that passes. With validation
		// it is the turn availability minus the turn sales, which goes negative when sales exceed
		// availability.
		public static double getDisponibilidadeAgora(Entity p) {
				double agora;
				if (!p.getBoolean(F.VALIDA_VENDA)){
						return 9999;
				}
				double disponibilidadeTurno =p.getDouble(
						Produto.F.DISP_TURNO
				);
				double vendaTurno = p.getDouble(Produto.F.VENDA_TURNO);
				agora = disponibilidadeTurno - vendaTurno;
				return agora;
		}

		// Checks for one unit and stores the outcome in _INDISPONIVEL. Once it has returned true,
		// later calls stop at the first check even if the counters change. A false result is also
		// stored, but it is recomputed on every call.
		public boolean isIndisponivel() {
				if (getBoolean(F._INDISPONIVEL)) return true;
				boolean result = isDisponivel(1);
				this.setIndisponvel(!result);
				return !result;
		}

		public Produto setIndisponvel(boolean b) {
				return this.set(F._INDISPONIVEL, b);
		}

		public String getGrpDesc() {
				return getString("grp_desc");
		}
		public String getLocDesc() {
				return getString("loc_desc");
		}

		// An empty tipo is excluded explicitly, because "PMGX".contains("") is true. contains also
		// accepts a run such as "MG", while setTipo passes a limit of 1.
		public boolean isPizza() {
				if (!this.getTipo().isEmpty() && TIPO.PIZZAS.contains(this.getTipo())) {
					 return true;
				} else return false;
		}
		public boolean isBorda(){
				return this.getTipo().equals(TIPO.PIZZA_BORDA);
		}

		public int getExpiraDias() {
				return getInt(F.EXPIRA_DIAS);
		}
		public Produto setExpiraDias(int i) {
				return this.set0IsNull(F.EXPIRA_DIAS, i);
		}

		public int getAntecedenciaH() {
				return getInt(F.ANTECEDENCIA_H);
		}
		public Produto setAntecedenciaH(int i) {
				return this.set0IsNull(F.ANTECEDENCIA_H, i);
		}

		// Turns prd_sugestoes into a lower-case list wrapped in commas, with spaces replaced by
		// commas, so each token can be searched for as ",token,". For example, "P12 g3 -p7"
		// becomes ",p12,g3,-p7,".
		public String getSugestoes(){
				String s = ","+getString(F.SUGESTOES).toLowerCase()+",";
				s= s.replaceAll(" ", ",");
				return s;
		}
				// The -p exclusion is tested first and overrides both a p entry and a group match.
				// For example, with ",g3,-p7," product 7 in group 3 is not a suggestion, while
				// product 8 in group 3 is.
				public boolean isSugestao(Produto p) {
						String s = getSugestoes();
						if (s.contains(",-p" + p.getPrd() + ","))
								return false;
						if (s.contains(",p" + p.getPrd() + ","))
								return true;
						if (s.contains(",g" + p.getGrp() + ","))
								return true;
						return false;
				}
				//indica se p pode ser a outra metade desta pizza
				public boolean isPizzaMetade(Produto p){
						if (p == null) return false;
						// A product can never be the other half of itself.
						if (p.getPrd() == this.getPrd()) {
								return false;
						}

						String t1Tamanho=getTipo();
						String t2Tamanho=p.getTipo();
						String s = getSugestoes();

						// The -p exclusion is checked before the tipo and group tests, so it can
						// reject even a partner from the same group.
						if (s.contains(",-p" + p.getPrd() + ","))
								return false;

					// The tipos must be equal, so a G half never pairs with an M. Two empty tipos
					// also count as equal. After that, being in the same group or being a
					// suggestion admits the partner.
					if (!t1Tamanho.equals(t2Tamanho)) return false;
						if (p.getGrp()==this.getGrp()) return true;
						if (isSugestao(p)) return true;
						return false;
				}
		public Produto setDestaque(boolean b) {
				return this.set(F.DESTAQUE, b);
		}

		public double getOrdem() {
				return getDouble(F.ORDER);
		}

		//grupos de opções separados por '&', opções de cada grupo separadas por '|'
		public List<List<String>> getOpcoesArray() {
				List<List<String>> result = new ArrayList<List<String>>();
				if (getOpcoes().isEmpty()) return result;
				String[] grupos  = getOpcoes().split("\\&");
				for(String opcao : grupos){
						if (opcao.isEmpty()) continue;
						String[] opcoes = opcao.split("\\|");
						List<String> subResult = new ArrayList<String>();
						for(String StrOpcao : opcoes) {
								if (StrOpcao.isEmpty()) continue;
								subResult.add(StrOpcao);
						}
						if (!subResult.isEmpty()) result.add(subResult);
				}
				return result;
		}

		public boolean isObsAutoatendimento(){
				return getBoolean(F.OBS_AUTO);
		}

		public String getGrpCodigo() {
				return getString("grp_codigo");
		}
		public int getPedidoMaximo(){
				return getInt(F.PEDIDO_MAXIMO);
		}
		// Returns a discount amount, not a price. When prd_horariodesconto is set and
		// GradeHorario.podeAgora accepts dtGerencial, a non-zero percentage is applied to
		// prd_precovenda; otherwise the grid's fixed value is used. For example, 10% of 25.00
		// gives 2.50. The amount goes through Util.round2, and the result is 0 with no schedule or
		// outside it.
		public double descontoHorario(Date dtGerencial ){
				double d = 0.00d;
				if (!getString(Produto.F.HORARIO_DESCONTO).isEmpty()) {
						GradeHorario grade = new GradeHorario(
								getString(Produto.F.HORARIO_DESCONTO));
						if (grade.podeAgora (dtGerencial)) {
								d = grade.getPercentualDesconto() != 0 ?
										grade.getPercentualDesconto() *
										getPrecoVenda() / 100 :
										grade.getValorDesconto();
								d = Util.round2(d);
						}
				}
				return d;
		}

		public Produto setLocalizacao(String s) {
				return this.setEmptyIsNull(F.LOCALIZACAO,s,45);
		}
		public String getLocalizacao() {
				return this.getString(F.LOCALIZACAO);
		}

		// Trims and upper-cases the stored value, and setPrecoCardapio searches this form for
		// "X:".
		public String getCardapio() {
				return this.getString(F.CARDAPIO).trim().toUpperCase();
		}
	// Upper-cases the value before filtering, so stored letters match the upper-cased view that
	// getCardapio returns.
	public Produto setCardapio(String s) {
				return this.setEmptyIsNull(F.CARDAPIO,
						/**
						 * ":,.+-%|" são usados na definição de preço por cardápio
						 */
						Str.onlyLettersAndNumbersAnd(s.toUpperCase(), ":,.+-%|")
				);
		}

		public Produto setPausa(String s) {
				return this.setEmptyIsNull(F.PAUSA,s,45);
		}

	// An empty prd_horariocliente allows sale at any time; otherwise a GradeHorario built from the
	// text decides for dtGerencial.
	public boolean isNoHorarioCliente(Date dtGerencial) {
		String h = getHorarioCliente ();
		if (h.isEmpty()) return true;
		GradeHorario grade = new GradeHorario(h);
		if (grade.podeAgora (dtGerencial)) return true;
		return false;
	}

	// Splits prd_localizacao on spaces if it contains any, otherwise on commas. A rule starting
	// with '+' or with a letter admits a matching location, and its presence restricts the product
	// to its matches; a '-' rule rejects a matching location. Rules are tried in order and the
	// first match decides. For example, "-balcao +mesa.*" rejects "balcao", admits "mesa5" and
	// rejects "varanda".
	public boolean podeLocalizacao(Venda v) {
		String prdLocalizacao = getLocalizacao();
		if (prdLocalizacao.isEmpty()) return true; //Sem restrição de localização neste prd
		// A null venda is treated as an empty location.
		String vdLocalizacao = v==null ?"": v.getLocalizacao();
		String [] partes = null;
		if (prdLocalizacao.contains(" ") ){
			partes = prdLocalizacao.split(" ");
		} else {
			partes = prdLocalizacao.split(",");
		}
		// A rule that starts with '+' or with a letter (an implicit '+') limits the product.
		boolean temMais = false;
		for (String regra : partes) temMais |= regra.matches("(?s)[+a-zA-Z].*");
		//localização da venda vazia: só passa se não houver nenhuma regra com '+'
		if (vdLocalizacao.isEmpty() && !temMais) return true;
		for( String regex : partes){
			if (regex.isEmpty()) continue;
			// A one-character rule such as "+" or "-" has no pattern after the sign and is
			// rejected.
			if (regex.length() <2)
				throw new ToInterfaceException(
						"Configuração de produto (localização) inválida: [" +
								prdLocalizacao+
				"] Deve ser algo no formato '+xxx -yyy -...'"
			);
			char c = regex.charAt(0);
			switch (c){
				case '+':case '-':break;
				default:
					// A rule that starts with a letter gets an implicit '+'. Anything else, such
					// as "5mesa" or "*x", raises the configuration error.
					if (regex.matches("[a-zA-Z].*")) { c = '+';
						regex = c + regex; //um '+' implicito
					} else {
						throw new ToInterfaceException(
								"Configuração de produto (localização) inválida: [" +
										prdLocalizacao +
										"] Deve ser algo no formato '+xxx -yyy -...'"
						);
					}
			}
			// With the sign dropped, the rest is compared to the location ignoring case and is
			// also used as a regular expression against the lower-cased location. An upper-case
			// letter in a pattern can therefore match only through the exact comparison.
			regex = regex.substring(1);
			if (c=='+'){
				if (vdLocalizacao.equalsIgnoreCase(regex)) return true;
				// String.matches compiles the rule as a regular expression, so a malformed pattern
				// throws PatternSyntaxException here.
				if (vdLocalizacao.toLowerCase().matches(regex)) return true;
			}else if (c=='-'){
				if (vdLocalizacao.equalsIgnoreCase(regex)) return false;
				if (vdLocalizacao.toLowerCase().matches(regex)) return false;
			}
		}
		//sem regras '+', a localização não foi excluída por nenhuma regra '-'
		if (!temMais) return true;
		return false; //produto visível apenas para locais com "+"
	}
	public String getPausa() {
		return this.getString(F.PAUSA);
	}
	public String getGrpPausa() {
		return this.getString("grp_pausa");
	}

	public String getLocPausa() {
		return this.getString("loc_pausa");
	}

	// A non-empty pausa on the product, its group or its local pauses it. The group and local
	// values come from the joined grp_pausa and loc_pausa columns.
	public boolean isPausado(){
		if (!getPausa().isEmpty()) return true;
		if (!getGrpPausa().isEmpty()) return true;
		if (!getLocPausa().isEmpty()) return true;
		return false;
	}

	public String getPontuacao1(){
		 return getString(F.PONTUACAO1);
	}
	public String getPontuacao2(){
		return getString(F.PONTUACAO2);
	}
	public String getPontuacao3(){
		return getString(F.PONTUACAO3);
	}
	public Produto setPontuacao1(String s){
		return setEmptyIsNull(F.PONTUACAO1, s, 60);
	}
	public Produto setPontuacao2(String s){
		return setEmptyIsNull(F.PONTUACAO2, s, 60);
	}
	public Produto setPontuacao3(String s){
		return setEmptyIsNull(F.PONTUACAO3, s, 60);
	}
	public Produto setUltimaCompra(Date d){
			return set(F.ULTIMA_COMPRA, d);
		}
		public Produto setUltimoCustoUnitario(double v){
				return set(F.ULTIMO_CUSTO, v);
		}
		public int getCCCompra() {
				return getInt(F.CC_COMPRA);
		}
		/**
		 * Produto de gorjeta: CSOSN 400 ou 40
		 * @return
		 */
		public boolean isGorjeta() {
				// Compares the stored text directly, not the padded value from getNFeCSOSN, so
				// only the exact strings "400" and "40" count.
				String csosn = getString(F.NFe_CSOSN);
				if (csosn.equals("400")) return true;
				if (csosn.equals("40")) return true;
				return false;
		}

		public Produto setTemFicha(boolean b) {
				return this.set(F.TEM_FICHA,b);
		}
		public boolean isTemFicha() {
				return this.getBoolean(F.TEM_FICHA);
		}

		/**
		 * @param localizacao pode ser vazia
		 * @return
		 */
		public String getQRCodigo(String localizacao) {
				// Builds "p<prd>-e<letter>", adds "-l<localizacao>" when that is not empty, then
				// appends a check character: Tools.modulo of the whole text with 22, passed
				// through Tools.intToLetra. localizacao must not be null, because isEmpty is
				// called on it.
				String s = "p"+getPrd()+"-e"+ Tools.intToLetra(getEmp());
				if (!localizacao.isEmpty()){
						s += "-l" + localizacao;
				}
				//checksum
				int digit = Tools.modulo(s,22);
				s += "-"+Tools.intToLetra(digit);
				return s;
		}

		/**
		 * Aplica ao preço de venda o ajuste do cardápio indicado, lido de prd_cardapio
		 * no formato "X:valor", com "%", "+" ou "-" opcionais e trechos separados por "|"
		 * @param cardapio
		 */
		public void setPrecoCardapio(String cardapio) {
				// The letter has to match the upper-cased prd_cardapio returned by getCardapio;
				// cardapio is reduced with Str.onlyLetters but not upper-cased.
				cardapio = Str.onlyLetters(cardapio);
				String prdCardapio = getCardapio();
				if (cardapio.isEmpty() || prdCardapio.isEmpty()) return;

				// A product with no "X:" segment for this cardápio keeps its price unchanged.
				if (!prdCardapio.contains(cardapio+":")) return;


				// Only the text after "X:" and before the next '|' is used. For example,
				// "A:10%|B:-2" gives "10%" for A and "-2" for B.
				prdCardapio = Str.rightOf(prdCardapio, cardapio+":");
				if (prdCardapio.contains("|")) prdCardapio = Str.leftOf(prdCardapio,"|");
				String s = Str.onlyNumericAndPoint(prdCardapio);
				if (s.isEmpty()) return;
				double valor = Str.strToDouble(s);
				double acrescimo = 0.0d;
				// The sign is read from the segment text, not from the number. A sale price of 30
				// becomes 33 for "A:10%" and 28 for "B:-2". A segment with no sign or '%', such as
				// "C:15", replaces the price with 15.
				if (prdCardapio.contains("%")){
						acrescimo = getPrecoVenda() * valor / 100;
						if (prdCardapio.contains("-")) acrescimo *= -1;
						valor = getPrecoVenda();
				} else {
						if (prdCardapio.contains("-")){
								acrescimo = (-1) * valor;
								valor = getPrecoVenda();
						} else if (prdCardapio.contains("+")){
								acrescimo = valor;
								valor = getPrecoVenda();
						}
				}
				this.setPrecoVenda(valor + acrescimo);
				// clearChanged follows the price write, the same call the keyed constructors make
				// after writing the key.
				this.clearChanged();
		}
}
