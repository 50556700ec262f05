/*
 * Stand-in for the in-house softlenz.https.Certificate: a PKCS12 certificate read with
 * java.security.KeyStore.
 */
package softlenz.https;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

public class Certificate {

	private final X509Certificate certificate;

	public Certificate(byte[] pkcs12, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(pkcs12), password == null ? null : password.toCharArray());
		X509Certificate found = null;
		for (String alias : Collections.list(ks.aliases())) {
			if (ks.getCertificate(alias) instanceof X509Certificate) {
				found = (X509Certificate) ks.getCertificate(alias);
				break;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("Certificado não encontrado");
		}
		certificate = found;
	}

	public Date getExpirationDate() {
		return certificate.getNotAfter();
	}
}
