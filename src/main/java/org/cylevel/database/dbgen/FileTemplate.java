package org.cylevel.database.dbgen;

import java.util.ArrayList;

import org.cylevel.database.dbgen.model.TableModel;
import org.cylevel.database.dbgen.tools.CurrentConfig;

/**
 * FileTemplate.java
 *
 * 
 */
public interface FileTemplate
{
	/**
	 * 创建所有文件
	 * @param myCurrentConfig
	 * @param tableMetaData
	 * @return
	 */
	boolean genAll(CurrentConfig myCurrentConfig, ArrayList tableMetaData);
	
	/**
	 * 创建每个表相关的model文件
	 * @param myCurrentConfig
	 * @param theTM
	 * @return
	 */
	boolean genModel(CurrentConfig myCurrentConfig, TableModel theTM);
	
	/**
	 * 创建每个表相关的bean文件
	 * @param myCurrentConfig
	 * @param theTM
	 * @return
	 */
	boolean genBean(CurrentConfig myCurrentConfig, TableModel theTM);
}
