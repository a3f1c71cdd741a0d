/*
 * Drives code generation from database metadata. main or genDefaultCode reads a properties file,
 * and getGenManner turns its SCOPE and LIST entries into a two-element parameter array. genCode
 * then generates either every table or only the listed ones. Metadata comes from ModelFactory, is
 * printed through Debug, and is then handed to a FileTemplate, by default FileGeneratorA. One
 * properties path feeds both getGenManner and CurrentConfig, so scope and connection settings
 * share one file.
 */
package org.cylevel.database.dbgen;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.cylevel.database.dbgen.impl.FileGeneratorA;
import org.cylevel.database.dbgen.model.TableModel;
import org.cylevel.database.dbgen.tools.CurrentConfig;

/**
 * <p>
 * DataFilesGen.java
 * </p>
 *
 * <p>
 * Generating model files and bean files
 * </p>
 * 
 */
public class DataFilesGen
{

	/**
	 * FileInputStream in getGenManner resolves this relative path against the working directory;
	 * main replaces it with its first argument when one is given.
	 */
	public static String DB_PROPERTIES_FILE_NAME = "conf/DBUtil.properties";
	
	/**
	 * @param tableName
	 * @param myCurrentConfig
	 */
	public static void genSingleCode(String tableName, CurrentConfig myCurrentConfig, FileTemplate gen)
	{
		final ModelFactory mf = new ModelFactory();
		// Models only the first table matching the name; the model generator runs before the bean
		// generator, and both get the same TableModel. A name with no table is skipped.
		TableModel theTM = mf.getSingleTableMetaData(myCurrentConfig, tableName);
		if(theTM == null)
		{
			System.out.println("no table " + tableName);
			return;
		}
		Debug.display(theTM);
		//开始写文件
		gen.genModel(myCurrentConfig, theTM);
		gen.genBean(myCurrentConfig, theTM);
	}
	
	/**
	 * @param myCurrentConfig
	 */
	public static void genAllCode(CurrentConfig myCurrentConfig, FileTemplate gen)
	{
		final ModelFactory mf = new ModelFactory();
		ArrayList tableMetaData = mf.getAllTablesMetaData(myCurrentConfig);
		Debug.display(tableMetaData);
		// 开始写文件
		gen.genAll(myCurrentConfig, tableMetaData);
	}
	
	/**
	 * @param params 
	 * @param myCurrentConfig
	 */
	public static void genCode(String[] params, CurrentConfig myCurrentConfig, FileTemplate gen)
	{
		// Accepts only exactly [scope, list] where scope is 'all' or 'part', trimmed and
		// case-insensitive, and 'part' names at least one table; getGenManner always returns two
		// elements and already maps unknown scopes to 'all'.
		if(params == null || params.length != 2 || params[0] == null || (!params[0].trim().equalsIgnoreCase("all") && !params[0].trim().equalsIgnoreCase("part"))
				|| (params[0].trim().equalsIgnoreCase("part") && (params[1] == null || params[1].trim().length() == 0)))
		{
			System.out.println("wrong params");
			return ;
		}
		if(!params[0].trim().equalsIgnoreCase("all"))//部分生成
		{
			// LIST is split on runs of whitespace, so LIST=USERS  ORDERS yields two tables
			// processed in that order.
			final String[] tableNames = params[1].trim().split("\\s+");
			// 仅仅生成部分表的代码
			{
				System.out.println("Gen part code...");
				for(int i=0; i<tableNames.length; i++)
				{
					genSingleCode(tableNames[i], myCurrentConfig, gen);
				}
			}
		}
		else//全部生成--默认
		{
			System.out.println("Gen all code...");
			genAllCode(myCurrentConfig, gen);
		}
	}
	
	/**
	 * (default)
	 */
	public static void genDefaultCode()
	{
		String pFile = DB_PROPERTIES_FILE_NAME;
		// 生成代码的方式由配置文件决定
		String[] params = getGenManner(pFile);
		final CurrentConfig myCurrentConfig = new CurrentConfig(pFile);
		final FileTemplate gen = new FileGeneratorA();
		genCode(params, myCurrentConfig, gen);
	}
	/**
	 * @param pFile
	 * @return
	 */
	public static String[] getGenManner(String pFile)
	{
		final Properties myP = new Properties();
		try (FileInputStream in = new FileInputStream(pFile))
		{
			// If the file can't be read, the trace is printed and the empty Properties make the
			// scope default to 'all' with a null table list.
			myP.load(in);
		} catch (IOException ex)
		{
			ex.printStackTrace();
		}
		/**
		 * 目标数据文件的生成方式
		 * all 生成整个数据库中的多表多文件
		 * part 生成指定表多表多文件
		 */		
		String manner = myP.getProperty("SCOPE");
		String tableNames = myP.getProperty("LIST");
		if(manner == null || (!manner.trim().equalsIgnoreCase("all") && !manner.trim().equalsIgnoreCase("part")))
			manner = "all";// default
		return new String[]{manner, tableNames};
	}
	
	public static void main(String[] args)
	{
		String pFile = DB_PROPERTIES_FILE_NAME;
		if(args != null && args.length > 0)
			pFile = args[0];
		
		String[] params = getGenManner(pFile);
		final CurrentConfig myCurrentConfig = new CurrentConfig(pFile);
		final FileTemplate gen = new FileGeneratorA();
		genCode(params, myCurrentConfig, gen);
	}
}
