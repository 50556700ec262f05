/*
 * Maps one row of the Lancamento table, keyed by emp and lan, that carries a debit account
 * (cc_debito), a credit account (cc_credito), a value, a date and optional links such as vd, pag,
 * cmp and dup. Setters store through the inherited Entity set and return the instance, so calls
 * chain, and many id setters turn 0 into null. The nested SQL class builds select texts that read
 * entries with their CC codes. Other texts in it derive rows shaped like entries from Venda,
 * VendaPagamento, Compra, CompraDuplicata and ProdutoIO, aliasing their columns to the names in F
 * and the values in TIPO. Many of these texts end in positional ? parameters, which callers must
 * bind in the order they appear.
 */
package renrenix.entities;

import renrenix.Constantes;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.Logger;
import softlenz.util.Util;

/**
 * The key is emp plus lan, so a row is identified only when both are set. The generic parameter
 * makes the inherited set return Lancamento, which is why setSaldo can return it directly.
 */
@PK(columns = {"emp","lan"})
public class Lancamento extends Entity<Lancamento> {

    // Reuses the logger held in Constantes, so this class writes wherever that shared logger is
    // configured to write.
    private static final Logger LOGGER = Constantes.LOGGER;

    // Plain names are Lancamento columns; several of them appear as l.lan_valor, l.lan_data and
    // l.lan_agrupamento in the queries below. Names with a leading underscore are aliases that
    // queries add to result rows, so an instance holds them only when it was loaded through such a
    // query or set explicitly.
    public static class F {
        public static final String LAN = "lan";
        public static final String TIPO = "lan_tipo";
        public static final String CC_DEB = "cc_debito";
        public static final String CC_CRED = "cc_credito";
        public static final String DESC = "lan_desc";
        public static final String DATA = "lan_data";
        public static final String CONCILIADO = "lan_consolidado";
        public static final String VALOR = "lan_valor";
        public static final String SALDO = "lan_saldo";
        public static final String OBS = "lan_obs";
        public static final String DOC_CREDITO = "lan_doccredito";
        public static final String DOC_DEBITO = "lan_docdebito";
        public static final String HR_LANCAMENTO = "lan_hrlancamento";
        public static final String AGRUPAMENTO = "lan_agrupamento";
        public static final String USR_LANCOU = "usr_lancou";

        public static final String APRENDER_DEST = "_aprender_d";
        public static final String APRENDER_ORIG = "_aprender_o";

        /**
         * COM_CC_CODIGO and EXTRATO splice these values in as aliases for c0, the CC joined on
         * cc_debito, and c1, the CC joined on cc_credito. VENDAITEM, VENDAITEM_GASTO, CONTAGEM,
         * COMPRAITEM, DESCONTO_VALOR and the payment builders write the _cc_codigo_deb and
         * _cc_codigo_cred texts as literals instead, so changing either value here means editing
         * those literals too.
         */
        public static final String CC_CODIGO_DEB = "_cc_codigo_deb";
        public static final String CC_CODIGO_CRED = "_cc_codigo_cred";
        public static final String CC_DESC_DEB = "_cc_desc_deb";
        public static final String CC_DESC_CRED = "_cc_desc_cred";
        public static final String CC_TRAVA_DEB = "_cctrava_deb";
        public static final String CC_TRAVA_CRED = "_cc_trava_cred";

        /**
         * EXTRATO labels its computed columns with these aliases and fills them with the literals
         * 0.01 and 0.0 for every row; the query itself works out none of these figures.
         */
        public static final String EXTRATO_VALOR_CREDITO = "_vcredito";
        public static final String EXTRATO_VALOR_DEBITO = "_vdebito";
        public static final String EXTRATO_SALDO = "_saldo";
        public static final String EXTRATO_CMP_FALTANDO = "_cmp_faltando";
        public static final String EXTRATO_ACUMULADO = "_acumulado";
        public static final String CRED_OU_DEB = "_cred_ou_deb";
        public static final String _POSITIVO = "_positivo";
        public static final String _ID = "_id";
    }

    // These are the values stored in lan_tipo. Several SQL builders write the texts 'Venda |
    // Produto', 'Estoque | Grupo', 'Estoque | Produto', 'Contagem', 'Compra | Duplicata', 'Compra
    // | Grupo', 'Compra | Produto', 'Desconto | Total', 'Desconto | Parcial', 'Pag | Recebimento',
    // 'Pag | Taxa' and 'Pag | Deposito' as literals. Editing a value here without editing that
    // query text would give query rows a type that no constant equals.
    public static class TIPO {
        public static final String TURNO_CAIXA = "Turno | Caixa";
        public static final String VENDA_GRUPO = "Venda | Grupo";
        public static final String VENDA_PRODUTO = "Venda | Produto";
        public static final String VENDA_TAXA = "Venda | Taxa";
        public static final String PAG_RECEB = "Pag | Recebimento";
        public static final String PAG_DEPOSITO = "Pag | Deposito";
        public static final String PAG_TAXA = "Pag | Taxa";
        public static final String COMPRA_DUP = "Compra | Duplicata";
        public static final String COMPRA_GRUPO = "Compra | Grupo";
        public static final String COMPRA_PRODUTO = "Compra | Produto";
        public static final String ESTOQUE_GRUPO = "Estoque | Grupo";
        public static final String ESTOQUE_PRODUTO = "Estoque | Produto";
        public static final String DESCONTO_TOTAL = "Desconto | Total";
        public static final String DESCONTO_PARCIAL = "Desconto | Parcial";
        public static final String DESCONTO_CUSTO = "Desconto | Custo";
        public static final String BANCO_EXTRATO = "Banco | Extrato";
        public static final String CARTAO_EXTRATO = "Cartao | Extrato";
        public static final String RH_FOLHA = "RH | Folha";
        public static final String EXCEL = "Excel | Manual";
        public static final String MANUAL = "Manual";
        public static final String AJUSTE = "Ajuste";
        public static final String CONTAGEM = "Contagem";
        public static final String TELEGRAM = "Telegram";

        /**
         * Each array holds every constant whose text starts with its family prefix. TIPOS_DESCONTO
         * lists its members in a different order from their declarations, so nothing should rely
         * on array order matching declaration order.
         */
        public static final String[] TIPOS_VENDA = {VENDA_GRUPO, VENDA_PRODUTO, VENDA_TAXA};
        public static final String[] TIPOS_RECEBIMENTOS = {PAG_RECEB, PAG_DEPOSITO, PAG_TAXA};
        public static final String[] TIPOS_COMPRA = {COMPRA_DUP, COMPRA_GRUPO, COMPRA_PRODUTO};
        public static final String[] TIPOS_ESTOQUE = {ESTOQUE_GRUPO, ESTOQUE_PRODUTO};
        public static final String[] TIPOS_DESCONTO = {DESCONTO_CUSTO, DESCONTO_PARCIAL, DESCONTO_TOTAL};
    }

    // Each label's name matches one of the vd_vrrepique, vd_vrcouvert, vd_vrmanobrista,
    // vd_vrextras and vd_vrentrega sums returned by REPIQUE_COUVERT_ETC.
    public static class DESC {
        public static final String REPIQUE = "Repique";
        public static final String COUVERT = "Couvert";
        public static final String MANOBRISTA = "Manobrista";
        public static final String EXTRAS = "Extras";
        public static final String ENTREGA = "Entrega";
    }

    // WHERE_EMP_LAN and ORDER_DATA_ORDER are constants; every other text is returned by a method,
    // so each call builds a new string, and for COM_CC_CODIGO that is how the embedded timestamp
    // stays current. Parameters are positional: emp then trn for the Venda queries, emp then cmp
    // for the Compra queries, and emp then pio_data for CONTAGEM.
    public static class SQL {
        /**
         * Alias l names Lancamento only in COM_CC_CODIGO, EXTRATO and SALDO_INICIAL, and those
         * three end after their joins with no where clause, so this fragment can follow them. In
         * VENDAITEM and VENDAITEM_GASTO, l is Local. It binds emp first, then lan.
         */
        public static final String WHERE_EMP_LAN = " where l.emp=? and l.lan=? ";
        /**
         * Orders by date, then by lan_agrupamento with null read as 99999, then by cmp, trn and
         * lan. For example, three entries on one date with agrupamento 2, null and 1 come out as
         * 1, 2, null. Because lan is the last key and emp plus lan is the key, the order is total
         * within one emp.
         */
        public static final String ORDER_DATA_ORDER = " order by l.lan_data, ifnull(l.lan_agrupamento,99999), l.cmp, l.trn, l.lan ";

        /**
         * Reads entries with both account sides resolved: c0 supplies the code, description and
         * trava of cc_debito, and c1 supplies those of cc_credito, all under the F aliases.
         * Because the joins are left joins, entries with a missing account, Venda, Compra,
         * Fornecedor or Usuario still come back, with nulls in those columns. The current time is
         * concatenated into the text as column now when the method runs, so a string kept and
         * reused later reports that earlier time.
         */
        public static final String COM_CC_CODIGO() {
            // Every row also carries the constants _alterado false, _ordem 0, trs 0, and empty
            // cc_padrao and doc_desc. Because l.*, v.*, c.* and f.* all contribute columns, names
            // shared by those tables, emp among them, appear more than once in a row. The
            // Fornecedor join runs off the Compra alias c, so the f columns are null whenever the
            // entry has no Compra.
            return
                    "select  l.*" +
                    "      ,'"+ Datetime.nowYYYY_MM_DD_HH_MM_SS() + "' as now"+
                    "      ,false as _alterado"+
                    "      ,c0.cc_codigo as "+ F.CC_CODIGO_DEB +
                    "      ,c1.cc_codigo as "+ F.CC_CODIGO_CRED +
                    "      ,c0.cc_desc as "+ F.CC_DESC_DEB +
                    "      ,c1.cc_desc as "+ F.CC_DESC_CRED +
                    "      ,c0.cc_trava as "+ F.CC_TRAVA_DEB +
                    "      ,c1.cc_trava as "+ F.CC_TRAVA_CRED +
                    "      ,u.usr_nome"+
                    "      ,v.*"+
                    "      ,c.*"+
                    "      ,f.*"+
                    "      ,'' as cc_padrao"+
                    "      ,0 as _ordem"+
                    "      ,0 as trs"+
                    "      ,'' as doc_desc"+
                    " from Lancamento l"+
                    "    left join CC c0 on c0.emp=l.emp and c0.cc=l.cc_debito" +
                    "    left join CC c1 on c1.emp=l.emp and c1.cc=l.cc_credito " +
                    "    left join Venda v on v.emp=l.emp and v.vd=l.vd " +
                    "    left join Compra c on c.emp=l.emp and c.cmp=l.cmp " +
                    "    left join Fornecedor f on c.emp=f.emp and c.frn=f.frn " +
                    "    left join Usuario u on u.usr=l.usr_lancou " ;
        }

        /**
         * Lists entries with the CC code and trava date of both sides, plus usr_nome from Usuario.
         * cc_codigo is always the empty string and the five extrato columns are constant literals.
         * The left joins keep entries that have no account or no user.
         */
        public static final String EXTRATO() {
            return
                    "select l.*" +
                    "      ,'' as cc_codigo" +
                    "      ,c0.cc_codigo as "+F.CC_CODIGO_DEB +
                    "      ,c1.cc_codigo as "+F.CC_CODIGO_CRED +
                    "      ,c0.cc_trava as "+F.CC_TRAVA_DEB +
                    "      ,c1.cc_trava as "+F.CC_TRAVA_CRED +
                    "      ,u.usr_nome" +
                    "      ,0.01 as "+F.EXTRATO_VALOR_CREDITO +
                    "      ,0.01 as "+F.EXTRATO_VALOR_DEBITO +
                    "      ,0.01 as "+F.EXTRATO_SALDO +
                    "      ,0.01 as "+F.EXTRATO_ACUMULADO +
                    "      ,0.0 as "+F.EXTRATO_CMP_FALTANDO +
                    " from Lancamento l" +
                    "    left join CC c0 on c0.emp=l.emp and c0.cc=l.cc_debito" +
                    "    left join CC c1 on c1.emp=l.emp and c1.cc=l.cc_credito " +
                    "     left join Usuario u on u.usr=l.usr_lancou ";
        }

        /**
         * Collapses whatever rows the appended condition selects into the largest lan and the sum
         * of lan_valor. With aggregates and no group by it returns exactly one row as written, and
         * both columns are null when no entry matches.
         */
        public static final String SALDO_INICIAL() {
            return
                    "select max(l.lan) as lan" +
                    "    ,sum(l.lan_valor) as lan_valor" +
                    " from Lancamento l " ;
        }

        /**
         * Groups one trn's sales into a row per product, local, debit account, description and net
         * unit price. The net unit price is (qty × unit price − discount) / qty, rounded to 2
         * places: qty 3, price 10 and discount 3 give (30 − 3) / 3 = 9.00. The same product sold
         * at 9.00 and at 10.00 therefore yields two rows, each with summed qty, gross itm_vrcheio
         * and discount. Items with qty 0 or less are filtered out before the division, as are
         * items whose net value is zero and items whose status is Y or X.
         */
        public static final String VENDAITEM() {
            // The debit account is the product's cc_venda when set, else the group's. lan_desc is
            // 'grp_desc | prd_desc', or just prd_desc when the product has no group, because
            // concat with a null is null and ifnull turns it into ''. When Grp_CCVendaAgrupado is
            // 'N', ' | vd_mesadesc' is appended, and since the description is a group key, each
            // vd_mesadesc then gets its own row. A null flag fails the 'N' test, so nothing is
            // appended. vd_mesadesc0 and vd_mesadesc1 hold the smallest and largest vd_mesadesc
            // merged into a row.
            return "select g.grp, g.grp_desc, p.prd, p.prd_nfencm" +
                    "    , l.loc, l.loc_desc\n" +
                    "    , ifnull(p.cc_venda,g.cc_venda) as cc_debito" +
                    "    , ifnull(cp.cc_codigo,cg.cc_codigo) as _cc_codigo_deb" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''),p.prd_desc, if(g.Grp_CCVendaAgrupado='N',concat(' | ',v.vd_mesadesc),'')) as lan_desc" +
                    "    , 'Venda | Produto' as lan_tipo" +
                    "    , round((itm_qtd*itm_vrunitario - ifnull(itm_vrdesconto,0))/itm_qtd,2) as itm_vrunitario" +
                    "    , sum(itm_qtd*itm_vrunitario) as itm_vrcheio" +
                    "    , sum(itm_vrdesconto) as itm_vrdesconto" +
                    "    , sum(itm_qtd) as itm_qtd" +
                    "    , min(v.vd_mesadesc) as vd_mesadesc0" +
                    "    , max(v.vd_mesadesc) as vd_mesadesc1\n" +
                    " from Venda v\n" +
                    "    join VendaItem vi on v.emp=vi.emp and v.vd=vi.vd" +
                    "    left join Produto p on p.emp=vi.emp and p.prd=vi.prd\n" +
                    "    left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp" +
                    "    left join CC cp on cp.emp=p.emp and cp.cc=p.cc_venda" +
                    "    left join CC cg on cg.emp=g.emp and cg.cc=g.cc_venda\n" +
                    "    left join Local l on p.emp=l.emp and p.loc=l.loc\n" +
                    " where v.emp=? " +
                    " and v.trn=?\n" +
                    "    and itm_qtd>0" +
                    "    and (itm_qtd*itm_vrunitario - ifnull(itm_vrdesconto,0))/itm_qtd<>0 \n" +
                    "    and (itm_vrcheio - ifnull(itm_vrdesconto,0)) <> 0\n" +
                    "    and itm_status not in ('Y','X')\n" +
                    " group by " +
                    "      g.grp, g.grp_desc, p.prd, p.prd_nfencm" +
                    "    , l.loc, l.loc_desc\n" +
                    "    , ifnull(p.cc_venda,g.cc_venda)" +
                    "    , ifnull(cp.cc_codigo,cg.cc_codigo)" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''),p.prd_desc, if(g.Grp_CCVendaAgrupado='N',concat(' | ',v.vd_mesadesc),''))" +
                    "    , round((itm_qtd*itm_vrunitario - ifnull(itm_vrdesconto,0))/itm_qtd,2) " ;
        }

        /**
         * Builds the cost side of one trn's sales, one row per product. The debit account comes
         * from cc_compra and the credit account from cc_gasto, each taken from the product first
         * and the group second. lan_valor is the sum of qty × unit cost, using prd_precocusto or,
         * when that is null, prd_ultimocustounitario, rounded to 2 places. Item lines of 3 and 1
         * units at 4.50 give 18.00 with lan_obs '2 itens', because the count is of item lines, not
         * units.
         */
        public static final String VENDAITEM_GASTO() {
            // lan_tipo is 'Estoque | Grupo' only when the group has both a cc_compra and a
            // cc_gasto account, even if the product overrides them; otherwise it is 'Estoque |
            // Produto'. A product is skipped when prd_semcustoestoque is 'S', or when that is null
            // and grp_semcustoestoque is 'S'; both null counts as 'N'. It is also skipped when any
            // of its ProdutoItem rows has pit_gastoautomatico 'S'.
            return
                    "select p.prd, p.prd_nfencm" +
                    "    , g.grp, g.grp_desc\n" +
                    "    , l.loc, l.loc_desc\n" +
                    "    , ifnull(cp0.cc, cg0.cc) as cc_debito" +
                    "    , ifnull(cp0.cc_codigo, cg0.cc_codigo) as _cc_codigo_deb" +
                    "    , ifnull(cp1.cc, cg1.cc) as cc_credito" +
                    "    , ifnull(cp1.cc_codigo, cg1.cc_codigo) as _cc_codigo_cred" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''),p.prd_desc) as lan_desc" +
                    "    , if(cg0.cc is not null and cg1.cc is not null, 'Estoque | Grupo', 'Estoque | Produto') as lan_tipo\n" +
                    "    , concat(convert(count(*),CHAR),' itens') as lan_obs\n" +
                    "    , round(sum(itm_qtd * ifnull(p.prd_precocusto, p.prd_ultimocustounitario)),2) as lan_valor\n" +
                    "    , sum(itm_qtd) as itm_qtd\n" +
                    "    , min(vd_mesadesc) as vd_mesadesc0\n" +
                    "    , max(vd_mesadesc) as vd_mesadesc1\n" +
                    " from Venda v\n" +
                    "    join VendaItem vi on v.emp=vi.emp and v.vd=vi.vd\n" +
                    "    left join Produto p on p.emp=vi.emp and p.prd=vi.prd\n" +
                    "       left join CC cp0 on cp0.emp=p.emp and cp0.cc=p.cc_compra\n" +
                    "       left join CC cp1 on cp1.emp=p.emp and cp1.cc=p.cc_gasto\n" +
                    "    left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp\n" +
                    "       left join CC cg0 on cg0.emp=p.emp and cg0.cc=g.cc_compra\n" +
                    "       left join CC cg1 on cg1.emp=p.emp and cg1.cc=g.cc_gasto\n" +
                    "    left join Local l on p.emp=l.emp and p.loc=l.loc\n"+
                    " where v.emp=? " +
                    " and v.trn=? " +
                    "  and ifnull(p.prd_semcustoestoque,ifnull(g.grp_semcustoestoque,'N'))!='S'\n" +
                    "   and not exists(select * from ProdutoItem pi where pi.emp=p.emp and pi.prd=p.prd and pit_gastoautomatico='S')\n" +
                    " group by \n" +
                    "      p.prd, p.prd_nfencm" +
                    "    , g.grp, g.grp_desc\n" +
                    "    , l.loc, l.loc_desc\n" +
                    "    , ifnull(cp0.cc, cg0.cc)" +
                    "    , ifnull(cp0.cc_codigo, cg0.cc_codigo)" +
                    "    , ifnull(cp1.cc, cg1.cc)\n" +
                    "    , ifnull(cp1.cc_codigo, cg1.cc_codigo)" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''),p.prd_desc)\n" +
                    "    , if(cg0.cc is not null and cg1.cc is not null, 'Estoque | Grupo', 'Estoque | Produto')" ;
        }

        /**
         * Returns one row per ProdutoIO record of the bound emp and pio_data with pio_contagem
         * 'S', ordered by description. Each row carries all ProdutoIO columns plus the product's
         * unit and flags, and resolves cc_compra and cc_gasto as VENDAITEM_GASTO does. lan_valor
         * is the unit cost, with no quantity applied in the query. The same skip-stock-cost rule
         * applies, and a record whose product is missing still passes it, because both flags then
         * read as 'N'.
         */
        public static final String CONTAGEM() {
            return
                    "select pi.*" +
                    "    , p.prd_nfencm, p.prd_unid, p.prd_contagemehperda, p.prd_venda180" +
                    "    , g.grp" +
                    "    , ifnull(cp0.cc, cg0.cc) as cc_debito" +
                    "    , ifnull(cp0.cc_codigo, cg0.cc_codigo) as _cc_codigo_deb" +
                    "    , ifnull(cp1.cc, cg1.cc) as cc_credito" +
                    "    , ifnull(cp1.cc_codigo, cg1.cc_codigo) as _cc_codigo_cred" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''),p.prd_desc) as lan_desc" +
                    "    , 'Contagem' as lan_tipo\n" +
                    "    , ifnull(p.prd_precocusto, p.prd_ultimocustounitario) as lan_valor\n" +
                    " from ProdutoIO pi\n" +
                    "    left join Produto p on p.emp=pi.emp and p.prd=pi.prd\n" +
                    "       left join CC cp0 on cp0.emp=p.emp and cp0.cc=p.cc_compra\n" +
                    "       left join CC cp1 on cp1.emp=p.emp and cp1.cc=p.cc_gasto\n" +
                    "    left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp" +
                    "       left join CC cg0 on cg0.emp=p.emp and cg0.cc=g.cc_compra\n" +
                    "       left join CC cg1 on cg1.emp=p.emp and cg1.cc=g.cc_gasto\n" +
                    " where pi.emp=? " +
                    " and pi.pio_data=? " +
                    "and pi.pio_contagem='S'" +
                    "   and ifnull(p.prd_semcustoestoque,ifnull(g.grp_semcustoestoque,'N'))!='S'\n" +
                    " order by lan_desc";
        }

        /**
         * Totals all Venda rows of one emp and trn: repique, products, couvert value and count,
         * people, manobrista value and count, extras and entrega. With aggregates and no group by
         * it returns exactly one row, with null sums when the trn has no Venda.
         */
        public static final String REPIQUE_COUVERT_ETC() {
            return
                    "select sum(vd_vrrepique) as vd_vrrepique" +
                    "  , sum(vd_vrprodutos) as vd_vrprodutos" +
                    "  , sum(vd_vrcouvert) as vd_vrcouvert" +
                    "  , sum(vd_qtdcouvert) as vd_qtdcouvert" +
                    "  , sum(vd_pessoas) as vd_pessoas" +
                    "  , sum(vd_vrmanobrista) as vd_vrmanobrista" +
                    "  , sum(vd_qtdmanobrista) as vd_qtdmanobrista" +
                    "  , sum(vd_vrextras) as vd_vrextras" +
                    "  , sum(vd_vrentrega) as vd_vrentrega" +
                    " from Venda v\n" +
                    " where v.emp=? " +
                    " and v.trn=? " ;
        }

        /**
         * Returns one row per duplicata of a Compra, with lan_valor from dup_vrface and lan_data
         * from dup_dtvencimento. For cmp 12 with no frn_alias, frn_razao 'Loja', no cmp_dtnf and
         * prazo '30', lan_desc is 'Duplicata Cmp#12 Loja Dt:', then cmp_dtgerencial, then ' (30d)
         * '. A present cmp_dtnf switches the label to ' DtNF:' and uses that date instead. A null
         * prazo shows '?', and the space before the name is dropped when both alias and razao are
         * null. The inner join drops duplicatas that have no Compra.
         */
        public static final String COMPRADUPLICATA() {
            return
                    "select concat('Duplicata Cmp#', cd.cmp" +
                    "                , if((f.frn_alias is null) and (f.frn_razao is null), '',' ')" +
                    "                , ifnull(f.frn_alias,ifnull(f.frn_razao,''))" +
                    "                , if(c.cmp_dtnf is null, ' Dt:',' DtNF:')" +
                    "                , ifnull(c.cmp_dtnf,c.cmp_dtgerencial)" +
                    "                , ' (', trim(ifnull(c.cmp_prazo,'?')), 'd) '" +
                    "             ) as lan_desc" +
                    "    , 'Compra | Duplicata' as lan_tipo" +
                    "    , dup_vrface as lan_valor" +
                    "    , dup_dtvencimento as lan_data" +
                    "    , cd.*\n" +
                    " from CompraDuplicata cd" +
                    "   join Compra c on c.emp=cd.emp and c.cmp=cd.cmp" +
                    "   left join Fornecedor f on f.emp=c.emp and f.frn=c.frn\n" +
                    " where cd.emp=? " +
                    " and cd.cmp=? " ;
        }

        /**
         * Produces the credit-side rows for one Compra from two branches joined by UNION, so the
         * bind order is emp, cmp, emp, cmp. The first branch merges items by group and local, as
         * 'Compra | Grupo' with prd 0 and a null unit. It takes an item only when the product has
         * no cc_compra of its own, the group has one, grp_cccompraagrupado is 'S', and the product
         * has both a group and a local. The second branch takes items whose flag is 'N' or null,
         * or that fail any of the other conditions. Both branches list eight columns in the same
         * order, and the result names come from the first branch.
         */
        public static final String COMPRAITEM() {
            // In the second branch, the credit account and its code fall back from the product to
            // the group. An item with no Produto row meets 'p.grp is null', so it lands here and
            // takes its lan_desc from FornecedorProduto fpr_desc, with no group prefix. In both
            // branches lan_valor is the sum of cit_vrtotal, cit_qtd is the summed quantity, and
            // cmp_dtestoque is a group key. Because UNION deduplicates, a row equal in every
            // column to another row is dropped.
            return
                    "select g.grp, g.grp_desc, 0 as prd, null as prd_unid, l.loc_desc" +
                    "    , g.cc_compra as cc_credito" +
                    "    , c.cc_codigo as _cc_codigo_cred" +
                    "    , g.grp_desc as lan_desc" +
                    "    , 'Compra | Grupo' as lan_tipo" +
                    "    , cm.cmp_dtestoque" +
                    "    , sum(cit_qtd) as cit_qtd" +
                    "    , sum(cit_vrtotal) as lan_valor" +
                    " from Compra cm" +
                    "    inner join CompraItem ci on ci.emp=cm.emp and ci.cmp=cm.cmp" +
                    "    left join Produto p on p.emp=ci.emp and p.prd=ci.prd" +
                    "    left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp" +
                    "    left join CC c on c.emp=g.emp and c.cc=g.cc_compra\n" +
                    "    left join Local l on p.emp=l.emp and p.loc=l.loc" +
                    " where cm.emp=? " +
                    " and cm.cmp=? " +
                    "   and (p.cc_compra is null and g.cc_compra is not null)\n" +
                    "    and g.grp_cccompraagrupado='S'\n" +
                    "    and p.grp is not null" +
                    "    and p.loc is not null" +
                    " group by g.grp, g.grp_desc, l.loc_desc" +
                    "    , g.cc_compra" +
                    "    , c.cc_codigo" +
                    "    , cm.cmp_dtestoque \n" +
                    " UNION\n" +
                    " \n" +
                    "select p.grp, g.grp_desc, p.prd, p.prd_unid, l.loc_desc" +
                    "    , ifnull(p.cc_compra,g.cc_compra) as cc_credito" +
                    "    , ifnull(cP.cc_codigo,cG.cc_codigo) as _cc_codigo_cred" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''), ifnull(p.prd_desc, fp.fpr_desc)) as lan_desc" +
                    "    , 'Compra | Produto' as lan_tipo" +
                    "    , cm.cmp_dtestoque" +
                    "    , sum(cit_qtd) as cit_qtd" +
                    "    , sum(cit_vrtotal) as lan_valor" +
                    " from Compra cm" +
                    "    inner join CompraItem ci on ci.emp=cm.emp and ci.cmp=cm.cmp" +
                    "    left join Produto p on p.emp=ci.emp and p.prd=ci.prd" +
                    "    left join CC cP on cP.emp=p.emp and cP.cc=p.cc_compra\n" +
                    "    left join GrupoProduto g on p.emp=g.emp and p.grp=g.grp" +
                    "    left join CC cG on cG.emp=g.emp and cG.cc=g.cc_compra\n" +
                    "    left join FornecedorProduto fp on fp.emp=ci.emp and fp.frn=ci.frn and fp.fpr=ci.fpr" +
                    "    left join Local l on p.emp=l.emp and p.loc=l.loc" +
                    " where cm.emp=? " +
                    " and cm.cmp=? " +
                    "   and (ifnull(g.grp_cccompraagrupado,'N')='N' or p.cc_compra is not null or g.cc_compra is null or p.loc is null or p.grp is null)\n" +
                    " group by p.grp, g.grp_desc, p.prd, p.prd_unid, l.loc_desc\n" +
                    "    , ifnull(p.cc_compra,g.cc_compra)" +
                    "    , ifnull(cP.cc_codigo,cG.cc_codigo)" +
                    "    , concat(ifnull(concat(g.grp_desc,' | '),''), ifnull(p.prd_desc, fp.fpr_desc))" +
                    "    , cm.cmp_dtestoque" ;
        }

        /**
         * Returns one row per Venda of the trn with vd_vrdescontos above 0. Each row is credited
         * to the cc_desconto account of the venda's Mesa, which is null when there is no Mesa or
         * no such account. The type is 'Desconto | Total' when the discount equals vd_vrcheio,
         * else 'Desconto | Parcial'. Mesa 'M5' with no motivo and 25 off 100 gives 'M5 - 25% de
         * R$100'; with motivo 'X' it gives 'M5 - X - 25% de R$100'; and 100 off 100 gives 'M5 -
         * 100%'. A null vd_mesadesc makes the whole lan_desc null.
         */
        public static final String DESCONTO_VALOR() {
            return
                    //TODO incluir agrupamento por tipo <60, 60-99, 100>
                    "select v.vd, v.vd_qtditens" +
                    "    , c2.cc as cc_credito" +
                    "    , c2.cc_codigo as _cc_codigo_cred" +
                    "    , concat(v.vd_mesadesc,if(v.vd_motivodesconto is null,'',' - '), ifnull(v.vd_motivodesconto,''), ' - ', round(100*v.vd_vrdescontos/v.vd_vrcheio), '%', if(v.vd_vrdescontos<>v.vd_vrcheio,' de R$',''), if(v.vd_vrdescontos<>v.vd_vrcheio,v.vd_vrcheio,'')) as lan_desc" +
                    "    , if(v.vd_vrdescontos=v.vd_vrcheio,'Desconto | Total','Desconto | Parcial') as lan_tipo" +
                    "    , v.vd_vrdescontos as lan_valor" +
                    "    , v.vd_motivodesconto" +
                    " from Venda v\n" +
                    "    left join Mesa m on m.emp=v.emp and m.mes=v.mes\n" +
                    "    left join CC c2 on c2.emp=m.emp and c2.cc=m.cc_desconto\n" +
                    " where v.emp=? " +
                    " and v.trn=? " +
                    "  and v.vd_vrdescontos>0 " ;
        }

        /**
         * Groups one trn's VendaPagamento rows by fpg, payment date and credit account. The credit
         * account is the Mesa's cc_pagamento when set, else the fpg's CC_Recebivel. vd and pag
         * stay in the grouping only when fpg_lancamentoindividual is 'S', so each payment then
         * forms its own row. The payment date is the date of pag_hrtransacao, or of
         * pag_hrlancamento when that is null. lan_desc starts 'Vendas de ' plus vd_dtgerencial,
         * adds '|' and the payment date unless fpg_usadttransacao is 'S', then shows either one
         * sale's mesa and ids or a count with the smallest and largest values.
         */
        public static final String PAG_RECEBIMENTO_OLD() {
            return
                    "select fp.fpg, fp.fpg_usadttransacao\n" +
                    "    , if(fp.fpg_lancamentoindividual='S',v.vd,null) as vd\n" +
                    "    , if(fp.fpg_lancamentoindividual='S',vp.pag,null) as pag\n" +
                    "    , date(ifnull(pag_hrtransacao, pag_hrlancamento)) as lan_data\n" +
                    "    , ifnull(c2.cc,c.cc) as cc_credito\n" +
                    "    , ifnull(c2.cc_codigo,c.cc_codigo) as _cc_codigo_cred\n" +
                    "    , concat('Vendas de '" +
                    "              ,v.vd_dtgerencial" +
                    "              , if(ifnull(fp.fpg_usadttransacao,'N')='S'" +
                    "                  ,''" +
                    "                  ,concat('|'" +
                    "                         , date(ifnull(pag_hrtransacao, pag_hrlancamento))" +
                    "                         )" +
                    "                   )" +
                    "               , ' - ' , fp.fpg_desc" +
                    "               ,if(((fp.fpg_lancamentoindividual='S') or (count(*)=1))" +
                    "                  ,concat(' - ',v.vd_mesadesc,' (',v.vd,'-',vp.pag,')')" +
                    "                  ,concat(' - ',count(*),' pgtos (R$',min(vp.pag_valor),'...R$',max(vp.pag_valor),')')" +
                    "                  )" +
                    "              ) as lan_desc\n" +
                    "    , 'Pag | Recebimento' as lan_tipo\n" +
                    "    , sum(pag_valor) as lan_valor\n" +
                    " from Venda v\n" +
                    "    join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd" +
                    "    left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg" +
                    "    left join CC c on c.emp=fp.emp and c.cc=fp.CC_Recebivel\n" +
                    "    left join Mesa m on m.emp=v.emp and m.mes=v.mes\n" +
                    "    left join CC c2 on c2.emp=m.emp and c2.cc=m.cc_pagamento\n" +
                    " where v.emp=? " +
                    " and v.trn=?\n" +

                    " group by fp.fpg, fp.fpg_usadttransacao\n" +
                    "    , if(fp.fpg_lancamentoindividual='S',v.vd,null) \n" +
                    "    , if(fp.fpg_lancamentoindividual='S',vp.pag,null) \n" +
                    "    , date(ifnull(pag_hrtransacao, pag_hrlancamento)) \n" +
                    "    , ifnull(c2.cc,c.cc)\n" +
                    "    , ifnull(c2.cc_codigo,c.cc_codigo)\n" +
                    "    , v.vd_dtgerencial" +
                    "    , if(ifnull(fp.fpg_usadttransacao,'N')='S'" +
                    "         ,''" +
                    "         ,concat('|', date(ifnull(pag_hrtransacao, pag_hrlancamento)))" +
                    "        )" ;
        }

        /**
         * Builds payment entries in three layers. The innermost select, x, yields one row per
         * VendaPagamento of emp and trn, with the credit account (Mesa cc_pagamento, else fpg
         * CC_Recebivel). Only when fpg_lancamentoindividual is 'S' does x also keep vd,
         * vd_mesadesc, pag and the client name (Cliente, else Chat cht_nome); otherwise they are
         * null, so payments merge. The middle select, y, groups on every column except the value,
         * giving q and the min, max and sum of pag_valor. The outer select adds lan_desc and the
         * fixed type.
         */
        public static final String PAG_RECEBIMENTO() {
            // When fpg_usadttransacao is 'S', lan_data is the date of pag_hrtransacao if that is
            // later than vd_dtgerencial, else the date of pag_hrlancamento; otherwise lan_data is
            // vd_dtgerencial. _datas is 'vd_dtgerencial|that date' when the two differ under 'S',
            // else vd_dtgerencial alone. q = 3 with values 10 to 50 gives 'fpg_desc - _datas - 3
            // pgtos (R$10..R$50)'. q = 1 with vd 10 and pag 2 gives 'fpg_desc - _datas - mesadesc
            // (vd:10-2) cli_nome', and trim removes the trailing space when cli_nome is null. q =
            // 1 with no vd appends nothing.
            return
                    "select y.*\n"+
                    "     , trim(concat(fpg_desc" +
                    "              ,' - '" +
                    "              ,_datas " +
                    "              ,if(q=1" +
                    "                  ,if(vd is null,'',concat(' - ',vd_mesadesc,' (vd:',vd,'-',pag,') ', ifnull(cli_nome,'')))" +
                    "                  ,concat(' - ',q,' pgtos (R$',pag_valor0,'..R$',pag_valor1,')')" +
                    "                  )" +
                    "              )) as lan_desc" +
                    "    , 'Pag | Recebimento' as lan_tipo\n" +

                    "from\n" +
                    "\n" +

                    "( select fpg, fpg_usadttransacao, fpg_desc" +
                    "      , cc_credito, _cc_codigo_cred" +
                    "      , vd,vd_mesadesc,pag" +
                    "      , cli_nome" +
                    "      , _datas" +
                    "      , lan_data" +
                    "      , min(pag_valor) as pag_valor0" +
                    "      , max(pag_valor) as pag_valor1" +
                    "      , sum(pag_valor) as lan_valor" +
                    "      , count(*) as q\n" +
                    " from\n" +
                    "\n" +

                    "( select fp.fpg, fp.fpg_desc\n" +
                    "      , ifnull(fp.fpg_usadttransacao,'N') as fpg_usadttransacao\n" +
                    "      , ifnull(c2.cc,c.cc) as cc_credito\n" +
                    "      , ifnull(c2.cc_codigo,c.cc_codigo) as _cc_codigo_cred\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd,null) as vd\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd_mesadesc,null) as vd_mesadesc\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',ifnull(cl.cli_nome,ch.cht_nome),null) as cli_nome\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',vp.pag,null) as pag\n" +
                    "      , if(ifnull(fp.fpg_usadttransacao,'N')='S',date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)),v.vd_dtgerencial) as lan_data\n" +
                    "      , if(     (v.vd_dtgerencial<>date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)))\n" +
                    "            and (ifnull(fp.fpg_usadttransacao,'N')='S')\n" +
                    "           ,concat(v.vd_dtgerencial,'|',date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)))\n" +
                    "           , concat(v.vd_dtgerencial,'')\n" +
                    "          ) as _datas\n" +
                    "      , v.vd_dtgerencial\n" +
                    "      , vp.pag_valor\n" +
                    "\n" +

                    " from Venda v\n" +
                    "    join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd\n" +
                    "    left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg\n" +
                    "    left join CC c on c.emp=fp.emp and c.cc=fp.CC_Recebivel\n" +
                    "    left join Mesa m on m.emp=v.emp and m.mes=v.mes\n" +
                    "    left join CC c2 on c2.emp=m.emp and c2.cc=m.cc_pagamento\n" +
                    "    left join Cliente cl on cl.emp=v.emp and cl.cli=v.cli\n" +
                    "    left join Chat ch on ch.cht=v.cht\n" +
                    " where v.emp=? " +
                    " and v.trn=?\n" +
                    ") x\n" +
                    "\n" +

                    " group by fpg, fpg_usadttransacao, fpg_desc\n" +
                    "      , cc_credito, _cc_codigo_cred" +
                    "      , vd,vd_mesadesc" +
                    "      , cli_nome" +
                    "      ,pag\n" +
                    "      , _datas" +
                    "      , lan_data) y" +

                    "\n\n";
        }

        /**
         * Builds fee entries for the same payments, with the Mesa cc_pagamento or fpg CC_Recebivel
         * account on the debit side. Each payment's fee is pag_comissao when set, else pag_valor ×
         * Fpg_PercentualComissao / 100 rounded to 2 places, so 200 at 2.5 gives 5.00. Only
         * payments with a nonzero percentage or commission enter. The middle layer sums both the
         * fees, as lan_valor, and the payment values, as pag_valor. The outer where keeps groups
         * whose payment sum, the divisor of the rate shown in lan_desc, is nonzero.
         */
        public static final String PAG_TAXA() {
            // Take one group of two payments, 120 and 80, each charged 2.5%: the fees are 3.00 and
            // 2.00, so lan_valor is 5.00. lan_desc is 'Taxa fpg_desc - _datas ', then the rate 100
            // × 5 / 200 = 2.5, '% x R$', 200, and ' - 2 pgtos (R$80..R$120)'. Dates, grouping and
            // the individual flag work as in PAG_RECEBIMENTO, and the binds are emp then trn.
            return
                    "select y.*\n"+
                    "     , trim(concat('Taxa '" +
                    "              , fpg_desc" +
                    "              ,' - '" +
                    "              ,_datas, ' '" +
                    "              ,round(100*lan_valor/pag_valor,2), '% x R$'" +
                    "              ,pag_valor" +
                    "              ,if(q=1" +
                    "                  ,if(vd is null,'',concat(' - ',vd_mesadesc,' (vd:',vd,'-',pag,') ', ifnull(cli_nome,'')))" +
                    "                  ,concat(' - ',q,' pgtos (R$',pag_valor0,'..R$',pag_valor1,')')" +
                    "                  )" +
                    "              )) as lan_desc" +
                    "    , 'Pag | Taxa' as lan_tipo\n" +
                    "from\n" +
                    "\n" +
                    "( select fpg, fpg_usadttransacao, fpg_desc" +
                    "      , cc_debito, _cc_codigo_deb" +
                    "      , vd,vd_mesadesc" +
                    "      ,cli_nome" +
                    "      ,pag" +
                    "      , _datas" +
                    "      , lan_data" +
                    "      , min(pag_valor) as pag_valor0" +
                    "      , max(pag_valor) as pag_valor1" +
                    "      , sum(pag_valor) as pag_valor" +
                    "      , sum(lan_valor) as lan_valor" +
                    "      , count(*) as q\n" +
                    " from\n" +
                    "\n" +
                    "( select fp.fpg, fp.fpg_desc\n" +
                    "      , ifnull(fp.fpg_usadttransacao,'N') as fpg_usadttransacao\n" +
                    "      , ifnull(c2.cc,c.cc) as cc_debito\n" +
                    "      , ifnull(c2.cc_codigo,c.cc_codigo) as _cc_codigo_deb\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd,null) as vd\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd_mesadesc,null) as vd_mesadesc\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',ifnull(cl.cli_nome,ch.cht_nome),null) as cli_nome\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',vp.pag,null) as pag\n" +
                    "      , if(ifnull(fp.fpg_usadttransacao,'N')='S',date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)),v.vd_dtgerencial) as lan_data\n" +
                    "      , if(     (v.vd_dtgerencial<>date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)))\n" +
                    "            and (ifnull(fp.fpg_usadttransacao,'N')='S')\n" +
                    "           ,concat(v.vd_dtgerencial,'|',date(ifnull(if(vp.pag_hrtransacao>v.vd_dtgerencial,vp.pag_hrtransacao,null), vp.pag_hrlancamento)))\n" +
                    "           , concat(v.vd_dtgerencial,'')\n" +
                    "          ) as _datas\n" +
                    "      , v.vd_dtgerencial\n" +
                    "      , vp.pag_valor\n" +
                    "      , ifnull(pag_comissao,round(pag_valor*fp.Fpg_PercentualComissao/100,2)) as lan_valor\n" +

                    " from Venda v\n" +
                    "    join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd\n" +
                    "    left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg\n" +
                    "    left join CC c on c.emp=fp.emp and c.cc=fp.CC_Recebivel\n" +
                    "    left join Mesa m on m.emp=v.emp and m.mes=v.mes\n" +
                    "    left join CC c2 on c2.emp=m.emp and c2.cc=m.cc_pagamento\n" +
                    "    left join Cliente cl on cl.emp=v.emp and cl.cli=v.cli\n" +
                    "    left join Chat ch on ch.cht=v.cht\n" +
                    " where v.emp=? " +
                    " and v.trn=?\n" +
                    "   and (ifnull(fp.Fpg_PercentualComissao,0)<>0 or ifnull(vp.pag_comissao,0)<>0)) x\n" +
                    "\n" +
                    " group by fpg, fpg_usadttransacao, fpg_desc\n" +
                    "      , cc_debito, _cc_codigo_deb" +
                    "      , vd,vd_mesadesc" +
                    "      , cli_nome" +
                    "      ,pag\n" +
                    "      , _datas" +
                    "      , lan_data) y" +
                    "\n\nwhere pag_valor!=0";
        }

        /**
         * Builds deposit entries. The debit is the receivable side (Mesa cc_pagamento, else fpg
         * CC_Recebivel), the credit is the fpg's CC_Deposito account, and the date is
         * pag_dtcredito. lan_valor is the group's net, sum(pag_valor − commission), with the
         * commission worked out as in PAG_TAXA and a null counting as 0: 200 and 100 at 2.5% give
         * 195.00 + 97.50 = 292.50. A payment enters only when fpg_dias or pag_dtcredito is set. It
         * must also have a CC_Deposito, or no receivable account, or a receivable account whose
         * CC_Codigo matches the LIKE pattern bound as the third parameter, after emp and trn.
         */
        public static final String PAG_DEPOSITO() {
            // Groups also split on fpg_dias and on pag_hrlancamento, which here is the first ten
            // characters of pag_hrtransacao, or of pag_hrlancamento when that is null. _datas
            // compares vd_dtgerencial with that timestamp's date directly, without the 'later than
            // vd_dtgerencial' test used by the other two payment builders. lan_desc shows the
            // gross sum and 100 × commission / gross, so the example above reads ' R$300-2.5%',
            // from 7.50 / 300.
            return
                    "select y.*\n"+
                    "     , trim(concat('Depósito '" +
                    "              , fpg_desc" +
                    "              ,' - '" +
                    "              ,_datas" +
                    "              ,' R$',pag_valor,'-'" +
                    "              ,round(100*ifnull(pag_comissao,0)/pag_valor,2), '%'" +
                    "              ,if(q=1" +
                    "                  ,if(vd is null,'',concat(' - ',vd_mesadesc,' (vd:',vd,'-',pag,') ', ifnull(cli_nome,'')))" +
                    "                  ,concat(' - ',q,' pgtos (R$',pag_valor0,'..R$',pag_valor1,')')" +
                    "                  )" +
                    "              )) as lan_desc" +
                    "    , 'Pag | Deposito' as lan_tipo\n" +

                    "from\n" +
                    "\n" +

                    "( select fpg, fpg_usadttransacao, fpg_desc, fpg_dias\n" +
                    "      , cc_debito, _cc_codigo_deb" +
                    "      , cc_credito, _cc_codigo_cred" +
                    "      , vd,vd_mesadesc,cli_nome,pag, pag_hrlancamento\n" +
                    "      , _datas" +
                    "      , lan_data\n" +
                    "      , min(pag_valor) as pag_valor0" +
                    "      , max(pag_valor) as pag_valor1" +
                    "      , sum(pag_valor) as pag_valor" +
                    "      , sum(pag_comissao) as pag_comissao" +
                    "      , sum(pag_valor-ifnull(pag_comissao,0)) as lan_valor" +
                    "      , count(*) as q\n" +
                    " from\n" +
                    "\n" +

                    "( select fp.fpg, fp.fpg_desc, fp.fpg_dias\n" +
                    "      , ifnull(fp.fpg_usadttransacao,'N') as fpg_usadttransacao\n" +
                    "      , ifnull(c2.cc,c.cc) as cc_debito\n" +
                    "      , ifnull(c2.cc_codigo,c.cc_codigo) as _cc_codigo_deb\n" +
                    "      , c3.cc as cc_credito" +
                    "      , c3.cc_codigo as _cc_codigo_cred" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd,null) as vd\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',v.vd_mesadesc,null) as vd_mesadesc\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',ifnull(cl.cli_nome,ch.cht_nome),null) as cli_nome\n" +
                    "      , if(ifnull(fp.fpg_lancamentoindividual,'N')='S',vp.pag,null) as pag\n" +
                    "      , vp.pag_dtcredito as lan_data" +
                    "      , if(     (v.vd_dtgerencial<>date(ifnull(vp.pag_hrtransacao, vp.pag_hrlancamento)))\n" +
                    "            and (ifnull(fp.fpg_usadttransacao,'N')='S')\n" +
                    "           ,concat(v.vd_dtgerencial,'|',date(ifnull(vp.pag_hrtransacao, vp.pag_hrlancamento)))\n" +
                    "           , concat(v.vd_dtgerencial,'')\n" +
                    "          ) as _datas\n" +
                    "      , v.vd_dtgerencial\n" +
                    "      , vp.pag_valor" +
                    "      , left(ifnull(vp.pag_hrtransacao, vp.pag_hrlancamento),10) as pag_hrlancamento\n" +
                    "      , ifnull(pag_comissao,round(pag_valor*fp.Fpg_PercentualComissao/100,2)) as pag_comissao\n" +

                    " from Venda v\n" +
                    "    join VendaPagamento vp on v.emp=vp.emp and v.vd=vp.vd\n" +
                    "    left join FormaPagamento fp on fp.emp=vp.emp and fp.fpg=vp.fpg\n" +
                    "    left join CC c on c.emp=fp.emp and c.cc=fp.CC_Recebivel\n" +
                    "    left join CC c3 on c3.emp=fp.emp and c3.cc=fp.CC_Deposito\n" +
                    "    left join Mesa m on m.emp=v.emp and m.mes=v.mes\n" +
                    "    left join CC c2 on c2.emp=m.emp and c2.cc=m.cc_pagamento\n" +
                    "    left join Cliente cl on cl.emp=v.emp and cl.cli=v.cli\n" +
                    "    left join Chat ch on ch.cht=v.cht\n" +
                    " where v.emp=? " +
                    " and v.trn=?\n" +
                    "   and ( (fp.Fpg_Dias is not null) or vp.pag_dtcredito is not null)\n" +
                    "   and (fp.CC_Deposito is not null or c.cc is null or c.CC_Codigo like ?)) x\n" +
                    "\n" +

                    " group by fpg, fpg_usadttransacao, fpg_desc, fpg_dias\n" +
                    "      , cc_debito, _cc_codigo_deb" +
                    "      , cc_credito,_cc_codigo_cred" +
                    "      , vd,vd_mesadesc,cli_nome,pag, pag_hrlancamento\n" +
                    "      , _datas" +
                    "      , lan_data) y" +
                    "\n\nwhere pag_valor!=0";
        }
    }

    // Creates an entry with no columns set; emp and lan must both be set before the key is
    // complete.
    public Lancamento() {
    }

    // Sets only emp and then calls clearChanged, in that order, so the clear acts on state that
    // already holds emp; lan is left for setLan.
    public Lancamento(int emp) {
        this.setEmp(emp);
        clearChanged();
    }

    // Sets both key columns through the chained setters and calls clearChanged afterwards, in the
    // same order as the one-argument form.
    public Lancamento(int emp, int lan) {
        this.setEmp(emp).setLan(lan);
        clearChanged();
    }

    // Stores lan as given, 0 included. Like setEmp, setTrn and setUsrLancou, it has no
    // zero-to-null mapping.
    public Lancamento setLan(int lan) {
        set(F.LAN,lan);
        return this;
    }

    // Writes the literal column name 'emp' rather than an F constant; the @PK annotation and
    // WHERE_EMP_LAN use the same name.
    public Lancamento setEmp(int emp) {
        set("emp",emp);
        return this;
    }

    public Lancamento setDesc(String desc) {
        this.set(F.DESC,desc);
        return this;
    }

    public Lancamento setData(Date d) {
        this.set(F.DATA,d);
        return this;
    }

    // An account id of 0 clears cc_credito to null instead of storing 0, so passing 0 means no
    // credit account; any other id is stored as given.
    public Lancamento setCCCredito(int cc) {
        if (cc==0) set(F.CC_CRED,null);
        else this.set(F.CC_CRED,cc);
        return this;
    }

    // Applies the same rule to the debit side: 0 becomes null in cc_debito.
    public Lancamento setCCDebito(int cc) {
        if (cc==0) set(F.CC_DEB,null);
        else this.set(F.CC_DEB,cc);
        return this;
    }

    public String getDesc() {
        return this.getString(F.DESC);
    }

    // Stores the result of Util.round2 rather than the raw argument, so getValor returns that
    // processed figure; setSaldo writes its value with no such step.
    public Lancamento setValor(double valor) {
        set(F.VALOR,Util.round2(valor));
        return this;
    }

    public Lancamento setTipo(String tipo) {
        set(F.TIPO, tipo);
        return this;
    }

    public Lancamento setTrn(int trn) {
        set("trn", trn);
        return this;
    }

    // setVd, setPag, setPrd, setFpg, setCmp, setCit and setDup follow the same rule as this
    // setter: 0 means the link is absent and is stored as null, and any other value is stored as
    // given.
    public Lancamento setGrp(int grp) {
        if (grp==0) set("grp",null);
        else set("grp",grp);
        return this;
    }

    public Lancamento setVd(int vd) {
        if (vd==0) set("vd",null);
        else set("vd",vd);
        return this;
    }

    public Lancamento setPag(int pag) {
        if (pag==0) set("pag",null);
        else set("pag",pag);
        return this;
    }

    public Lancamento setPrd(int prd) {
        if (prd == 0) set("prd",null);
        else set("prd",prd);
        return this;
    }

    public Lancamento setFpg(int fpg) {
        if (fpg == 0) {
            set("fpg",null);
        } else {
            set("fpg",fpg);
        }
        return this;
    }

    public Lancamento setObs(String obs) {
        set(F.OBS,obs);
        return this;
    }

    public Lancamento setCmp(int cmp) {
        if (cmp == 0) {
            set("cmp",null);
        } else {
            set("cmp",cmp);
        }
        return this;
    }

    // A double of exactly 0, or −0.0, becomes null; any other value, fractions included, is
    // stored. ORDER_DATA_ORDER reads null as 99999, so an entry given 0 sorts after numbered
    // groups below 99999 on the same date.
    public Lancamento setAgrupamento(double d) {
        if (d == 0) {
            set(F.AGRUPAMENTO,null);
        } else {
            set(F.AGRUPAMENTO,d);
        }
        return this;
    }

    public Lancamento setCit(int cit) {
        if (cit == 0) {
            set("cit",null);
        } else {
            set("cit",cit);
        }
        return this;
    }

    public Lancamento setDup(int dup) {
        if (dup == 0) set("dup",null);
        else set("dup",dup);
        return this;
    }

    public int getEmp() {
        return this.getInt("emp");
    }

    public int getTrn() {
        return this.getInt("trn");
    }

    public double getValor() {
        return this.getDouble(F.VALOR);
    }

    public int getLan() {
        return this.getInt(F.LAN);
    }

    public String getTipo() {
        return this.getString(F.TIPO);
    }

    public Date getData() {
        return this.getDate(F.DATA);
    }

    // The four CC code and trava getters read alias columns. Queries that select them, such as
    // COM_CC_CODIGO and EXTRATO, fill them, as do setCCCredCodigo and setCCDebCodigo for the
    // codes.
    public String getCCCredCodigo() {
        return this.getString(F.CC_CODIGO_CRED);
    }

    // Returns the cc_trava of the credit account as a date; the debit counterpart reads the debit
    // account's cc_trava.
    public Date getCCCredTrava() {
        return this.getDate(F.CC_TRAVA_CRED);
    }

    public Date getCCDebTrava() {
        return this.getDate(F.CC_TRAVA_DEB);
    }

    public String getCCDebCodigo() {
        return this.getString(F.CC_CODIGO_DEB);
    }

    // Writes the alias column, not cc_credito. The account id and its code are set separately, and
    // neither setter updates the other.
    public Lancamento setCCCredCodigo(String codigo) {
        this.set(F.CC_CODIGO_CRED, codigo);
        return this;
    }

    public Lancamento setCCDebCodigo(String codigo) {
        this.set(F.CC_CODIGO_DEB, codigo);
        return this;
    }

    public int getFpg() {
        return this.getInt("fpg");
    }

    public int getVd() {
        return this.getInt("vd");
    }

    public int getGrp() {
        return this.getInt("grp");
    }

    public int getPrd() {
        return this.getInt("prd");
    }

    public int getDup() {
        return this.getInt("dup");
    }

    public int getCCDebito() { return this.getInt(F.CC_DEB); }

    public int getCCCredito() { return this.getInt(F.CC_CRED); }

    public int getCmp() {
        return this.getInt("cmp");
    }

    public int getFrn() {
        return this.getInt("frn");
    }

    //TODO usar enum (colocar conciliado como boolean)
    public Lancamento setConciliado(String s) {
        // Stores the text as given into lan_consolidado, which F names CONCILIADO, so the constant
        // name and the column name differ.
        this.set(Lancamento.F.CONCILIADO,s);
        return this;
    }

    public String getObs() {
        return this.getString(Lancamento.F.OBS);
    }

    // Both document setters go through the inherited setEmptyIsNull with 100 as its third argument
    // and return its result for chaining.
    public Lancamento setDocCredito(String s) {
        return setEmptyIsNull(F.DOC_CREDITO,s,100);
    }

    public Lancamento setDocDebito(String s) {
        return setEmptyIsNull(F.DOC_DEBITO,s,100);
    }

    public String getDocCredito() {
        return this.getString(F.DOC_CREDITO);
    }

    public String getDocDebito() { return this.getString(F.DOC_DEBITO); }

    // Appends obs after ' | ' unless the current text already contains it. 'A' plus 'B' gives 'A |
    // B', adding 'A' again leaves the text unchanged, and adding to an empty obs gives just the
    // new text. The check is by substring, so adding 'A' to 'AB' is also skipped.
    public Lancamento addObs(String obs) {
        if (this.getObs().contains(obs)) return this;
        if (!this.getObs().isEmpty()) obs = this.getObs() + " | " + obs;
        this.setObs(obs);
        return this;
    }

    // Prepends obs and ' | ' with no duplicate check. 'A' then insertObs('B') gives 'B | A', and a
    // second 'B' gives 'B | B | A'. An empty current obs yields just the new text.
    public Lancamento insertObs(String obs) {
        if (!this.getObs().isEmpty()) obs = obs + " | " + this.getObs();
        this.setObs(obs);
        return this;
    }

    // Takes the time from the JVM clock when called, while the now column of COM_CC_CODIGO comes
    // from Datetime when that query text is built.
    public Lancamento setHrLancamentoAgora() {
        set(F.HR_LANCAMENTO,new Date());
        return this;
    }

    public int getPag() {
        return this.getInt("pag");
    }

    public Date getHrLancamento() {
        return this.getDate(F.HR_LANCAMENTO);
    }

    // Stores usr as given, 0 included; COM_CC_CODIGO and EXTRATO left join Usuario on this column
    // to get usr_nome.
    public Lancamento setUsrLancou(int usr) {
        this.set(F.USR_LANCOU,usr);
        return this;
    }

    public String getConciliado() { return this.getString(F.CONCILIADO); }

    // Writes lan_saldo as given and returns the inherited set's result.
    public Lancamento setSaldo(double d) { return this.set(F.SALDO,d); }

    public int getUsrLancou() {
        return this.getInt(F.USR_LANCOU);
    }

    // fot and frn are both written through the inherited set0IsNull, and its result is returned
    // for chaining.
    public Lancamento setFot(int fot) { return this.set0IsNull("fot",fot); }

    public Lancamento setFrn(int frn) { return this.set0IsNull("frn",frn); }
}
