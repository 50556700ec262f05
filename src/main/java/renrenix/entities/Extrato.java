/*
 * Maps an uploaded statement row, keyed by emp and ext, onto the Entity base. It records the raw
 * data, its digest, byte count, upload time and description. TIPO holds the single-letter kind
 * codes. The parser is remembered by class name only, so the parser object itself is not stored.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "ext" })
public class Extrato extends Entity<Extrato> {
  public static class TIPO {
    public static final String RECEBIVEIS = "R";
    public static final String LANCAMENTOS = "L";
    public static final String FOLHA = "F";
  }

  public static class F {
    public static final String EXT = "ext";
    public static final String HR_UPLOAD = "ext_hrupload";
    public static final String DADOS = "ext_dados";
    public static final String DIGEST = "ext_digest";
    public static final String PARSER = "ext_parser";
    public static final String DESC = "ext_desc";
    public static final String BYTES = "ext_bytes";
    public static final String ERRO = "ext_erro";
  }

  public static class SQL {
  }

  public Extrato(int ext) {
    setExt(ext).clearChanged();
  }

  public Extrato() {
  }

  // This setter, and the emp and usr setters below it, go through set0IsNull rather than plain
  // set.
  public Extrato setExt(int ext) {
    return set0IsNull(F.EXT, ext);
  }

  public Extrato setEmp(int emp) {
    return set0IsNull("emp", emp);
  }

  public Extrato setUsr(int usr) {
    return set0IsNull("usr", usr);
  }

  public Extrato setDados(String dados) {
    return setEmptyIsNull(F.DADOS, dados);
  }

  public Extrato setDigest(String digest) {
    return setEmptyIsNull(F.DIGEST, digest);
  }

  // Always stamps the current time; a caller cannot choose the upload time.
  public Extrato setHrUpload() {
    return set(F.HR_UPLOAD, new Date());
  }

  public int getExt() {
    return getInt(F.EXT);
  }

  public String getParser() {
    return getString(F.PARSER);
  }

  // Stores parser.getClass().getName(), so two instances of the same class record the same value;
  // null clears the column.
  public Extrato setParser(Object parser) {
    if (parser == null) return set(F.PARSER, null);
    return set(F.PARSER, parser.getClass().getName());
  }

  public Extrato setBytes(int b) {
    return set(F.BYTES, b);
  }

  // Passes 100 as the extra limit argument to setEmptyIsNull, the same call Festa.setDesc makes.
  public Extrato setDesc(String s) {
    return setEmptyIsNull(F.DESC, s, 100);
  }

  public String getDados() {
    return getString(F.DADOS);
  }

  public String getDesc() {
    return getString(F.DESC);
  }

}
