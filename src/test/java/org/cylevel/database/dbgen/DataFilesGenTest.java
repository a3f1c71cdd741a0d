/*
 * Integration tests that drive the code generator end to end against two live databases. A
 * class-level hook rebuilds the fixture tables. Each test writes a temporary properties file that
 * overrides SCOPE, LIST and both output paths, then runs DataFilesGen through main or genCode. It
 * then checks the captured standard output and the generated Model and Bean sources by substring.
 * One test goes further: it compiles a generated bean with the system Java compiler and calls it
 * by reflection against real rows.
 */
package org.cylevel.database.dbgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.tools.ToolProvider;

import org.cylevel.database.dbgen.impl.FileGeneratorA;
import org.cylevel.database.dbgen.impl.YourOwnFileGenerator;
import org.cylevel.database.dbgen.tools.CurrentConfig;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the generator as DataFilesGen joins it, on tables made in the MariaDB and PostgreSQL
 * databases that .ci/run starts; the files go to gen/dbgentest, which is removed after each test.
 */
public class DataFilesGenTest {
	/**
	 * Relative paths, so the tests must run from the project root. Tables on this connection use
	 * MySQL syntax such as unique key and key.
	 */
	static final String MYSQL = "conf/DBUtil.properties";
	static final String POSTGRESQL = "src/test/resources/postgresql.properties";
	/**
	 * properties() sends the model and bean directories under this folder, and model() and bean()
	 * build the expected file paths from it.
	 */
	static final File OUT = new File("gen/dbgentest");
	/**
	 * Four shapes: a single-column key, a two-column key, a unique index with no primary key, and
	 * a table with only a non-unique index. Each shape backs one of the later tests.
	 */
	static final String[] MYSQL_TABLES = {
		"create table g_item (id int primary key, name varchar(20), qty bigint)",
		"create table g_pair (b_id int, a_id int, v varchar(5), primary key (b_id, a_id))",
		"create table g_uq (zz int, aa int, v varchar(5), unique key ux_g_uq (zz, aa))",
		"create table g_log (msg varchar(10), n int, key ix_g_log (n))" };

	@BeforeClass
	public static void createTables() throws Exception {
		// Dropping first clears tables left by an earlier run that stopped before the class
		// teardown ran.
		dropTables();
		run(MYSQL, MYSQL_TABLES);
		// Precision and scale vary so the Java type mapping can be checked. The two inserted rows
		// leave b, d and e NULL, and they are the rows that the paging test reads and deletes.
		run(POSTGRESQL, new String[] { "create table g_num (a numeric(5) primary key, b numeric(12,0), c numeric(8,2), d decimal(20), e numeric(10), f date)",
			"insert into g_num (a, c, f) values (1, 1.5, '2020-01-02'), (2, 2.5, '2021-02-03')" });
	}

	@AfterClass
	public static void dropTables() throws Exception {
		// "if exists" keeps this statement harmless when createTables never ran, for example when
		// it is called as the first step of createTables itself.
		run(MYSQL, new String[] { "drop table if exists g_item, g_pair, g_uq, g_log" });
		run(POSTGRESQL, new String[] { "drop table if exists g_num" });
	}

	@After
	public void removeFiles() throws Exception {
		delete(OUT);
		// delete() removes only gen/dbgentest. File.delete fails on a non-empty directory, so gen
		// itself goes only when nothing else is left in it.
		OUT.getParentFile().delete();
	}

	@Test
	public void scopeAllPrintsEveryTableAndWritesItsModelAndBean() throws Exception {
		// An empty LIST with scope all. The report is matched with \n line ends because printed()
		// turns CRLF into \n.
		String printed = main(MYSQL, "all", "");
		assertTrue(printed, printed.contains("Gen all code..."));
		assertTrue(printed, printed.contains("g_item\n     col:id javatype:int dbtype:INT length:10\n"));
		assertTrue(printed, printed.contains("     col:qty javatype:long dbtype:BIGINT length:19\n     pk :PRIMARY\n         id\n"));
		assertTrue(printed, printed.contains("     ix :ix_g_log   unique:false\n         n\n"));
		// File names upper-case the first letter (G_item), while the report prints table names as
		// they were created.
		for (String table : new String[] { "G_item", "G_pair", "G_uq", "G_log" }) {
			assertTrue(table, model(table).exists() && bean(table).exists());
		}
		String model = read(model("G_item"));
		assertTrue(model, model.startsWith("package dbgentest.model;"));
		assertTrue(model, model.contains("\tprivate long qty;"));
		assertTrue(model, model.contains("public void setQty(long qty){"));
		assertTrue(model, model.contains("public String getName(){"));
		String bean = read(bean("G_item"));
		assertTrue(bean, bean.contains("import dbgentest.model.*;"));
		assertTrue(bean, bean.contains("insert into g_item(id, name, qty) values(?,?,?)"));
		// The key column id becomes the method's parameter, typed int like the column.
		assertTrue(bean, bean.contains("public G_itemModel getModelByPK(Connection conn,int id)"));
		assertTrue(bean, bean.contains("update g_item set id=?, name=?, qty=? where id= ?"));
		assertTrue(bean, bean.contains("public void deleteG_itemModel(Connection conn,int id)"));
		assertTrue(bean, bean.contains("public G_itemModel getModelByCondition(Connection conn,String condition,List params)"));
		// Reads the static field, so the expectation follows whatever utility class name the
		// generator currently holds.
		assertTrue(bean, bean.contains(FileGeneratorA.DBUtilClassName + ".getList(conn, sql, params,currentpage, pagesize, G_itemModel.class)"));
		assertTrue(bean, bean.contains("public int getRecordCount(Connection conn, String condition,List params)"));
	}

	@Test
	public void scopePartWritesOnlyTheListedTables() throws Exception {
		// no_such is not a table. The run reports it and goes on to g_log, in the order the list
		// gives.
		String printed = main(MYSQL, "part", "g_uq no_such g_log");
		assertTrue(printed, printed.contains("Gen part code...\ng_uq\n"));
		assertTrue(printed, printed.contains("no table no_such\ng_log\n"));
		// list() sorts the names, so this order is alphabetical, not the order in which files were
		// generated.
		assertEquals(Arrays.asList("G_logModel.java", "G_uqModel.java"), list(new File(OUT, "model")));
		assertEquals(Arrays.asList("G_logBean.java", "G_uqBean.java"), list(new File(OUT, "bean")));
	}

	@Test
	public void ownGeneratorWritesFilesInItsForm() throws Exception {
		File p = properties(MYSQL, "part", "g_item");
		// Skips main: getGenManner reads the scope words from the file, and a different generator
		// is passed in directly.
		DataFilesGen.genCode(DataFilesGen.getGenManner(p.getPath()), new CurrentConfig(p.getPath()), new YourOwnFileGenerator());
		String model = read(model("G_item"));
		assertTrue(model, model.contains("Revision: 1.6"));
		assertTrue(model, model.contains("public void setname(String name){"));
		String bean = read(bean("G_item"));
		assertTrue(bean, bean.contains("public ArrayList getList(Connection conn, String sql, int currentpage, int pagesize, boolean isGo)"));
		assertTrue(bean, bean.contains("public G_itemModel getModelByPK(Connection conn,int id)"));
		assertTrue(bean, bean.contains("select * from  g_item where"));
	}

	@Test
	public void ownGeneratorBeanCompilesAndPagesPastTheLastRow() throws Exception {
		File p = properties(POSTGRESQL, "part", "g_num");
		DataFilesGen.genCode(DataFilesGen.getGenManner(p.getPath()), new CurrentConfig(p.getPath()), new YourOwnFileGenerator());
		File classes = new File(OUT, "classes");
		classes.mkdirs();
		// Compiles the generated model and bean together; 0 is the compiler's success code. The
		// null stream arguments send diagnostics to System.err.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), model("G_num").getPath(), bean("G_num").getPath()));
		// The loader's parent is the system class loader, so the loaded bean still sees the
		// project's classes on the test classpath.
		Class<?> type = new URLClassLoader(new URL[] { classes.toURI().toURL() }).loadClass("dbgentest.bean.G_numBean");
		Object bean = type.newInstance();
		Method getList = type.getMethod("getList", Connection.class, int.class, int.class);
		Connection conn = new CurrentConfig(p.getPath()).getConnection();
		try {
			// The table holds two rows, so page 2 of size 1 gives one row, and page 5 of size 10
			// starts past both rows and gives an empty list instead of failing.
			assertEquals(1, ((List<?>) getList.invoke(bean, conn, 2, 1)).size());
			assertEquals(0, ((List<?>) getList.invoke(bean, conn, 5, 10)).size());
			// The delete takes an int key because column a, numeric(5), maps to int. The count
			// check afterwards compares boxed values, so it passes only if getRecordCount returns
			// an int, not a long.
			type.getMethod("deleteG_numModel", Connection.class, int.class).invoke(bean, conn, 1);
			assertEquals(1, type.getMethod("getRecordCount", Connection.class).invoke(bean, conn));
		} finally {
			conn.close();
		}
	}

	@Test
	public void keyColumnsFollowKeySeqAndIndexColumnsTheirPosition() throws Exception {
		// The names are chosen so that alphabetical order (a_id before b_id, aa before zz) differs
		// from the declared order that the expectations below use.
		main(MYSQL, "part", "g_pair g_uq");
		String pair = read(bean("G_pair"));
		assertTrue(pair, pair.contains("public G_pairModel getModelByPK(Connection conn,int b_id,int a_id)"));
		assertTrue(pair, pair.contains("delete from  g_pair where b_id= ? and a_id= ?"));
		String uq = read(bean("G_uq"));
		// g_uq has no primary key, so the columns of the unique index ux_g_uq supply the where
		// clause for update and delete.
		assertTrue(uq, uq.contains("update g_uq set zz=?, aa=?, v=? where zz= ? and aa= ?"));
		assertTrue(uq, uq.contains("public void deleteG_uqModel(Connection conn,int zz,int aa)"));
	}

	@Test
	public void tableWithoutKeyOrUniqueIndexGetsNoUpdateOrDelete() throws Exception {
		// g_log has only a non-unique index, so there is no key to address a row by. Only the
		// condition-based delete is expected.
		main(MYSQL, "part", "g_log");
		String bean = read(bean("G_log"));
		assertFalse(bean, bean.contains("updateG_logModel("));
		assertFalse(bean, bean.contains("deleteG_logModel("));
		assertFalse(bean, bean.contains("getModelByPK("));
		assertTrue(bean, bean.contains("public void deleteG_logModelByCondition(Connection conn, String condition)"));
	}

	@Test
	public void numericColumnsAreTypedBySizeAndDigits() throws Exception {
		String printed = main(POSTGRESQL, "part", "g_num");
		// Scale 0 with size 5 gives int, sizes 10, 12 and 20 give long, and scale 2 gives double.
		// Only c's line carries the fractional-digit length, because every other expectation ends
		// right after length.
		assertTrue(printed, printed.contains("col:a javatype:int dbtype:numeric length:5\n"));
		assertTrue(printed, printed.contains("col:b javatype:long dbtype:numeric length:12\n"));
		assertTrue(printed, printed.contains("col:c javatype:double dbtype:numeric length:8 lengthOffractionalDigits:2\n"));
		assertTrue(printed, printed.contains("col:d javatype:long dbtype:numeric length:20\n"));
		assertTrue(printed, printed.contains("col:e javatype:long dbtype:numeric length:10\n"));
		String model = read(model("G_num"));
		// Model fields are expected in the table's column order.
		assertTrue(model, model.contains("\tprivate int a;\n\tprivate long b;\n\tprivate double c;\n\tprivate long d;"));
		String bean = read(bean("G_num"));
		assertTrue(bean, bean.contains("public G_numModel getModelByPK(Connection conn,int a)"));
		assertTrue(bean, bean.contains("public void deleteG_numModel(Connection conn,int a)"));
	}

	@Test
	public void packageAndUtilitySettingsReachTheBean() throws Exception {
		// The run may change this static, mutable field through DB_dbUtilPath, so it is saved here
		// and restored in finally to keep other tests' expectations intact.
		String utility = FileGeneratorA.DBUtilClassName;
		try {
			// Setting names are given exactly as the properties keys are spelled.
			main(MYSQL, "part", "g_item", "DB_dbModelPacakge", "app.model", "DB_dbBeanPacakge", "app.bean", "DB_dbUtilPath", "app.util.DBUtil");
		} finally {
			FileGeneratorA.DBUtilClassName = utility;
		}
		assertTrue(read(model("G_item")).startsWith("package app.model;"));
		String bean = read(bean("G_item"));
		assertTrue(bean, bean.startsWith("package app.bean;\nimport app.model.*;\n"));
		assertTrue(bean, bean.contains("import app.util.DBUtil;"));
		assertTrue(bean, bean.contains("return (ArrayList)app.util.DBUtil.getList(conn, sql, currentpage, pagesize, G_itemModel.class);"));
	}

	@Test
	public void wrongScopeWritesNothing() throws Exception {
		File p = properties(MYSQL, "all", "");
		CurrentConfig config = new CurrentConfig(p.getPath());
		// An unknown scope word: genCode is expected to print only the message and to create no
		// output directory.
		String printed = printed(() -> DataFilesGen.genCode(new String[] { "some", "g_item" }, config, new FileGeneratorA()));
		assertEquals("wrong params", printed.trim());
		assertFalse(OUT.exists());
	}

	@Test
	public void configWithoutAFileGivesNoConnection() {
		// With no properties file to read, the expected result is null rather than an exception.
		assertNull(new CurrentConfig().getConnection());
	}

	/** Runs DataFilesGen.main on a copy of base with SCOPE, LIST and output paths under gen/dbgentest. */
	static String main(String base, String scope, String list, String... settings) throws Exception {
		// Extra settings are passed through to properties() as alternating key and value.
		File p = properties(base, scope, list, settings);
		return printed(() -> DataFilesGen.main(new String[] { p.getPath() }));
	}

	/** What the run prints to standard output. */
	static String printed(Runnable run) throws Exception {
		// Replaces the process-wide System.out, so output from other threads during the run is
		// captured as well. finally restores the old stream even when the run throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			run.run();
		} finally {
			System.setOut(old);
		}
		// Decodes as UTF-8 and turns Windows line ends into \n so the assertions can use plain \n.
		return out.toString("UTF-8").replace("\r\n", "\n");
	}

	static File properties(String base, String scope, String list, String... settings) throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream(base));
		p.setProperty("SCOPE", scope);
		p.setProperty("LIST", list);
		p.setProperty("DB_genModelPath", "gen//dbgentest//model");
		p.setProperty("DB_genBeanPath", "gen//dbgentest//bean");
		// Settings are read in key/value pairs. An odd count throws ArrayIndexOutOfBoundsException
		// when it reaches the last key.
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		// A new temporary file for each call, marked for deletion when the JVM exits.
		File f = File.createTempFile("dbgen", ".properties");
		f.deleteOnExit();
		p.store(new FileOutputStream(f), null);
		return f;
	}

	/**
	 * Opens a plain JDBC connection from the file's DB_URL, DB_UserName and DB_PassWord and runs
	 * the statements in order. The first failure stops the rest, and the connection is closed
	 * either way.
	 */
	static void run(String base, String[] sql) throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream(base));
		Connection conn = DriverManager.getConnection(p.getProperty("DB_URL"), p.getProperty("DB_UserName"), p.getProperty("DB_PassWord"));
		try {
			Statement st = conn.createStatement();
			for (String s : sql) {
				st.execute(s);
			}
		} finally {
			conn.close();
		}
	}

	static File model(String table) {
		return new File(OUT, "model/" + table + "Model.java");
	}

	static File bean(String table) {
		return new File(OUT, "bean/" + table + "Bean.java");
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * dir.list() returns null for a missing directory, which makes Arrays.sort throw. Sorting
	 * makes the comparison independent of the file system's order.
	 */
	static List<String> list(File dir) {
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	/**
	 * Depth first, because File.delete removes only empty directories. listFiles returns null for
	 * plain files and for missing paths, which ends the recursion.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
