/*
 * Maps one payment-method row, keyed by company and method number, onto the generic Entity column
 * store. F names its columns and SQL supplies listing queries that take the company and, in the
 * filtered ones, a method number that is kept in the result. The is... predicates classify a
 * method by its tax payment code or by keywords in its integration text. The fpg_tef column packs
 * position-to-value entries that addTef appends and getTefPos parses. Constructors set the key
 * columns first and then clear the change record.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.util.Str;

@PK(columns = {"emp", "fpg"})
public class FormaPagamento extends Entity<FormaPagamento> {

    public static class F {
        public static final String FPG = "fpg";
        public static final String DESC = "fpg_desc";
        public static final String VOZ = "fpg_voz";
        public static final String RECONHECIMENTO = "fpg_reconhecimento";
        public static final String DIAS = "fpg_dias";
        public static final String COMISSAO = "fpg_percentualcomissao";
        public static final String GERENCIAL = "fpg_gerencial";
        public static final String INATIVO = "fpg_inativo";
        public static final String USA_DT_TRANSACAO = "fpg_usadttransacao";
        public static final String NFe_TPAG = "fpg_nfetpag";
        public static final String NFe_CNPJ = "fpg_nfccnpj";
        public static final String NFe_BANDEIRA = "fpg_nfcbandeira";
        public static final String VFPe_ADIQUIRENTE = "fpg_vfpeadiquirente";
        public static final String NFe_INTEGRACAO = "fpg_nfcintegra";
        public static final String ORDER = "fpg_order";
        public static final String FIADO = "fpg_fiado";

        public static final String LANCAMENTO_INDIVIDUAL = "fpg_lancamentoindividual";
        public static final String INTEGRACAO = "fpg_integracao";
        public static final String OPERADORA = "fpg_operadora";
        public static final String TEF = "fpg_tef";
        public static final String FINAL = "fpg_final";
        public static final String CC_DEPOSITO = "cc_deposito";
        public static final String CC_RECEBIVEL = "cc_recebivel";
        public static final String CC_TAXA = "cc_taxa";

    }

    public static class X {

        public static final int ERRO = -1;
    }

    public static class SQL {

        /**
         * Every query orders by fpg_order with a null order replaced by 999, so methods without an
         * explicit order fall after those numbered below 999, and ties break by description.
         */
        public static final String TODAS() {
            return "select f.* from FormaPagamento f where f.Emp=? order by IfNull(f.fpg_order,999), f.fpg_desc";
        }

        /**
         * Parameters are the company, then a method number that is returned even if it is flagged
         * inactive, so a method already chosen elsewhere still appears among the active ones; a
         * null inactive flag counts as active.
         */
        public static final String GERENCIAIS() {
            return "select f.* from FormaPagamento f where f.Emp=? "
                    + "  and ("
                    + "    f.fpg=? "
                    + "        or (IfNull(f.fpg_inativo,'N')<>'S')"
                    + "        ) order by IfNull(f.fpg_order,999), f.fpg_desc";
        }

        /**
         * Same as GERENCIAIS but also drops methods whose gerencial flag is S; the given method
         * number still bypasses both filters.
         */
        public static final String PARA_GARCOM_ESCOLHER() {
            return "select f.* from FormaPagamento f where f.Emp=? "
                    + "  and ("
                    + "    f.fpg=? "
                    + "        or ("
                    + "    (IfNull(f.fpg_inativo,'N')<>'S')"
                    + "               and (IfNull(f.fpg_gerencial,'N')<>'S')"
                    + "             )"
                    + "        ) order by IfNull(f.fpg_order,999), f.fpg_desc";
        }

        /**
         * Here fpg=? only overrides the inactive check, and the tax payment code test still
         * applies to it, so a method whose code is neither '03' nor '04' never returns. These are
         * the two codes isCreditoDebito accepts.
         */
        public static final String PARA_REGISTRO_LIO() {
            return "select f.* from FormaPagamento f where f.Emp=? "
                    + "  and (IfNull(f.fpg_inativo,'N')<>'S' "
                    + "      or f.fpg=? "
                    + "      ) "
                    + "  and f.fpg_nfetpag in ('03','04') "
                    + "order by IfNull(f.fpg_order,999), f.fpg_desc";
        }
    }

    public FormaPagamento() {
    }

    // clearChanged runs after the key setters so a freshly built key-only instance starts with no
    // columns recorded as changed.
    public FormaPagamento(int emp) {
        setEmp(emp);
        clearChanged();
    }

    public FormaPagamento(int emp, int fpg) {
        setEmp(emp).setFpg(fpg);
        clearChanged();
    }

    // Builds the key of the method a sale payment used, taking both company and method number from
    // that payment.
    public FormaPagamento(VendaPagamento vendaPagamento) {
        setEmp(vendaPagamento.getEmp()).setFpg(vendaPagamento.getFpg());
        clearChanged();
    }

    public FormaPagamento setEmp(int emp) {
        set("emp", emp);
        return this;
    }

    public FormaPagamento setFpg(int fpg) {
        set(F.FPG, fpg);
        return this;
    }

    public FormaPagamento setDias(int dias) {
        set(F.DIAS, dias);
        return this;
    }

    public FormaPagamento setComissao(double comissao) {
        set(F.COMISSAO, comissao);
        return this;
    }

    public FormaPagamento setDesc(String desc) {
        set(F.DESC, desc);
        return this;
    }

    // Stores the integration text through setEmptyIsNull with a limit of 500; the JSONWrapper
    // overload at the end writes the same column.
    public FormaPagamento setIntegracao(String integracao) {
        return setEmptyIsNull(F.INTEGRACAO, integracao, 500);
    }

    public FormaPagamento setNFeTPAG(String nfeTpag) {
        set(F.NFe_TPAG, nfeTpag);
        return this;
    }

    public FormaPagamento setInativo(boolean inativo) {
        set(F.INATIVO, inativo);
        return this;
    }

    public FormaPagamento setGerencial(boolean gerencial) {
        set(F.GERENCIAL, gerencial);
        return this;
    }

    public FormaPagamento setFiado(boolean fiado) {
        set(F.FIADO, fiado);
        return this;
    }

    public FormaPagamento setUsaDtTransacao(boolean usaDtTransacao) {
        set(F.USA_DT_TRANSACAO, usaDtTransacao);
        return this;
    }

    public FormaPagamento setOrder(double order) {
        set(F.ORDER, order);
        return this;
    }

    public String getDesc() {
        return getString(F.DESC);
    }

    public String getReconhecimento() {
        return getString(F.RECONHECIMENTO);
    }

    public int getFpg() {
        return getInt(F.FPG);
    }

    public int getDias() {
        return getInt(F.DIAS);
    }

    public String getNFeTPAG() {
        return getString(F.NFe_TPAG);
    }

    public String getNFeCNPJ() {
        return getString(F.NFe_CNPJ);
    }

    public boolean isInativo() {
        return getBoolean(F.INATIVO);
    }

    public boolean isGerencial() {
        return getBoolean(F.GERENCIAL);
    }

    // The payment-type predicates compare the stored code as a string with exact equality, so a
    // code of another width, such as 1 instead of 01, matches none of them.
    public boolean isDinheiro() {
        return getNFeTPAG().equals("01");
    }

    public boolean isCredito() {
        return getNFeTPAG().equals("03");
    }

    public boolean isDebito() {
        return getNFeTPAG().equals("04");
    }

    public boolean isPix() {
        return getNFeTPAG().equals("17");
    }

    // True only for the two codes checked by isCredito and isDebito; PARA_REGISTRO_LIO filters on
    // the same pair.
    public boolean isCreditoDebito() {
        if (!isCredito() && !isDebito()) {
            return false;
        }
        return true;
    }

    public boolean isVoucher() {
        if (getNFeTPAG().equals("10") || getNFeTPAG().equals("11")) {
            return true;
        }
        return false;
    }

    // fpg_tef holds entries "pos1,pos2:value" separated by commas or spaces; returns the value for pos
    public String getTefPos(int pos) {
        // Each pass checks one entry: the text before the first colon lists positions, and after a
        // miss that entry is cut off and the loop continues on the rest. With 1,2:abc 3:def and
        // pos 3, the first pass misses positions 1 and 2, tef becomes 3:def, and the second pass
        // matches and returns def.
        String tef = getTef();
        while (!tef.isEmpty()) {
            // Remaining text with no colon holds no further entry, so the search ends with an
            // empty result.
            if (tef.indexOf(':') == -1) {
                return "";
            }
            String poss = tef.substring(0, tef.indexOf(':'));
            for (String pos0 : poss.split(",")) {
                if (pos == Str.strToInt(pos0)) {
                    // The value runs from after the colon up to the first comma or space,
                    // whichever comes first, since either may separate it from the next entry.
                    String result = tef.substring(tef.indexOf(':') + 1);
                    if (result.contains(",")) {
                        result = result.substring(0, result.indexOf(','));
                    }
                    if (result.contains(" ")) {
                        result = result.substring(0, result.indexOf(' '));
                    }
                    return result.trim();
                }
            }
            // Appending a space and a comma guarantees both separators exist, so neither indexOf
            // compared next returns -1, and the nearer one marks the end of the value just
            // skipped.
            tef = tef.substring(tef.indexOf(':') + 1) + " ,";
            if (tef.indexOf(' ') < tef.indexOf(',')) {
                tef = tef.substring(tef.indexOf(' ') + 1);
            } else {
                tef = tef.substring(tef.indexOf(',') + 1);
            }
            // Drops the padding comma when the cut happened at a space, leaving the remaining
            // entries as stored; in the example above, 3:def , becomes 3:def.
            if (tef.endsWith(",")) {
                tef = tef.substring(0, tef.length() - 1);
            }
            tef = tef.trim();
        }
        // Reached when the text is empty from the start or runs out after the last entry without
        // any entry listing the position.
        return "";
    }

    public String getTef() {
        return getString(F.TEF);
    }

    public boolean isFinal() {
        return getBoolean(F.FINAL);
    }

    // Joins a new entry to the existing ones with a comma, a separator getTefPos accepts between
    // entries; the combined text is passed to setTef with a limit of 100.
    public FormaPagamento addTef(String tef) {
        String current = getTef();
        if (current.isEmpty()) {
            setTef(tef);
        } else {
            setTef(current + "," + tef);
        }
        return this;
    }

    private FormaPagamento setTef(String tef) {
        return setEmptyIsNull(F.TEF, tef, 100);
    }

    public int getNFe() {
        return getInt("nfe");
    }

    public String getIntegracao() {
        return getString(F.INTEGRACAO);
    }

    // Both keywords must appear, case-insensitively, anywhere in the integration text; when that
    // text came from the JSONWrapper setter, the search covers keys and values alike.
    public boolean isPixQRCode() {
        if (getIntegracao().toLowerCase().contains("pix")
                && getIntegracao().toLowerCase().contains("chave")) {
            return true;
        } else {
            return false;
        }
    }

    // Same test as isPixQRCode with a different first keyword, so one integration text can satisfy
    // both.
    public boolean isPixIntegrado() {
        if (getIntegracao().toLowerCase().contains("gerencianet")
                && getIntegracao().toLowerCase().contains("chave")) {
            return true;
        } else {
            return false;
        }
    }

    // A null or empty wrapper sets the column to null instead of storing the wrapper's text;
    // otherwise its toString output is stored, and the keyword predicates above then search that
    // text.
    public FormaPagamento setIntegracao(JSONWrapper jIntegracao) {
        if (jIntegracao == null || jIntegracao.isEmpty()) {
            return set(F.INTEGRACAO, null);
        }
        return set(F.INTEGRACAO, jIntegracao.toString());
    }
}
