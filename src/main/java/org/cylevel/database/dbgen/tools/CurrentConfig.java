/*
 * Reads code-generator settings from a Java properties file into fields and builds a DBUtil
 * connection pool from them. Each constructor stores the file path, calls load to fill the fields
 * from fixed keys, then creates DBUtil, which reads the driver, URL and credentials from this
 * object. That order matters: setters called afterwards no longer affect the pool. getConnection
 * hands the request to that DBUtil.
 */
package org.cylevel.database.dbgen.tools;

import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Properties;

public class CurrentConfig {

	// property name
	public static final String C_dbCatalog = "DB_Catalog";

	public static final String C_dbSchema = "DB_Schema";
	public static final String C_dbDriverclass = "DB_Driver";
	public static final String C_dbUrl = "DB_URL";
	public static final String C_username = "DB_UserName";
	public static final String C_password = "DB_PassWord";
	public static final String C_genModelPath = "DB_genModelPath";
	public static final String C_genBeanPath = "DB_genBeanPath";
	public static final String C_dbUtilPath = "DB_dbUtilPath";
	public static final String C_dbBeanPacakge = "DB_dbBeanPacakge";
	public static final String C_dbModelPacakge = "DB_dbModelPacakge";

	/**
	 * Created once per constructor, after load, so it holds a pool built from the values loaded at
	 * that moment.
	 */
	private DBUtil theDBUtil;
	private String pFile;
	private String dbCatalog;
	private String dbSchema;
	private String genModelPath;
	private String genBeanPath;
	private String dbDriverClass;
	private String dbUrl;
	private String username;
	private String password;
	/**
	 * Not filled by load; stays null unless setDbProvider is called.
	 */
	private String dbProvider;
	private String dbUtilPath;
	private String dbBeanPackage;
	private String dbModelPackage;

	/**
	 * With no path set, pFile is null, so the FileInputStream in load throws, the trace is printed
	 * and every loaded field stays null; the DBUtil built next then has no driver or URL.
	 */
	public CurrentConfig() {
		super();
		load();
		this.theDBUtil = new DBUtil(this);
	}

	public CurrentConfig(String pFile) {
		super();

		this.pFile = pFile;
		load();
		this.theDBUtil = new DBUtil(this);
	}

	public String getDbCatalog() {
		return dbCatalog;
	}

	public void setDbCatalog(String dbCatalog) {
		this.dbCatalog = dbCatalog;
	}

	public String getDbSchema() {
		return dbSchema;
	}

	public void setDbSchema(String dbSchema) {
		this.dbSchema = dbSchema;
	}

	public String getGenBeanPath() {
		return genBeanPath;
	}

	public void setGenBeanPath(String genBeanPath) {
		this.genBeanPath = genBeanPath;
	}

	public String getGenModelPath() {
		return genModelPath;
	}

	public void setGenModelPath(String genModelPath) {
		this.genModelPath = genModelPath;
	}

	public String getDbDriverClass() {
		return dbDriverClass;
	}

	public void setDbDriverClass(String dbDriverClass) {
		this.dbDriverClass = dbDriverClass;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPFile() {
		return pFile;
	}

	public void setPFile(String pFile) {
		this.pFile = pFile;
	}

	public String getDbProvider() {
		return dbProvider;
	}

	public void setDbProvider(String dbProvider) {
		this.dbProvider = dbProvider;
	}

	/**
	 * Any failure opening or reading the file is only printed, so the setters below still run
	 * against an empty or partial Properties, and a key missing from the file leaves its field
	 * null. Calling load again later refreshes the fields but not the existing pool.
	 */
	public void load() {
		Properties myP = new Properties();
		try (FileInputStream in = new FileInputStream(pFile)) {
			myP.load(in);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		this.setDbCatalog(myP.getProperty(C_dbCatalog));
		this.setDbSchema(myP.getProperty(C_dbSchema));
		this.setDbDriverClass(myP.getProperty(C_dbDriverclass));
		this.setDbUrl(myP.getProperty(C_dbUrl));
		this.setUsername(myP.getProperty(C_username));
		this.setPassword(myP.getProperty(C_password));
		this.setGenModelPath(myP.getProperty(C_genModelPath));
		this.setGenBeanPath(myP.getProperty(C_genBeanPath));
		
		this.setDbUtilPath(myP.getProperty(C_dbUtilPath));
		this.setDbBeanPackage(myP.getProperty(C_dbBeanPacakge));
		this.setDbModelPackage(myP.getProperty(C_dbModelPacakge));
	}
	
	/**
	 * Returns whatever DBUtil returns, including null when the pool can't connect.
	 */
	public Connection getConnection() {
		return theDBUtil.getConnection();
	}

	public String getDbUtilPath() {
		return dbUtilPath;
	}

	public void setDbUtilPath(String dbUtilPath) {
		this.dbUtilPath = dbUtilPath;
	}

	/**
	 * Returns the property key "DB_genBeanPath", not the configured path; getGenBeanPath holds the
	 * value.
	 */
	public static String getC_genBeanPath() {
		return C_genBeanPath;
	}

	public String getDbBeanPackage() {
		return dbBeanPackage;
	}

	public void setDbBeanPackage(String dbBeanPackage) {
		this.dbBeanPackage = dbBeanPackage;
	}

	public String getDbModelPackage() {
		return dbModelPackage;
	}

	public void setDbModelPackage(String dbModelPackage) {
		this.dbModelPackage = dbModelPackage;
	}

}
