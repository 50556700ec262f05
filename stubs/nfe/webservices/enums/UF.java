/*
 * Stand-in for the NF-e library's nfe.webservices.enums.UF: the Brazilian states and their IBGE codes.
 */
package nfe.webservices.enums;

public enum UF {
	RO(11), AC(12), AM(13), RR(14), PA(15), AP(16), TO(17), MA(21), PI(22), CE(23), RN(24), PB(25), PE(26), AL(27),
	SE(28), BA(29), MG(31), ES(32), RJ(33), SP(35), PR(41), SC(42), RS(43), MS(50), MT(51), GO(52), DF(53);

	private final int cUf;

	UF(int cUf) {
		this.cUf = cUf;
	}

	public int getCUf() {
		return cUf;
	}

	public String getSigla() {
		return name();
	}

	/** null for an unknown code. */
	public static UF fromCUF(int cUf) {
		for (UF uf : values()) {
			if (uf.cUf == cUf) {
				return uf;
			}
		}
		return null;
	}
}
