/*
 * Tests DBTools' single-value, update, list, paging and bean-mapping calls on the same fixture in
 * two databases. mysql() and postgresql() switch AppDBFactory's process-wide config file before
 * connecting, so @After and the class teardown both switch it back. Expected rows are compared as
 * lists of Java values, so the drivers must return Integer ids and String text for the equality
 * checks to pass.
 */
package org.cylevel.database.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cylevel.database.dbutils.example.RCType2;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DBTools on table d_row, five rows with a NULL note in row 3, in MariaDB (conf/DBUtil.properties,
 * the limit branch) and PostgreSQL (the scrollable-cursor branch).
 */
public class DBToolsTest {
	static final String ROWS = "select id,name,note from d_row order by id";

	@BeforeClass
	public static void createRows() throws Exception {
		// Drops leftover tables first. dropRows also resets the config file.
		dropRows();
		for (Connection conn : new Connection[] { mysql(), postgresql() }) {
			try {
				DBTools.executeUpdate(conn, "create table d_row (id int primary key, name varchar(20), note varchar(20))");
				DBTools.executeUpdate(conn, "insert into d_row values (1,'a','n1'), (2,'b','n2'), (3,'c',null), (4,'d','n4'), (5,'e','n5')");
			} finally {
				DBTools.closeConnection(conn);
			}
		}
	}

	@AfterClass
	public static void dropRows() throws Exception {
		for (Connection conn : new Connection[] { mysql(), postgresql() }) {
			try {
				DBTools.executeUpdate(conn, "drop table if exists d_row");
			} finally {
				DBTools.closeConnection(conn);
			}
		}
		AppDBFactory.setDBCONFIGFILE("conf/DBUtil.properties");
	}

	@After
	public void restoreConfigFile() {
		AppDBFactory.setDBCONFIGFILE("conf/DBUtil.properties");
	}

	@Test
	public void calculateGivesFirstColumnOfFirstRow() throws Exception {
		Connection conn = mysql();
		try {
			// Rows 3 to 5 match, ordering by id puts 'c' first, and only the first column of the
			// first row, name, is returned.
			assertEquals("c", DBTools.calculate(conn, "select name, id from d_row where id > ? order by id", Arrays.asList(new Object[] { 2 })));
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void executeUpdateBindsParametersAndNullObject() throws Exception {
		Connection conn = mysql();
		try {
			// Binding a NullObject of Types.VARCHAR must store NULL in note, which the count query
			// then checks.
			assertEquals(1, DBTools.executeUpdate(conn, "insert into d_row values (?, ?, ?)", Arrays.asList(new Object[] { 6, "f", new NullObject(Types.VARCHAR) })));
			assertEquals(1, ((Number) DBTools.calculate(conn, "select count(*) from d_row where id = 6 and note is null")).intValue());
		} finally {
			// Runs in finally so that row 6 never reaches other tests that expect five rows. If
			// the insert failed, this delete simply removes nothing.
			DBTools.executeUpdate(conn, "delete from d_row where id = 6");
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void allRowsGiveNullAsEmptyUnlessNullable() throws Exception {
		Connection conn = mysql();
		try {
			// Page 0 with size 0 returns every row, and by default the NULL note of row 3 comes
			// back as an empty string.
			List rows = DBTools.getList(conn, ROWS, 0, 0);
			assertEquals(5, rows.size());
			assertEquals(Arrays.asList(new Object[] { 3, "c", "" }), rows.get(2));
			// With these extra arguments (null parameters, false, true), the NULL stays null.
			rows = DBTools.getList(conn, ROWS, null, 0, 0, false, true);
			assertEquals(Arrays.asList(new Object[] { 3, "c", null }), rows.get(2));
			// Here a nonzero page with size 0, and a nonzero size with page 0, both yield no rows.
			assertEquals(0, DBTools.getList(conn, ROWS, 1, 0).size());
			assertEquals(0, DBTools.getList(conn, ROWS, 0, 5).size());
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void pagesOnMysqlUseLimit() throws Exception {
		Connection conn = mysql();
		try {
			assertPages(conn);
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void pagesOnPostgresqlUseTheCursor() throws Exception {
		Connection conn = postgresql();
		try {
			assertPages(conn);
			// On PostgreSQL the NULL note of row 3 also comes back as an empty string.
			assertEquals(Arrays.asList(new Object[] { 3, "c", "" }), DBTools.getList(conn, ROWS, 2, 2).get(0));
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void headAndDataListStartsWithColumnNames() throws Exception {
		Connection conn = mysql();
		try {
			// Page 1 of size 2: a header row of column labels, then two data rows, so three lists
			// in all.
			List rows = DBTools.getHeadAndDataList(conn, ROWS, 1, 2);
			assertEquals(Arrays.asList("id", "name", "note"), rows.get(0));
			assertEquals(Arrays.asList(new Object[] { 1, "a", "n1" }), rows.get(1));
			assertEquals(3, rows.size());
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	@Test
	public void rowsBecomeBeans() throws Exception {
		Connection conn = mysql();
		try {
			assertEquals("[id:1 name:a, id:2 name:b, id:3 name:c, id:4 name:d, id:5 name:e]", DBTools.getList(conn, ROWS, 0, 0, RCType2.class).toString());
			// Passing the class name as a string maps rows the same way as passing the Class.
			// RCType2 has no note property, yet the rows still map.
			assertEquals("[id:3 name:c, id:4 name:d]", DBTools.getList(conn, ROWS, 2, 2, RCType2.class.getName()).toString());
			// A class name that cannot be loaded yields an empty list rather than an exception.
			assertEquals(0, DBTools.getList(conn, ROWS, 0, 0, "org.cylevel.database.dbutils.example.Missing").size());
			// No row has an id above 5, so getBeanObject returns null.
			assertNull(DBTools.getBeanObject(conn, "select id,name from d_row where id > ?", Arrays.asList(new Object[] { 5 }), RCType2.class));
		} finally {
			DBTools.closeConnection(conn);
		}
		conn = postgresql();
		try {
			assertEquals("[id:3 name:c, id:4 name:d]", DBTools.getList(conn, ROWS, 2, 2, RCType2.class).toString());
			// Several rows match, and the bean comes from the first in id order, which is id 2.
			assertEquals("id:2 name:b", DBTools.getBeanObject(conn, "select id,name from d_row where id > ? order by id", Arrays.asList(new Object[] { 1 }), RCType2.class.getName()).toString());
		} finally {
			DBTools.closeConnection(conn);
		}
	}

	/** Page 2 of size 2 holds rows 3 and 4, page 3 only row 5, page 4 nothing. */
	static void assertPages(Connection conn) throws Exception {
		assertEquals(Arrays.asList(3, 4), ids(DBTools.getList(conn, ROWS, 2, 2)));
		assertEquals(Arrays.asList(5), ids(DBTools.getList(conn, ROWS, 3, 2)));
		assertEquals(0, DBTools.getList(conn, ROWS, 4, 2).size());
	}

	/**
	 * Takes the first column, the id, of each row list.
	 */
	static List ids(List rows) {
		List ids = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			ids.add(((List) rows.get(i)).get(0));
		}
		return ids;
	}

	/**
	 * Sets the config on every call, since postgresql() may have switched it.
	 */
	static Connection mysql() {
		AppDBFactory.setDBCONFIGFILE("conf/DBUtil.properties");
		return AppDBFactory.getConnection();
	}

	/** Points AppDBFactory at PostgreSQL, as DBTools picks its paging branch from that file. */
	static Connection postgresql() {
		AppDBFactory.setDBCONFIGFILE(AppDBFactoryTest.POSTGRESQL);
		return AppDBFactory.getConnection();
	}
}
