/*
 * Stand-in for the in-house softlenz.db2.PK: the key columns of an entity's table.
 */
package softlenz.db2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PK {

	String[] columns();

	boolean autoIncrement() default false;
}
