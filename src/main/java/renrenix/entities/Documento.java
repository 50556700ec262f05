/*
 * Holds one document row, keyed by company (emp) and document number (doc), as a chainable entity:
 * every setter returns this so calls can be strung together, and getters read back the same column
 * names. Beyond plain columns it builds a storage key path from the company, the document time,
 * optional cmp/lan/prd links and the file name. It also maps one content type to another and keeps
 * the file body as Base64 text.
 */
package renrenix.entities;

import java.util.Date;

import softlenz.db2.Entity;
import softlenz.db2.PK;
import softlenz.util.Datetime;
import softlenz.util.FileUtil;

@PK(columns = {"emp","doc"})
public class Documento extends Entity<Documento> {
    public static class F {
        public static final String DOC          = "doc";
        public static final String HORA         = "doc_hora";
        public static final String URL          = "doc_url";
        public static final String FILENAME     = "doc_filename";
        public static final String CONTENT_TYPE = "doc_contenttype";

        /**
         * Unlike the doc_ columns this key starts with an underscore; setBytes encodes the bytes
         * before storing them here, so getBytes64 hands back the encoded text, not raw bytes.
         */
        public static final String BYTES64 = "_bytes64";

        public static final String DESC = "doc_desc";
    }
    public static class SQL {
    }

    public Documento() {
        super();
    }
    public Documento(int emp, int doc) {
        super();
        setEmp(emp).setDoc(doc);
        clearChanged();
    }
    public Documento(int emp) {
        super();
        setEmp(emp);
        clearChanged();
    }
    public Documento setDoc(int doc) {
        return set0IsNull(F.DOC, doc);
    }
    public Documento setEmp(int emp) {
        return set0IsNull("emp", emp);
    }
    public Documento setHora(Date d) {
        return set(F.HORA, d);
    }
    public int getEmp() {
        return getInt("emp");
    }
    public int getDoc() {
        return getInt(F.DOC);
    }
    public int getCmp() {
        return getInt("cmp");
    }
    public int getLan() {
        return getInt("lan");
    }
    public Date getHora() {
        return getDate(F.HORA);
    }

    public String getFilename() {
        return getString(F.FILENAME);
    }
    // Builds emp-<emp>/docs/<day of getHora>/<time of the call>-, adds a prefix for each of cmp,
    // lan and prd that is above zero, then appends the file name; for emp 7, cmp 12, lan 0, prd 3
    // and file nota.pdf the result is emp-7/docs/<day>/<yyyy-MM-dd_HH-mm-ss.SSS>-cmp12-prd3-nota.pdf.
    public String getFileS3key() {
        Date d = getHora();
        String s = Datetime.nowYYYY_MM_DD_HH_MM_SS_SSS().replace(':', '-').replace(' ', '_');
        s = "emp-"+getEmp()+"/docs"+"/"+Datetime.toStr_YYYY_MM_DD(d)+"/"+s+"-";
        if (getCmp() > 0) {
            s+="cmp"+getCmp()+"-";
        }
        if (getLan() > 0) {
            s+="lan"+getLan()+"-";
        }
        if (getPrd() > 0) {
            s+="prd"+getPrd()+"-";
        }
        s+=getFilename();
        return s;
    }
    public int getPrd() {
        return getInt("prd");
    }
    public Documento setContentType(String type) {
        // Only the literal extension .jpg, in any letter case, becomes image/jpeg; other values
        // such as .jpeg or .png are stored as given, and null passes through.
        if (type != null && type.equalsIgnoreCase(".jpg")) {
            type="image/jpeg";
        }
        return setEmptyIsNull(F.CONTENT_TYPE, type);
    }
    public String getContentType() {
        return getString(Documento.F.CONTENT_TYPE);
    }

    public Documento setPrd(int prd) {
        return set0IsNull("prd", prd);
    }
    public Documento setLan(int lan) {
        return set0IsNull("lan", lan);
    }
    public Documento setCmp(int cmp) {
        return set0IsNull("cmp", cmp);
    }
    public Documento setFilename(String filename) {
        return setEmptyIsNull(F.FILENAME, filename);
    }
    public String getBytes64() {
        return getString(F.BYTES64);
    }
    public Documento setUrl(String url) {
        return setEmptyIsNull(F.URL, url);
    }
    public Documento setBytes(byte[] bytes) {
        return set(F.BYTES64, FileUtil.toBase64(bytes));
    }
    public Documento setDesc(String s) {
        return setEmptyIsNull(F.DESC, s, 100);
    }

    public String getUrl() {
        return getString(Documento.F.URL);
    }
    public String getDesc() {
        return getString(Documento.F.DESC);
    }
    public Documento setUsr(int usr) {
        return set0IsNull("usr", usr);
    }
}
