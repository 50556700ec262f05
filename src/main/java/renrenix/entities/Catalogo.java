/*
 * Catalogue item row keyed by cat, with descriptive, classification, packaging and price-statistic
 * columns. Setters write through the Entity base and return the entity for chaining; most text
 * setters go through setEmptyIsNull. traduzUnid maps unit words to short codes for callers. insert
 * stamps cat_hrinclusao before the base insert runs.
 */
package renrenix.entities;

import java.sql.SQLException;
import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;

@PK(columns = {"cat"})
public class Catalogo extends Entity<Catalogo> {
    // Holds only the cat key column name, the same value as F.CAT.
    public static class OK {
        public static final String cat = "cat";
    }
    // Column names; several, such as the price averages and purchase counts, have no getter or
    // setter here, and _categoria has no cat_ prefix.
    public static class F {

        public static final String CAT = "cat";
        public static final String CAT_MENORITEM = "cat_menoritem";
        public static final String CAT_SUBITEM = "cat_subitem";
        public static final String QTD_PACK = "cat_qtdpack";
        public static final String DESC = "cat_desc";
        public static final String DESC_FONTE = "cat_descfonte";
        public static final String FONTE = "cat_fonte";
        public static final String EAN = "cat_ean";
        public static final String ORIGEM = "cat_origem";
        public static final String TAMANHO = "cat_tamanho";
        public static final String UNID = "cat_unid";
        public static final String STATUS = "cat_status";
        public static final String NCM = "cat_ncm";
        public static final String CEST = "cat_cest";
        public static final String FOTO = "cat_foto";
        public static final String PAIS = "cat_pais";
        public static final String MARCA = "cat_marca";
        public static final String FABRICANTE = "cat_fabricante";
        public static final String ULTIMA = "cat_ultimacompra";
        public static final String MEDIA = "cat_precomedio";
        public static final String MEDIA7 = "cat_precomedio7";
        public static final String MEDIA30 = "cat_precomedio30";
        public static final String COMPRAS7 = "cat_numcompras7";
        public static final String COMPRAS30 = "cat_numcompras30";
        public static final String COMPRAS180 = "cat_numcompras180";
        public static final String _CATEGORIA = "_categoria";
        public static final String JSON = "cat_json";
        public static final String HR_INCLUSAO = "cat_hrinclusao";
    }
    // Goes through set0IsNull, as do the other int and double setters below.
    public Catalogo setCat(int cat){
        return set0IsNull("cat", cat);
    }
    // Unlike the other text setters, this one passes 100 as an extra argument to setEmptyIsNull.
    public Catalogo setDesc(String s) {
        return setEmptyIsNull("cat_desc", s, 100);
    }

    public String getDesc() {
        return getString("cat_desc");
    }

    public String getDescFonte() {
        return getString("cat_descfonte");
    }

    public Catalogo setDescFonte(String s) {
        return setEmptyIsNull("cat_descfonte", s);
    }
    public int getCatSubItem() {
        return getInt("cat_subitem");
    }
    public int getCatMenorItem() {
        return getInt("cat_menoritem");
    }
    public int getCat() {
        return getInt("cat");
    }

    public String getEAN() {
        return getString("cat_ean");
    }

    public Catalogo setTamanho(String s) {
        return setEmptyIsNull("cat_tamanho", s);
    }

    public Catalogo setOrigem(String s) {
        return setEmptyIsNull("cat_origem", s);
    }

    public Catalogo setFonte(String s) {
        return setEmptyIsNull("cat_fonte", s);
    }

    public Catalogo setEAN(String s) {
        return setEmptyIsNull("cat_ean", s);
    }

    public Catalogo setNCM(String s) {
        return setEmptyIsNull("cat_ncm", s);
    }

    public Catalogo setCEST(String s) {
        return setEmptyIsNull("cat_cest", s);
    }

    public Catalogo setStatus(String s) {
        return setEmptyIsNull("cat_status", s);
    }

    public Catalogo setPais(String s) {
        return setEmptyIsNull("cat_pais", s);
    }
    public Catalogo setFoto(String s) {
        return setEmptyIsNull("cat_foto", s);
    }
    public Catalogo setMarca(String s) {
        return setEmptyIsNull("cat_marca", s);
    }

    public Catalogo setFabricante(String s) {
        return setEmptyIsNull("cat_fabricante", s);
    }
    public Catalogo setUnid(String s) {
        return setEmptyIsNull("cat_unid", s);
    }
    public Catalogo setQtdPack(double d){
        return set0IsNull("cat_qtdpack", d);
    }
    // Matches case-insensitively against six unit words and returns the abbreviation; anything
    // else comes back unchanged in its original case. For example, "Garrafa" gives "GF", "KG"
    // gives "KG", and "litro" stays "litro". A null unid throws NullPointerException at
    // toLowerCase.
    public static String traduzUnid(String unid){
        switch (unid.toLowerCase()){
            case "garrafa": return "GF";
            case "caixa": return "CX";
            case "frasco": return "FR";
            case "pacote": return "PCT";
            case "kg": return "KG";
            case "unidade": return "UN";
        }
        return unid;
    }
    public double getQtdPack(){
        return getDouble("cat_qtdpack");
    }
    // Stores an int passed as cat; setCatSubItem works the same way on cat_subitem.
    public Catalogo setCatMenorItem(int cat){
        return set0IsNull("cat_menoritem", cat);
    }
    public Catalogo setCatSubItem(int cat){
        return set0IsNull("cat_subitem", cat);
    }
    public String getUnid(){
        return getString("cat_unid");
    }

    // Writes the gpc column, which has no cat_ prefix and no entry in F.
    public Catalogo setGPC(String gpc) {
        return setEmptyIsNull("gpc", gpc);
    }
    public String getGPC(){
        return getString("gpc");
    }
    // Stores the wrapper's toString text; a null wrapper throws NullPointerException.
    public Catalogo setJSON(JSONWrapper j) {
        return set("cat_json", j.toString());
    }
    public Catalogo setHrInclusao(){
        return set("cat_hrinclusao", new Date());
    }
        
    // Stamps cat_hrinclusao with the current time before delegating, replacing any value set
    // earlier, and returns whatever super.insert returns.
    @Override
    public int insert() throws SQLException {
        setHrInclusao();
        return super.insert();
    }
    
}
