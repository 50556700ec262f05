/*
 * Vehicle row keyed by emp and vcl; only emp has a setter here, and it uses plain set.
 */
package renrenix.entities;

import softlenz.db2.Entity;
import softlenz.db2.PK;

@PK(columns = { "emp", "vcl"})
public class Veiculo extends Entity<Veiculo>
{
	public static class F
	{
		public static final String VCL             = "vcl";
		public static final String DESC            = "vcl_desc";
	}
	
	public Veiculo setEmp(int emp)
	{
		set("emp", emp);
		return this;
	}
}
