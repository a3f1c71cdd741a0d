/*
 * Checks that J2eeDBFactory takes its connection from a DataSource found through JNDI, with no
 * application server running. A system property makes InitialContext use Container, whose proxy
 * contexts serve names from a static map. The test registers a DBCP pool, clears the factory's
 * cached data source before and after, and removes the property so later code gets the default
 * JNDI setup.
 */
package org.cylevel.database.dbutils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

public class J2eeDBFactoryTest {
	/** Plays the container's JNDI: every context looks names up in one map. */
	public static class Container implements InitialContextFactory {
		static final Map<String, Object> NAMES = new HashMap<String, Object>();

		public Context getInitialContext(Hashtable<?, ?> environment) {
			// Only lookup is served; every other Context method, close included, returns null.
			return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, (proxy, method, args) -> {
				if (!method.getName().equals("lookup")) {
					return null;
				}
				// Looking up java:/comp/env returns the proxy itself, so a second lookup of the
				// resource name reaches the same map. An unknown name throws
				// NameNotFoundException.
				Object found = String.valueOf(args[0]).equals("java:/comp/env") ? proxy : NAMES.get(String.valueOf(args[0]));
				if (found == null) {
					throw new NameNotFoundException(String.valueOf(args[0]));
				}
				return found;
			});
		}
	}

	@Test
	public void connectionComesFromTheContainersDataSource() throws Exception {
		BasicDataSource ds = new BasicDataSource();
		ds.setUrl("jdbc:postgresql://localhost:5432/dbtest");
		ds.setUsername("dbtest");
		ds.setPassword("dbtest");
		// Registered under the name the factory looks up. The product-name check below shows that
		// the connection came from this pool.
		Container.NAMES.put("jdbc/MysqlServerDB", ds);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Container.class.getName());
		// Clears any data source cached by an earlier test, so this call has to go through the
		// JNDI lookup.
		J2eeDBFactory.setUniqueDS(null);
		Connection conn = J2eeDBFactory.getConnection();
		try {
			assertEquals("PostgreSQL", conn.getMetaData().getDatabaseProductName());
		} finally {
			conn.close();
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
			J2eeDBFactory.setUniqueDS(null);
		}
	}
}
