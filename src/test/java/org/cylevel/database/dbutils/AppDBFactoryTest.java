/*
 * Checks that AppDBFactory hands out working connections from its static config file, from a
 * Properties object and from a registered alias. It also checks that main prints the type of the
 * current file's database. setDBCONFIGFILE changes process-wide state, so @After points it back at
 * the default file.
 */
package org.cylevel.database.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class AppDBFactoryTest {
	static final String POSTGRESQL = "src/test/resources/postgresql.properties";

	@After
	public void restoreConfigFile() {
		AppDBFactory.setDBCONFIGFILE("conf/DBUtil.properties");
	}

	@Test
	public void configFileGivesConnectionsAndItsType() throws Exception {
		// assertUrl closes each connection it is given, whatever its assertions find.
		assertUrl("jdbc:mysql:", AppDBFactory.getConnection());
		assertEquals("mysql\n", main());
		AppDBFactory.setDBCONFIGFILE(POSTGRESQL);
		assertUrl("jdbc:postgresql:", AppDBFactory.getConnection());
		assertEquals("postgresql\n", main());
		// A file that does not exist yields null rather than an exception.
		AppDBFactory.setDBCONFIGFILE("conf/missing.properties");
		assertNull(AppDBFactory.getConnection());
	}

	@Test
	public void propertiesAndAliasesGiveConnections() throws Exception {
		Properties postgresql = new Properties();
		postgresql.load(new FileInputStream(POSTGRESQL));
		assertUrl("jdbc:postgresql:", AppDBFactory.getConnection(postgresql));
		AppDBFactory.setDBPropertiesAlias(postgresql, "pg");
		assertUrl("jdbc:postgresql:", AppDBFactory.getConnection("pg"));
		// An unknown alias and a blank alias both give null.
		assertNull(AppDBFactory.getConnection("unknown"));
		assertNull(AppDBFactory.getConnection(" "));
	}

	static void assertUrl(String prefix, Connection conn) throws Exception {
		try {
			assertTrue(conn.getMetaData().getURL(), conn.getMetaData().getURL().startsWith(prefix));
			// Also runs a query through DBTools. The result is read as Number because drivers can
			// box select 1 as different integer types.
			assertEquals(1, ((Number) DBTools.calculate(conn, "select 1")).intValue());
		} finally {
			conn.close();
		}
	}

	/**
	 * Captures what main prints, restoring System.out even if main throws, and turns CRLF into \n.
	 */
	static String main() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			AppDBFactory.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8").replace("\r\n", "\n");
	}
}
