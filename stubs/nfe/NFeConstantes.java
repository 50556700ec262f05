/*
 * Stand-in for the NF-e library's nfe.NFeConstantes: the names of the NF-e payment types (tPag).
 */
package nfe;

import java.util.Map;

public class NFeConstantes {

	public static class TAG {

		public static class tPag {

			private static final Map<String, String> DESC = Map.ofEntries(Map.entry("01", "Dinheiro"),
					Map.entry("02", "Cheque"), Map.entry("03", "Cartão de Crédito"), Map.entry("04", "Cartão de Débito"),
					Map.entry("05", "Crédito Loja"), Map.entry("10", "Vale Alimentação"), Map.entry("11", "Vale Refeição"),
					Map.entry("12", "Vale Presente"), Map.entry("13", "Vale Combustível"), Map.entry("15", "Boleto Bancário"),
					Map.entry("16", "Depósito Bancário"), Map.entry("17", "Pagamento Instantâneo (PIX)"),
					Map.entry("18", "Transferência bancária, Carteira Digital"),
					Map.entry("19", "Programa de fidelidade, Cashback, Crédito Virtual"), Map.entry("90", "Sem pagamento"),
					Map.entry("99", "Outros"));

			/** "" for an unknown code. */
			public static String desc(String code) {
				return DESC.getOrDefault(code, "");
			}
		}
	}
}
