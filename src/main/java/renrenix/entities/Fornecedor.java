/*
 * Maps one supplier row, keyed by company and supplier number, onto the generic Entity column
 * store, with F naming its columns and SQL giving two company-filtered listings. Setters normalise
 * input before storing: document, postal and municipality codes keep only digits, and text fields
 * pass through setEmptyIsNull with a length limit. Numeric references pass through set0IsNull, and
 * the inactive flag is written as S or N. Getters read the same columns back.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Str;

@PK(columns = {"emp", "frn"})
public class Fornecedor extends Entity<Fornecedor> {

    public static class F {

        public static final String FRN = "frn";
        public static final String ALIAS = "frn_alias";
        public static final String RAZAO = "frn_razao";
        public static final String FANTASIA = "frn_fantasia";
        public static final String CNPJ = "frn_cnpj";
        public static final String CONTATO = "frn_contato";
        public static final String EMAIL = "frn_email";
        public static final String FONE = "frn_fone";
        public static final String INATIVO = "frn_inativo";
        public static final String ULTIMA = "frn_ultimacompra";
        public static final String PIX = "frn_pix";
        public static final String CUSTO_BOLETO = "frn_custoboleto";
        public static final String CEP = "frn_cep";
        public static final String ENDERECO = "frn_endereco";
        public static final String BAIRRO = "frn_bairro";
        public static final String CODIGO_COM_UNIDADE = "frn_codigocomunidade";
    }

    public static class SQL {
        
        /**
         * Lists each supplier once, even when it supplies several products, as long as at least
         * one linked product is active and not marked as produced; a null produced flag counts as
         * not produced. Only the company parameter is bound.
         */
        public static final String PARA_GASTO() {
            return "select distinct  f.frn, f.frn_alias, f.frn_inativo, f.frn_ultimacompra from Produto p "
                    + "  join FornecedorProduto fp on fp.emp=p.emp and fp.prd=p.prd "
                    + "  join Fornecedor f on fp.emp=f.emp and fp.frn=f.frn where p.emp=? "
                    + "  and ifnull(p.prd_produzido,'N')<>'S' "
                    + "  and p.prd_ativo='S'";
        }
        
        /**
         * The left join keeps suppliers with no matching CC row, so suppliers without an account
         * are still listed.
         */
        public static final String PARA_CADASTRO() {
            return "select distinct f.*, c.* from Fornecedor f "
                    + "   left join CC c on c.emp=f.emp and c.cc=f.cc where f.emp=? ";
        }
    }
    

    // Pipe-separated lists of column names, grouped by how values in those columns are handled.
    public static class X {

        public static final String COLUNAS_ONLY_DIGIT = "|frn_cnpj";
        public static final String COLUNAS_NAO_NULL = "|frn_alias|";
        public static final String COLUNAS_BOOLEAN = "|frn_inativo|";

    }

    public Fornecedor() {
    }

    // As in the other entities, clearChanged follows the key setters so a key-only instance has
    // nothing recorded as changed.
    public Fornecedor(int emp) {
        setEmp(emp);
        clearChanged();
    }

    public Fornecedor(int emp, int frn) {
        setEmp(emp).setFrn(frn);
        clearChanged();
    }

    public Fornecedor setEmp(int emp) {
        set("emp", emp);
        return this;
    }

    // A supplier's description is its alias column, not the razao or fantasia names.
    public String getDesc() {
        return getString(F.ALIAS);
    }

    public Fornecedor setFrn(int frn) {
        set(F.FRN, frn);
        return this;
    }

    public Fornecedor setAlias(String alias) {
        setEmptyIsNull(F.ALIAS, alias, 200);
        return this;
    }

    public Fornecedor setRazao(String razao) {
        setEmptyIsNull(F.RAZAO, razao, 200);
        return this;
    }

    public Fornecedor setFantasia(String fantasia) {
        setEmptyIsNull(F.FANTASIA, fantasia, 200);
        return this;
    }

    // Only the digits of the input reach setEmptyIsNull, so a formatted number and its bare digits
    // store the same value.
    public Fornecedor setCNPJ(String cnpj) {
        setEmptyIsNull(F.CNPJ, Str.onlyDigits(cnpj), 45);
        return this;
    }

    public Fornecedor setEndereco(String endereco) {
        return setEmptyIsNull(F.ENDERECO, endereco, 100);
    }

    public Fornecedor setBairro(String bairro) {
        return setEmptyIsNull(F.BAIRRO, bairro, 44);
    }

    // The postal and municipality codes are reduced to digits the same way as the CNPJ, with
    // limits of 8 and 7.
    public Fornecedor setCEP(String cep) {
        return setEmptyIsNull(F.CEP, Str.onlyDigits(cep), 8);
    }

    public Fornecedor setMun(String mun) {
        return setEmptyIsNull("mun", Str.onlyDigits(mun), 7);
    }

    // Zero goes through set0IsNull, the same path setCC uses for the account number.
    public Fornecedor setUF(int uf) {
        return set0IsNull("uf", uf);
    }

    public Fornecedor setFone(String fone) {
        set(F.FONE, fone);
        return this;
    }

    public Fornecedor setEMAIL(String email) {
        set(F.EMAIL, email);
        return this;
    }

    // Written as the string S or N, matching the 'S' comparisons the SQL filters use for flags.
    public Fornecedor setInativo(boolean inativo) {
        set(F.INATIVO, inativo ? "S" : "N");
        return this;
    }

    public int getFrn() {
        return getInt(F.FRN);
    }

    public String getRazao() {
        return getString(F.RAZAO);
    }

    public int getEmp() {
        return getInt("emp");
    }

    public String getCnpj() {
        return getString(F.CNPJ);
    }

    public Fornecedor setUltimaCompra(Date ultimaCompra) {
        return set(F.ULTIMA, ultimaCompra);
    }

    public Date getUltimaCompra() {
        return getDate(F.ULTIMA);
    }

    public String getAlias() {
        return getString(F.ALIAS);
    }

    public String getFone() {
        return getString(F.FONE);
    }

    public String getFantasia() {
        return getString(F.FANTASIA);
    }

    public String getContato() {
        return getString(F.CONTATO);
    }

    public String getCEP() {
        return getString(F.CEP);
    }

    public String getEndereco() {
        return getString(F.ENDERECO);
    }

    public String getBairro() {
        return getString(F.BAIRRO);
    }

    public boolean isCodigoComUnidade() {
        return getBoolean(F.CODIGO_COM_UNIDADE);
    }

    public int getCC() {
        return getInt("cc");
    }

    // A zero account number goes through set0IsNull rather than a plain set.
    public Fornecedor setCC(int cc) {
        return set0IsNull("cc", cc);
    }
}
