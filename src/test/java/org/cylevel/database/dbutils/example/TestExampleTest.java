/*
 * Integration test: rebuilds t_filter from a SQL script, runs TestExample.main with both console
 * streams captured, then checks that output starts with "used:" and the error stream stays empty.
 */
package org.cylevel.database.dbutils.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;

import org.cylevel.database.dbutils.AppDBFactory;
import org.cylevel.database.dbutils.DBTools;
import org.junit.Test;

public class TestExampleTest {
	@Test
	public void mainRunsTheQueryOnTFilter() throws Exception {
		// Set before getConnection so the factory reads this properties file.
		AppDBFactory.setDBCONFIGFILE("conf/DBUtil.properties");
		Connection conn = AppDBFactory.getConnection();
		// Removes any table left by an earlier run before the script executes.
		DBTools.executeUpdate(conn, "drop table if exists t_filter");
		DBTools.executeUpdate(conn, new String(Files.readAllBytes(Paths.get("conf/t_filter.sql")), StandardCharsets.UTF_8));
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream(), errors = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(errors, true));
		// The finally block restores the real streams and drops the table even if main throws.
		try {
			TestExample.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
			DBTools.executeUpdate(conn, "drop table t_filter");
			DBTools.closeConnection(conn);
		}
		// The captured output is passed as the failure message.
		assertTrue(printed.toString("UTF-8"), printed.toString("UTF-8").startsWith("used:"));
		assertEquals("", errors.toString("UTF-8"));
	}
}
