/*
 * Hands out pooled JDBC connections from DBCP BasicDataSource pools built from a properties file
 * or Properties objects. The no-argument getConnection lazily builds one shared pool from the file
 * named by DBCONFIGFILE and keeps it until setDBCONFIGFILE closes and clears it. The Properties
 * overload caches one pool per distinct Properties text, and the alias overload looks up
 * Properties registered with setDBPropertiesAlias and passes them to it. setupDataSource
 * configures every pool, and extractDBTypeFromURL names the database type from the URL.
 */
package org.cylevel.database.dbutils;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;

public class AppDBFactory {
	private static Logger logger = Logger.getLogger(AppDBFactory.class);
	/**
	 * 最大激活数量
	 */
	private static final int DEFAULT_MAX_ACTIVE = 8;
	/**
	 * 最大空闲数量
	 */
	private static final int DEFAULT_MAX_IDLE = 8;
	private static final int DEFAULT_MAX_OPEN_PREPARED_STATEMENTS = -1; //最大打开PreparedStatement数量,缺省-1为不限制
	private static final long DEFAULT_MAX_WAIT = -1; //最大等待时间,缺省-1为无限等待
	private static final long DEFAULT_TIME_BETWEEN_EVICTION_RUNS_MILLIS = -1; //空闲连接检查间隔,缺省-1为不检查
	private static final int DEFAULT_REMOVEABANDONEDTIMEOUT = 300;	//缺省无动作超过300秒将被清除
	/**
	 * 定义程序支持的数据库类型
	 */
	public static final Set<String> DATABASE_TYPES = new HashSet<String>();
	static {
		DATABASE_TYPES.add("mysql");
		DATABASE_TYPES.add("sqlserver");
		DATABASE_TYPES.add("postgresql");
		DATABASE_TYPES.add("oracle");
		DATABASE_TYPES.add("sybase");
		DATABASE_TYPES.add("db2");
		DATABASE_TYPES.add("informix");
		DATABASE_TYPES.add("hsqldb");
	}
	/**
	 * 缓存别名与配置文件的对应关系
	 */
	private static Map<String, Properties> dbPropertiesMap = new ConcurrentHashMap<String, Properties>();

	/**
	 * 缓存不同数据库连接的数据源Map
	 */
	private static Map<String, DataSource> dataSourceMap = new ConcurrentHashMap<String, DataSource>();
	
	//调整数据库配置文件位置	
	public static  String DBCONFIGFILE="conf/DBUtil.properties";
	
	/**
	 * The shared pool for DBCONFIGFILE, null until the first no-argument getConnection builds it;
	 * it is read and written only under the class lock and reset to null by setDBCONFIGFILE.
	 */
	private static DataSource uniqueDS=null;
	
	//存储系统配置文件数据库类型，为了优化效率使用
	private static String dbConfigDatabaseType=null;
	
	/**
	 * Besides returning the loaded file, it caches the detected database type in
	 * dbConfigDatabaseType; on any read failure it logs and returns null, leaving that cache
	 * unchanged.
	 */
	private static Properties prepareSystemDefaultDBProperties(){
		Properties systemDefaultDBProperties=null;
		try (FileInputStream in = new FileInputStream(DBCONFIGFILE)) {

			
			systemDefaultDBProperties = new Properties();
			systemDefaultDBProperties.load(in);
			
			dbConfigDatabaseType=extractDBTypeFromURL(systemDefaultDBProperties.getProperty("DB_URL"));
		} catch (Exception e) {
			systemDefaultDBProperties=null;
			logger.error("无法获取系统数据库配置文件! ", e);
		}
		return systemDefaultDBProperties;
	}

	/**
	 * Re-reads the file on each call; the caching happens in getDBCONFIGFILE_DatabaseType.
	 */
	private static String getSystemDefaultDBType() {
		Properties systemDefaultDBProperties = null;
		try (FileInputStream in = new FileInputStream(DBCONFIGFILE)) {
			systemDefaultDBProperties = new Properties();
			systemDefaultDBProperties.load(in);
			return extractDBTypeFromURL(systemDefaultDBProperties
					.getProperty("DB_URL"));
		} catch (Exception e) {
			logger.error("无法获取系统数据库配置文件! ", e);
			return null;
		}
	}
	
	
	
	/**
	 * 从URL字符串中解析出当前使用的数据库类型<br><br>
	 * 
	 * 例: 从 "jdbc:postgresql://localhost:5432/plugindb", 中解析出 "postgresql"
	 * 
	 * @param urlStr 提供的url字符串
	 * @return 数据库类型,有效值为: 
	 * 	<ul>
	 * 		<li>mysql</li>
	 * 		<li>sqlserver</li>
	 * 		<li>postgresql</li>
	 * 		<li>oracle</li>
	 * 		<li>sybase</li>
	 * 		<li>db2</li>
	 * 		<li>informix</li>
	 * 		<li>hsqldb</li>
	 * 	</ul>
	 * 	未匹配时返回空字符串
	 */
	private static String extractDBTypeFromURL(String urlStr){
		if ( urlStr==null ) return "";
		urlStr = urlStr.toLowerCase();
		for ( String databaseType : DATABASE_TYPES ){
			if ( urlStr.indexOf(databaseType)!=-1 ){
				return databaseType;
			}
		}
		return "";
	}
	
	/**
	 * 取得数据源
	 * @param dbProperties
	 * @return
	 */
	private static DataSource setupDataSource(Properties dbProperties){

		if ( dbProperties==null ){
			return null;
		}
		
		try{
		// 1:从配置文件中取得参数
		String dbDriver = dbProperties.getProperty("DB_Driver");
		String url = dbProperties.getProperty("DB_URL");
		String userName = dbProperties.getProperty("DB_UserName");
		String password = dbProperties.getProperty("DB_PassWord");
		
		String str_maxActive = dbProperties.getProperty("DB_MaxActive");
		String str_maxIdle=dbProperties.getProperty("DB_MaxIdle");
		String str_maxOpenPreparedStatements = dbProperties.getProperty("DB_MOPS");
		String str_maxWait =dbProperties.getProperty("DB_MaxWait");
		String str_timeBetweenEvictionRunsMillis = dbProperties.getProperty("DB_MaxIdleTime");
		String str_setRemoveAbandonedTimeout =dbProperties.getProperty("DB_AbandonedTime");
		

		// Each limit falls back to its default when the key is missing or not a number, since
		// parseInt and parseLong throw NumberFormatException for both null and text such as "abc";
		// e.g. DB_MaxActive=20 gives 20, DB_MaxActive=abc gives 8.
		int maxActive = DEFAULT_MAX_ACTIVE;
		try {
			maxActive = Integer.parseInt(str_maxActive);
		} catch (NumberFormatException e) {
		}
		int maxIdle = DEFAULT_MAX_IDLE;
		try{
			maxIdle = Integer.parseInt(str_maxIdle);		
		}catch (NumberFormatException e) {
			
		}
		
	
		int maxOpenPreparedStatements = DEFAULT_MAX_OPEN_PREPARED_STATEMENTS;
		try{
			maxOpenPreparedStatements = Integer.parseInt(str_maxOpenPreparedStatements);
			
		}catch( NumberFormatException e){
			
		}
		
		long maxWait = DEFAULT_MAX_WAIT;
		try{
			maxWait =Long.parseLong(str_maxWait);		
		}catch (NumberFormatException e) {
			
		}
		
		long timeBetweenEvictionRunsMillis = DEFAULT_TIME_BETWEEN_EVICTION_RUNS_MILLIS;
		try{
			timeBetweenEvictionRunsMillis = Long.parseLong(str_timeBetweenEvictionRunsMillis);		
		}catch (NumberFormatException e) {
			
		}
		
		
		int removeAbandonedTimeout = DEFAULT_REMOVEABANDONEDTIMEOUT;
		try{
			removeAbandonedTimeout =Integer.parseInt(str_setRemoveAbandonedTimeout);		
		}catch (NumberFormatException e) {
			
		}
		
	
		
	
		
		
		
		
		// 2:创建数据源
		BasicDataSource theBDS =new BasicDataSource();
		theBDS.setDriverClassName(dbDriver);
		theBDS.setUsername(userName);
		theBDS.setPassword(password);
		theBDS.setUrl(url);
		theBDS.setMaxActive(maxActive);	//最大激活数量
		theBDS.setMaxIdle(maxIdle);	//最大空闲数量
		theBDS.setMaxOpenPreparedStatements(maxOpenPreparedStatements);	// -1表示没有限制
		theBDS.setMaxWait(maxWait); //最大等待时间
		theBDS.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);//空闲连接检查间隔
		// Abandoned-connection removal is always on; only its timeout comes from the properties.
		theBDS.setRemoveAbandoned(true); //允许释放无动作的连接
		theBDS.setRemoveAbandonedTimeout(removeAbandonedTimeout);
		return theBDS;
		}catch (Exception ex) {
			logger.error("Created DataSource error! " + dbProperties.getProperty("DB_URL"), ex);
			return null;
			
		}		
		 
	}

	public static String getDBCONFIGFILE() {
		return DBCONFIGFILE;
	}

	/**
	 * Clears the cached type and data source so the next getConnection builds a pool from the new
	 * file; the old pool is closed, and its connections still in use close when they are returned.
	 */
	public static synchronized void setDBCONFIGFILE(String dbConfigfile) {
		DBCONFIGFILE = dbConfigfile;
		dbConfigDatabaseType=null;
		
		try {
			// The cast holds because uniqueDS is only ever assigned a BasicDataSource from
			// setupDataSource, or null.
			if(uniqueDS!=null)
				((BasicDataSource)uniqueDS).close();
		} catch (SQLException e) {
			logger.error("Can not close the DataSource of " + DBCONFIGFILE, e);
		}
		uniqueDS=null;
	}
	
	/**
	 * A failed read returns null, which leaves the cache empty so the next call reads the file
	 * again; an unmatched URL caches "" instead.
	 */
	public static String getDBCONFIGFILE_DatabaseType(){
		if(dbConfigDatabaseType==null)
			dbConfigDatabaseType=getSystemDefaultDBType();
		return dbConfigDatabaseType;
	}
	/**
	 * 从“DBCONFIGFILE”中取得数据库连接信息
	 * 
	 * @return
	 */
	public static Connection getConnection(){
			Properties dbProperties=null;
			DataSource ds=null;
		try {
			
			// Lock on the class so concurrent first callers build only one pool, and a concurrent
			// setDBCONFIGFILE can't clear it between the check and its use.
			synchronized (AppDBFactory.class) {
				// If building fails, uniqueDS stays null, so this call ends in the catch with null
				// returned and the next call tries again.
				if(uniqueDS==null){
					// 1.2 准备配置参数
					dbProperties =prepareSystemDefaultDBProperties();				
					uniqueDS=setupDataSource(dbProperties);
				}
				ds=uniqueDS;
			}			
			return ds.getConnection();
		} catch (Exception ex) {
			// dbProperties is set only on the call that tried to build the pool, so later failures
			// log the exception message instead of the URL.
			logger.error(" 获取数据连接出错:"+(dbProperties!=null?dbProperties.get("DB_URL"):ex.getMessage()));
			ex.printStackTrace();
			
			return null;
		}
	}

	/**
	 * 根据给出的数据参数获取连接，同一个数据库地址需要使用相同的DataSource
	 * @param dbProperties
	 * @return
	 */
	public  static Connection getConnection(Properties dbProperties){
		if ( dbProperties ==null ) return null;
		// Pools are keyed by the Properties' toString text, so entries changed after first use
		// produce a new key and a new pool alongside the old one.
		DataSource dataSource = dataSourceMap.get(dbProperties.toString());

		try{
			// The lock makes concurrent first callers for the same properties share one pool.
			if ( dataSource==null ) {
				synchronized (dataSourceMap) {
					dataSource = dataSourceMap.get(dbProperties.toString());
					// Checked again under the lock so a pool built by another thread in the
					// meantime is reused; a failed setup is not stored and is retried on the next
					// call.
					if ( dataSource==null ) {
						dataSource =setupDataSource(dbProperties);
						if ( dataSource !=null )
							dataSourceMap.put(dbProperties.toString(), dataSource);
					}
				}
			}
			return dataSource.getConnection();
		}catch(Exception e){
			logger.error("Can not get connection." + dbProperties.getProperty("DB_URL"), e);
		}
		return null;
	}

	/**
	 * 将dbPeroperties与别名相连，以后通过别名可以取得正确的数据库连接
	 * @param dbProperties
	 * @param alias
	 */
	public static void setDBPropertiesAlias(Properties dbProperties,String alias){
		// Registering an existing alias replaces its Properties; a blank alias or null Properties
		// stores nothing and only logs at info level.
		if ( alias !=null && alias.trim().length()!=0 && dbProperties !=null) {
			dbPropertiesMap.put(alias, dbProperties);
			return;
		}

		if ( logger.isInfoEnabled() ) {
			logger.info("Can not regist the dbproperties alias name");
		}
	}
	
	/**
	 * 通过别名取数据库连接
	 * @param alias
	 * @return
	 */
	public static Connection getConnection(String alias){
		if(alias == null || alias.trim().length()==0) {
			return null;
		}
		// An unregistered alias gives null from the map, which the Properties overload turns into
		// a null connection.
		return getConnection(dbPropertiesMap.get(alias));
	}
	
  /**
   * Prints the database type detected from the configured file, or null if the file can't be read.
   */
  public static void main(String[] args){
	  System.out.println(getDBCONFIGFILE_DatabaseType());
  }	
}
