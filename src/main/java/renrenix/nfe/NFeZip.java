package renrenix.nfe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import softlenz.util.FileUtil;

/**
 * Large XML kept in NF as "NFeZip:" + the Base64 of its gzip.
 */
public class NFeZip {

	public static String decompress(String base64) {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(FileUtil.fromBase64(base64)))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("NFeZip inválido", e);
		}
	}
}
