/*
 * Row mapping keyed by the cep string, exposing getters for the cep_uf, cep_cidade and cep_bairro
 * columns.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"cep"})
public class CEP extends Entity<CEP> {

    public static class F {

        public static final String CEP = "cep";
        public static final String LOGRADOURO = "cep_logradouro";
        public static final String TIPO = "cep_tipologradouro";
        public static final String BAIRRO = "cep_bairro";
        public static final String CIDADE = "cep_cidade";
        public static final String UF = "cep_uf";
    }

    public CEP() {
    }

    // Chains setEmptyIsNull into clearChanged, so the key assigned here is covered by the reset.
    public CEP(String cep) {
        setEmptyIsNull("cep", cep).clearChanged();
    }

    public String getCEP() {
        return getString("cep");
    }

    public String getUF() {
        return getString("cep_uf");
    }

    public String getCidade() {
        return getString("cep_cidade");
    }

    public String getBairro() {
        return getString("cep_bairro");
    }
}
