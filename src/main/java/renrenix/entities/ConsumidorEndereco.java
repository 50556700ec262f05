/*
 * Maps one consumer address row, keyed by the con and cen columns per @PK, onto the generic Entity
 * column store. Text setters clean their input first, most with Str.noStrangeChars and the CEP
 * with Str.onlyDigits, then hand it to setEmptyIsNull along with a per-column number. Every setter
 * returns the entity so calls can be chained. Constructors fill the key columns before calling
 * clearChanged, and the getters read the same column names back.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.json.JSONWrapper;
import softlenz.util.Str;

@PK(columns = {"con","cen"})
public class ConsumidorEndereco extends Entity<ConsumidorEndereco> {
    // Column names used by the setters and getters; CEN, NOME and INATIVO match literals that some
    // methods spell out directly instead of using these constants.
    public static class F {

        static public final String CEN = "cen";
        static public final String NOME = "cen_nome";

        static public final String CEP = "cen_cep";
        static public final String ENDERECO = "cen_endereco";
        static public final String BAIRRO = "cen_bairro";
        static public final String CIDADE = "cen_cidade";
        static public final String UF = "cen_uf";

        static public final String REFERENCIA = "cen_referencia";
        static public final String INATIVO = "cen_inativo";
        static public final String GPS = "cen_gps";
        static public final String CADASTRO = "cen_cadastro";
        static public final String ULTIMA_VISITA = "cen_ultimavisita";
    }

    public static class SQL {
    }

    public ConsumidorEndereco() {
        super();
    }
    public ConsumidorEndereco(int con) {
        super();
        // setCon returns the entity, so clearChanged can be chained onto it and runs only after
        // the key column has been set.
        setCon(con).clearChanged();
    }
    public ConsumidorEndereco(int con,int cen) {
        super();
        setCon(con).setCen(cen).clearChanged();
    }
    public ConsumidorEndereco setEmp(int emp) {
        return set("emp", emp);
    }
    public ConsumidorEndereco setCen(int cen) {
        return set0IsNull("cen", cen);
    }
    public ConsumidorEndereco setCon(int con) {
        return set0IsNull("con", con);
    }
    public int getEmp() {
        return getInt("emp");
    }
    public ConsumidorEndereco setNome(String nome) {
        if (nome!= null) {
            nome = Str.noStrangeChars(nome);
        }
        // The cleaned name is passed with 15, the smallest number among these text setters;
        // address uses 200, reference 100, and district and city 45.
        return setEmptyIsNull("cen_nome", nome,15); 
    }

    public ConsumidorEndereco setEndereco(String v) { 
        if (v != null) {
            v = Str.noStrangeChars(v);
        }
        return setEmptyIsNull( F.ENDERECO, v,200);
    }    
    public ConsumidorEndereco setBairro(String v) { 
        if (v != null) {
            v = Str.noStrangeChars(v);
        }
        return setEmptyIsNull( F.BAIRRO, v,45);
    }    
    public ConsumidorEndereco setCidade(String v) { 
        if (v != null) {
            v = Str.noStrangeChars(v);
        }
        return setEmptyIsNull( F.CIDADE, v,45);
    }    
    public ConsumidorEndereco setUF(String v) { 
        // Unlike the other text setters, the state code is not cleaned first; it is passed as
        // given with 2.
        return setEmptyIsNull( F.UF, v,2);
    }    
    public ConsumidorEndereco setCep(String v) { 
        if (v != null) {
            // Only digits are kept, so "12345-678" becomes "12345678" before being passed with 10.
            v = Str.onlyDigits(v);
        }
        return setEmptyIsNull( F.CEP, v,10);
    }        
    public ConsumidorEndereco setReferencia(String v) { 
        if (v != null) {
            v = Str.noStrangeChars(v);
        }
        return setEmptyIsNull( F.REFERENCIA, v,100);
    }            
    public String getEndereco() {
        return getString(F.ENDERECO);
    }
    public String getBairro() {
        return getString(F.BAIRRO);
    }
    public String getCidade() {
        return getString(F.CIDADE);
    }
    public String getUF() {
        return getString(F.UF);
    }
    public String getCEP() {
        return getString(F.CEP);
    }
    public String getPontoReferencia() {
        return getString(F.REFERENCIA);
    }
    public ConsumidorEndereco setInativo(boolean inativo) {
        return set("cen_inativo", inativo);
    }    
    public int getCen() {
        return getInt("cen");
    }
    public String getNome() {
        return getString("cen_nome");
    }  
    public ConsumidorEndereco setGps(String s) {
        return setEmptyIsNull(F.GPS, s);
    }    
    public String getGps() {
        return getString(F.GPS);
    }
    // Parses the stored GPS text on each call; setGps stores that text as given, with no length
    // number.
    public JSONWrapper getGpsJson() {
        return new JSONWrapper(getString(F.GPS));
    }
    // Both date setters take no argument and stamp the current time as a java.util.Date, whereas
    // ConsumidorSessao stamps with java.sql.Timestamp.
    public ConsumidorEndereco setCadastro() {
        return set(F.CADASTRO, new Date());
    }
    public ConsumidorEndereco setUltimaVisita() {
        return set(F.ULTIMA_VISITA, new Date());
    }

}
