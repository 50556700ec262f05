/*
 * Column names of a record with inclusion time, location, date, value, CNPJ, acceptance,
 * complaint, protocol and credit status; only the user id has a setter.
 */
package renrenix.entities;

import softlenz.db2.Entity;

public class Notalegal extends Entity<Notalegal> {

	public static class F {
		public static final String
		NTA = "nta",
		HR_INCLUSAO = "Nta_HrInclusao",
		LAT = "Nta_Lat",
		LON = "Nta_Lon",
		DATA = "Nta_Data",
		VALOR  = "Nta_Valor",
		CNPJ   = "Nta_Cnpj",
		ACEITA = "Nta_Aceita",
		RECLAMADA = "Nta_Reclamada",
		PROTOCOLO = "Nta_Protocolo",
		CREDITO = "Nta_Credito",
		SITUACAO = "Nta_CreditoSituacao",
		DT_CREDITO = "Nta_DtCredito"
		;
	}


	public Notalegal setUsr(int usr) {
		set("usr", usr);
		return this;
	}

}
