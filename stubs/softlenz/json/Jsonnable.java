/*
 * Stand-in for the in-house softlenz.json.Jsonnable: an object that writes itself as JSON.
 */
package softlenz.json;

import java.io.PrintWriter;

public interface Jsonnable {

	String toJson();

	void printJson(PrintWriter writer);
}
