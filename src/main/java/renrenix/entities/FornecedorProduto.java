/*
 * Maps one supplier product entry onto the generic Entity column store. It is keyed by company,
 * supplier number and the supplier's own product code, and can be linked to an internal Produto
 * through the prd column. Setters store the tax, descriptive, conversion and purchase-history
 * fields, treating zero or null inputs as a cleared column, and most text getters return trimmed
 * values. Some getters read columns from joined tables that hold values only when the loading
 * query selected them.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns = {"emp", "frn", "fpr"})
public class FornecedorProduto extends Entity<FornecedorProduto> {

    public static class F {

        public static final String FPR = "fpr";
        public static final String DESC = "fpr_desc";
        public static final String OBS = "fpr_obs";
        public static final String CONVERSAO = "fpr_conversao";
        public static final String EAN = "fpr_ean";
        public static final String NCM = "fpr_ncm";
        public static final String ORIGEM = "fpr_origem";
        public static final String CSOSN = "fpr_csosn";
        public static final String SUBSTITUICAO_TRIBUTARIA = "fpr_subtributaria";
        public static final String CEST = "fpr_cest";
        public static final String PIS_CST = "fpr_piscst";
        public static final String ULTIMA_COMPRA = "fpr_ultimacompra";
        public static final String UNID = "fpr_unid";
        public static final String ULTIMO_VALOR = "fpr_ultimovalor";
        public static final String DILUI_NA_COMPRA = "fpr_diluinacompra";
        public static final String COMPRA_180 = "fpr_compra180";
        public static final String COMPRA_30 = "fpr_compra30";
        public static final String COMPRA_7 = "fpr_compra7";
        public static final String URL = "fpr_url";
        
    }

    public static class SQL {
        
        /**
         * Selects supplier, code, description, unit, conversion and linked product for every entry
         * tied to an active product not marked as produced, the same product filter as the
         * Fornecedor query of the same name.
         */
        public static final String PARA_GASTO() {
            return "select fp.frn, fp.fpr, fp.fpr_desc, fp.fpr_unid, fp.fpr_conversao, fp.prd from Produto p "
                    + "  join FornecedorProduto fp on fp.emp=p.emp and fp.prd=p.prd where p.emp=? "
                    + "  and ifnull(p.prd_produzido,'N')<>'S' "
                    + "  and p.prd_ativo='S'";
        }        
    }

    public FornecedorProduto() {
    }

    // The third key column is a string code, unlike the numeric keys of the other entities.
    public FornecedorProduto(int emp, int frn, String fpr) {
        setEmp(emp).setFrn(frn).setFpr(fpr);
        clearChanged();
    }

    // Leaves fpr unset, so this instance carries only two of the three key columns.
    public FornecedorProduto(int emp, int frn) {
        setEmp(emp).setFrn(frn);
        clearChanged();
    }

    public FornecedorProduto setEmp(int emp) {
        set("emp", emp);
        return this;
    }

    public FornecedorProduto setFrn(int frn) {
        set("frn", frn);
        return this;
    }

    public FornecedorProduto setFpr(String fpr) {
        set(F.FPR, fpr);
        return this;
    }

    public String getDesc() {
        return getString(F.DESC);
    }

    public FornecedorProduto setCEST(String cest) {
        setEmptyIsNull(F.CEST, cest);
        return this;
    }

    public FornecedorProduto setOrigem(String origem) {
        setEmptyIsNull(F.ORIGEM, origem, 1);
        return this;
    }

    public FornecedorProduto setCSOSN(String csosn) {
        setEmptyIsNull(F.CSOSN, csosn);
        return this;
    }

    public FornecedorProduto setDesc(String desc) {
        setEmptyIsNull(F.DESC, desc, 250);
        return this;
    }

    public FornecedorProduto setUnid(String unid) {
        setEmptyIsNull(F.UNID, unid, 10);
        return this;
    }

    public FornecedorProduto setEAN(String ean) {
        setEmptyIsNull(F.EAN, ean, 45);
        return this;
    }

    public FornecedorProduto setNCM(String ncm) {
        setEmptyIsNull(F.NCM, Str.onlyDigits(ncm), 45);
        return this;
    }

    public FornecedorProduto setSubTributaria(boolean subTributaria) {
        set(F.SUBSTITUICAO_TRIBUTARIA, subTributaria);
        return this;
    }

    // A null product clears the link; otherwise only the product's number is stored.
    public FornecedorProduto setProduto(Produto produto) {
        if (produto == null) {
            set("prd", null);
        } else {
            set("prd", produto.getPrd());
        }
        return this;
    }

    // A zero factor is stored as null, so a zero conversion and an unset one look the same in the
    // table.
    public FornecedorProduto setConversao(double conversao) {
        if (conversao == 0.0) {
            set(F.CONVERSAO, null);
        } else {
            set(F.CONVERSAO, conversao);
        }
        return this;
    }

    public FornecedorProduto setDiluiNaCompra(boolean diluiNaCompra) {
        set(F.DILUI_NA_COMPRA, diluiNaCompra ? "S" : "N");
        return this;
    }

    // Unlike setProduto, takes the number directly and passes zero through set0IsNull.
    public FornecedorProduto setPrd(int prd) {
        set0IsNull("prd", prd);
        return this;
    }

    public int getFrn() {
        return getInt("frn");
    }

    public String getFpr() {
        return getString(F.FPR);
    }

    public int getPrd() {
        return getInt("prd");
    }

    public double getConversao() {
        return getDouble(F.CONVERSAO);
    }

    public String getUnid() {
        return getString(F.UNID).trim();
    }

    // Reads through getTrimmedString and trims again, while getNcm further down returns the column
    // as stored.
    public String getNCM() {
        return getTrimmedString(F.NCM).trim();
    }

    public String getEAN() {
        return getString(F.EAN).trim();
    }

    public String getCEST() {
        return getString(F.CEST).trim();
    }

    public String getCSOSN() {
        return getString(F.CSOSN).trim();
    }

    public String getOrigem() {
        return getString(F.ORIGEM).trim();
    }

    // Derived from the CSOSN code, not from the flag written by setSubTributaria. Wrapping the
    // code in pipes matches whole entries only: 60 becomes |60| and matches, 0 becomes |0| and
    // does not, and an empty code becomes || and does not.
    public boolean isSubstituicaoTributaria() {
        String csosn = getCSOSN();
        if ("|10|60|500|".contains("|" + csosn + "|")) {
            return true;
        }
        return false;
    }

    public boolean isDiluiNaCompra() {
        return getBoolean(F.DILUI_NA_COMPRA);
    }

    public int getEmp() {
        return getInt("emp");
    }

    public String getPisCST() {
        return getString(F.PIS_CST);
    }

    public FornecedorProduto setPisCST(String pisCST) {
        return setEmptyIsNull(F.PIS_CST, pisCST);
    }

    // frn_alias, prd_desc and prd_unid are not names in this entity's F; they carry values only
    // when the row was loaded by a query that joined them in.
    public String getFrnAlias() {
        return getString("frn_alias");
    }

    public String getNcm() {
        return getString(F.NCM);
    }

    public double getCompra30() {
        return getDouble(F.COMPRA_30);
    }

    public double getCompra180() {
        return getDouble(F.COMPRA_180);
    }

    public String getPrdDesc() {
        return getString("prd_desc");
    }

    public String getPrdUnid() {
        return getString("prd_unid");
    }
    
    public Date getUltimaCompra() {
        return getDate(F.ULTIMA_COMPRA);
    }
    
    public FornecedorProduto setUltimaCompra(Date ultimaCompra) {
        return set(F.ULTIMA_COMPRA, ultimaCompra);
    }
    
    public FornecedorProduto setUltimoValor(double ultimoValor) {
        return set(F.ULTIMO_VALOR, ultimoValor);
    }
    
    // Observation text goes through setEmptyIsNull with a limit of 500, twice the 250 used for the
    // description.
    public FornecedorProduto setObs(String obs) {
        return setEmptyIsNull(F.OBS, obs, 500);
    }

    public double getUltimoValor() {
        return getDouble(F.ULTIMO_VALOR);
    }
    
    public String getObs() {
        return getString(F.OBS);
    }

}
