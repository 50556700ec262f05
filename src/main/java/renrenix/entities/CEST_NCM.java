/*
 * Row mapping for a link keyed by the pair of cest and ncm integers, both set directly.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = {"cest", "ncm"})
public class CEST_NCM extends Entity<CEST_NCM> {

    public CEST_NCM setCEST(int cest) {
        return set("cest", cest);
    }

    public CEST_NCM setNCM(int ncm) {
        return set("ncm", ncm);
    }
}
