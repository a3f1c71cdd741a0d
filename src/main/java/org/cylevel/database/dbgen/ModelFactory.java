/*
 * Builds in-memory table models from JDBC DatabaseMetaData, using the catalog and schema held by
 * CurrentConfig. For each table it reads the column rows first. It then resolves the primary key
 * and index rows against that column list by exact column name, so key and index models hold the
 * same ColumnModel objects as the table. Primary key rows are ordered by KEY_SEQ; index rows are
 * grouped by INDEX_NAME and ordered by ORDINAL_POSITION. The private make methods copy result set
 * columns one at a time, and failures are printed and answered with whatever was collected.
 */
package org.cylevel.database.dbgen;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.cylevel.database.dbgen.model.ColumnModel;
import org.cylevel.database.dbgen.model.IndexModel;
import org.cylevel.database.dbgen.model.IndexModelHelp;
import org.cylevel.database.dbgen.model.PrimarykeyModel;
import org.cylevel.database.dbgen.model.PrimarykeyModelHelp;
import org.cylevel.database.dbgen.model.TableModel;
import org.cylevel.database.dbgen.tools.CurrentConfig;

/**
 * 
 * ModelFactory.java
 * 
 * 
 */
public class ModelFactory
{

	/**
	 * @param myCC
	 * @return
	 */
	public ArrayList getAllTablesMetaData(CurrentConfig myCC)
	{
		// Tables are appended in the order the driver returns them; on failure the list holds the
		// tables read before the error.
		final ArrayList tableMetaData = new ArrayList();
		final Connection conn = myCC.getConnection();
		try
		{
			// Auto-commit is turned off for the reads, and the transaction is committed after the
			// table loop.
			conn.setAutoCommit(false);
			DatabaseMetaData myDMA = conn.getMetaData();
			// A null name pattern and null types ask for every table of every type in the
			// configured catalog and schema.
			ResultSet myRS = myDMA.getTables(myCC.getDbCatalog(), myCC
					.getDbSchema(), null, null);
			// 遍历表
			while (myRS.next())
			{
				TableModel theTM = new TableModel();
				// The table name read from this row, not a pattern, keys the column, key and index
				// lookups below; columns must be loaded first because the other two resolve names
				// against them.
				makeTableModel(myRS, theTM);

				// 拥有列集
				ArrayList columns = getColumnsInfo(myDMA, myCC, theTM
						.getTableName());
				theTM.setColumns(columns);

				PrimarykeyModel theKM = getPrimarykeyModel(myDMA, myCC, theTM
						.getTableName(), columns);
				theTM.setPKey(theKM);

				ArrayList indexs = getIndexsInfo(myDMA, myCC,
						theTM.getTableName(), columns);
				theTM.setIndexs(indexs);

				tableMetaData.add(theTM);
			}
			myRS.close();
			conn.commit();
			conn.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			try
			{
				// On failure the connection is closed and the partial list is still returned.
				if(conn != null)
					conn.close();
			} catch (Exception ex2)
			{
				ex2.printStackTrace();
			}
		}
		return tableMetaData;
	}

	/**
	 * @param myCC
	 * @param tableNamePattern
	 * @return
	 */
	public TableModel getSingleTableMetaData(CurrentConfig myCC,
			String tableNamePattern)
	{
		TableModel theTM = null;
		Connection conn = myCC.getConnection();
		try
		{
			DatabaseMetaData myDMA = conn.getMetaData();
			// tableNamePattern is escaped, so a _ or % in it matches only itself; only the first
			// matching row is modelled, and null is returned when nothing matches.
			ResultSet myRS = myDMA.getTables(myCC.getDbCatalog(), myCC
					.getDbSchema(), escapeName(myDMA, tableNamePattern), null);
			// 遍历表
			if (myRS.next())
			{
				theTM = new TableModel();
				makeTableModel(myRS, theTM);

				// 拥有列集
				ArrayList columns = getColumnsInfo(myDMA, myCC, theTM
						.getTableName());
				theTM.setColumns(columns);

				PrimarykeyModel theKM = getPrimarykeyModel(myDMA, myCC, theTM
						.getTableName(), columns);
				theTM.setPKey(theKM);

				ArrayList indexs = getIndexsInfo(myDMA, myCC,
						theTM.getTableName(), columns);
				theTM.setIndexs(indexs);
			}
			// The connection is closed after a successful read as well as on failure.
			conn.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
			try
			{
				if(conn != null)
					conn.close();
			} catch (Exception ex2)
			{
				ex2.printStackTrace();
			}
		}
		return theTM;
	}

	/**
	 * Escapes _ and % in a table name, so as a search pattern it matches only that table.
	 */
	private String escapeName(DatabaseMetaData myDMA, String name) throws SQLException
	{
		final String escape = myDMA.getSearchStringEscape();
		return name.replace("_", escape + "_").replace("%", escape + "%");
	}

	/**
	 *返回列集信息
	 */
	public ArrayList getColumnsInfo(DatabaseMetaData myDMA, CurrentConfig myCC,
			String tableName)
	{
		final ArrayList columns = new ArrayList();
		try
		{
			// A null column pattern returns every column of the table; rows are added in the
			// driver's order, which JDBC defines as ordinal position within the table. The table
			// name is escaped, so a _ or % in it matches only itself.
			final ResultSet myRS = myDMA.getColumns(myCC.getDbCatalog(), myCC
					.getDbSchema(), escapeName(myDMA, tableName), null);
			while (myRS.next())
			{
				ColumnModel theCM = new ColumnModel();
				makeColumnModel(myRS, theCM);
				columns.add(theCM);
			}
			myRS.close();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// On failure the columns read so far are returned, never null.
		return columns;
	}

	/**
	 * 返回主键信息
	 * 
	 * @param myDMA
	 * @param myCC
	 * @param tableName
	 * @return
	 */
	public PrimarykeyModel getPrimarykeyModel(DatabaseMetaData myDMA,
			CurrentConfig myCC, String tableName, final ArrayList columns)
	{
		PrimarykeyModel thePM = new PrimarykeyModel();
		ArrayList pkHelps = new ArrayList();
		try
		{
			final ResultSet myRS = myDMA.getPrimaryKeys(myCC.getDbCatalog(),
					myCC.getDbSchema(), tableName);
			while (myRS.next())
			{
				PrimarykeyModelHelp thePKH = new PrimarykeyModelHelp();
				makePrimarykeyModelHelp(myRS, thePKH);
				pkHelps.add(thePKH);
			}
			myRS.close();
			// Returning null for a table without key rows lets callers such as Debug skip the key
			// section; on a later failure the partly filled model is returned instead.
			if (pkHelps.size() == 0)
				return null;
			// Sorting by KEY_SEQ restores key column order, e.g. rows (ID2, seq 2) and (ID1, seq
			// 1) give [ID1, ID2].
			Collections.sort(pkHelps, new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					if ((!(o1 instanceof PrimarykeyModelHelp))
							&& !(o2 instanceof PrimarykeyModelHelp))
						throw new ClassCastException();
					final PrimarykeyModelHelp p1 = (PrimarykeyModelHelp) o1;
					final PrimarykeyModelHelp p2 = (PrimarykeyModelHelp) o2;
					return p1.getKeySeq() < p2.getKeySeq() ? -1 : p1
							.getKeySeq() == p2.getKeySeq() ? 0 : 1;
				}
			});
			// 开始构建元数据……
			// 获得统一信息
			final PrimarykeyModelHelp universal = (PrimarykeyModelHelp) pkHelps.get(0);
			// Catalog, schema, table and key name are the same on every row, so the first sorted
			// row supplies them.
			thePM.setTableCat(universal.getTableCat());
			thePM.setTableName(universal.getTableName());
			thePM.setTableSchem(universal.getTableSchem());
			thePM.setPkName(universal.getPkName());
			final ArrayList pcolumns = new ArrayList();
			for(int i=0; i<pkHelps.size(); i++)
			{
				String columnName = ((PrimarykeyModelHelp)pkHelps.get(i)).getColumnName();
				// This is an exact, case-sensitive match against the table's columns; a key column
				// name with no match is skipped, so the key list can be shorter than the key rows.
				for(int j=0;j<columns.size();j++)
				{
					ColumnModel theCM = (ColumnModel)columns.get(j);
					if(theCM.getColumnName().equals(columnName))
					{
						pcolumns.add(theCM);
						break;
					}
				}
			}
			thePM.setColumns(pcolumns);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return thePM;
	}

	/**
	 * 返回索引信息
	 * @param myDMA
	 * @param myCC
	 * @param tableName
	 * @param columns
	 * @return
	 */
	public ArrayList getIndexsInfo(DatabaseMetaData myDMA, CurrentConfig myCC,
			String tableName, final ArrayList columns)
	{
		final ArrayList indexs = new ArrayList();// IndexModel的集合
		// Maps each INDEX_NAME to its rows, since getIndexInfo returns one row per indexed column.
		final HashMap indexRowsByName = new HashMap();
		try
		{
			final ResultSet myRS = myDMA.getIndexInfo(myCC.getDbCatalog(),
					myCC.getDbSchema(), tableName, false, false);
			while (myRS.next())
			{
				IndexModelHelp theIKH = new IndexModelHelp();
				makeIndexModelHelp(myRS, theIKH);
				ArrayList theIMPs = (ArrayList) indexRowsByName.get(theIKH
						.getIndexName());
				if (theIMPs == null)
					theIMPs = new ArrayList();
				theIMPs.add(theIKH);
				// HashMap accepts a null key, so rows with a null INDEX_NAME are grouped together
				// as one entry.
				indexRowsByName.put(theIKH.getIndexName(), theIMPs);
			}
			myRS.close();
		
			// 开始生成indexs
			Iterator iter = indexRowsByName.keySet().iterator();
			// HashMap iteration order is unspecified, so the order of the resulting index list is
			// not tied to the driver's order.
			while (iter.hasNext())
			{
				String item = (String) iter.next();
				final ArrayList tempIKHs = (ArrayList) indexRowsByName.get(item);
				// Ordering by ORDINAL_POSITION gives column order within the index, e.g. positions
				// 2 (B) and 1 (A) yield [A, B].
				Collections.sort(tempIKHs, new Comparator()
				{
					public int compare(Object o1, Object o2)
					{
						if ((!(o1 instanceof IndexModelHelp))
								&& !(o2 instanceof IndexModelHelp))
							throw new ClassCastException();
						final IndexModelHelp p1 = (IndexModelHelp) o1;
						final IndexModelHelp p2 = (IndexModelHelp) o2;
						return p1.getOrdinalPosition() < p2.getOrdinalPosition() ? -1 : p1.getOrdinalPosition() == p2.getOrdinalPosition() ? 0 : 1;
					}
				});
				// 开始构建元数据……
				// 获得统一信息
				final IndexModelHelp theIMH = (IndexModelHelp) tempIKHs.get(0);
				final IndexModel theIM = new IndexModel();
				// Index-level values are copied from the first sorted row; ASC_OR_DESC is per
				// column in JDBC, so only the leading column's ordering is kept.
				theIM.setAscOrDesc(theIMH.getAscOrDesc());
				theIM.setCardinality(theIMH.getCardinality());
				theIM.setFilterCondition(theIMH.getFilterContidion());
				theIM.setIndexname(theIMH.getIndexName());
				theIM.setIndexQualifier(theIMH.getIndexQualifier());
				theIM.setNonUnique(theIMH.isNonUnique());
				theIM.setPages(theIMH.getPages());
				theIM.setTableCat(theIMH.getTableCat());
				theIM.setTableName(theIMH.getTableName());
				theIM.setTableSchem(theIMH.getTableSchem());
				theIM.setType(theIMH.getType());
				final ArrayList icolumns = new ArrayList();
				for(int i=0; i<tempIKHs.size(); i++)
				{
					String columnName = ((IndexModelHelp)tempIKHs.get(i)).getColumnName();
					// Uses the same name match as for primary keys; unmatched names, such as a
					// null column name, are dropped.
					for(int j=0; j<columns.size(); j++)
					{
						ColumnModel theCM = (ColumnModel)columns.get(j);
						if(theCM.getColumnName().equals(columnName))
						{
							icolumns.add(theCM);
							break;
						}
					}
				}
				theIM.setColumns(icolumns);
				indexs.add(theIM);
			}
			
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return indexs;
	}
	
	/**
	 * 从结果集读取表信息，无法读取的字段忽略
	 */
	private void makeTableModel(ResultSet theRS, TableModel theTM)
	{
		// Each field gets its own try, so a column the driver doesn't supply or can't convert
		// leaves that field unset without stopping the others; e.g. a driver lacking TYPE_CAT
		// still yields table name and type.
		try
		{
			theTM.setTableCat(theRS.getString("TABLE_CAT"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTableSchem(theRS.getString("TABLE_SCHEM"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTableName(theRS.getString("TABLE_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTableType(theRS.getString("TABLE_TYPE"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setRemarks(theRS.getString("REMARKS"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTypeCat(theRS.getString("TYPE_CAT"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTypeSchem(theRS.getString("TYPE_SCHEM"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setTypeName(theRS.getString("TYPE_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setSelfReferencingColName(theRS
					.getString("SELF_REFERENCING_COL_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theTM.setRefGeneration(theRS.getString("REF_GENERATION"));
		} catch (Exception e)
		{
		}
	}

	/**
	 * 从结果集读取列信息，无法读取的字段忽略
	 */
	private void makeColumnModel(ResultSet theRS, ColumnModel theCM)
	{
		try
		{
			theCM.setTableCat(theRS.getString("TABLE_CAT"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setTableSchem(theRS.getString("TABLE_SCHEM"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setTableName(theRS.getString("TABLE_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setColumnName(theRS.getString("COLUMN_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			// getInt returns 0 for SQL NULL, so missing numeric values such as DECIMAL_DIGITS read
			// as 0 rather than failing.
			theCM.setDataType(theRS.getInt("DATA_TYPE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setTypeName(theRS.getString("TYPE_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setColumnSize(theRS.getInt("COLUMN_SIZE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setBufferLength(theRS.getInt("BUFFER_LENGTH"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setDecimalDigits(theRS.getInt("DECIMAL_DIGITS"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setNumPrecRadix(theRS.getInt("NUM_PREC_RADIX"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setNullable(theRS.getInt("NULLABLE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setRemarks(theRS.getString("REMARKS"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setColumnDef(theRS.getString("COLUMN_DEF"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setSqlDataType(theRS.getInt("SQL_DATA_TYPE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setSqlDatatimeSub(theRS.getInt("SQL_DATETIME_SUB"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setCharOctetLength(theRS.getInt("CHAR_OCTET_LENGTH"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setOrdinalPosition(theRS.getInt("ORDINAL_POSITION"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setIsNullable(theRS.getString("IS_NULLABLE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setScopeCatlog(theRS.getString("SCOPE_CATLOG"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setScopeSchema(theRS.getString("SCOPE_SCHEMA"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setScopeTable(theRS.getString("SCOPE_TABLE"));
		} catch (Exception e)
		{
		}
		try
		{
			theCM.setSourceDataType(theRS.getShort("SOURCE_DATA_TYPE"));
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * 获得PK辅助包装信息
	 * @param theRS
	 * @param thePMH
	 */
	private void makePrimarykeyModelHelp(ResultSet theRS, PrimarykeyModelHelp thePMH)
	{
		try
		{
			thePMH.setTableCat(theRS.getString("TABLE_CAT"));
		} catch (Exception e)
		{
		}
		try
		{
			thePMH.setTableSchem(theRS.getString("TABLE_SCHEM"));
		} catch (Exception e)
		{
		}
		try
		{
			thePMH.setTableName(theRS.getString("TABLE_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			thePMH.setColumnName(theRS.getString("COLUMN_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			// KEY_SEQ starts at 1 for the first key column and drives the sort in
			// getPrimarykeyModel.
			thePMH.setKeySeq(theRS.getShort("KEY_SEQ"));
		} catch (Exception e)
		{
		}
		try
		{
			thePMH.setPkName(theRS.getString("PK_NAME"));
		} catch (Exception e)
		{
		}
	}

	/**
	 * @param theRS
	 * @param theIMH
	 */
	private void makeIndexModelHelp(ResultSet theRS, IndexModelHelp theIMH)
	{
		try
		{
			theIMH.setTableCat(theRS.getString("TABLE_CAT"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setTableSchem(theRS.getString("TABLE_SCHEM"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setTableName(theRS.getString("TABLE_NAME"));
		} catch (Exception e)
		{
		}
		
		try
		{
			// NON_UNIQUE false means the index enforces uniqueness, which Debug prints as
			// unique:true.
			theIMH.setNonUnique(theRS.getBoolean("NON_UNIQUE"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setIndexQualifier(theRS.getString("INDEX_QUALIFIER"));
		} catch (Exception e)
		{
		}
		
		try
		{
			// INDEX_NAME becomes the grouping key in getIndexsInfo.
			theIMH.setIndexName(theRS.getString("INDEX_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setType(theRS.getShort("TYPE"));
		} catch (Exception e)
		{
		}
		try
		{
			// ORDINAL_POSITION here is the column's place inside the index, used for sorting in
			// getIndexsInfo.
			theIMH.setOrdinalPosition(theRS.getShort("ORDINAL_POSITION"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setColumnName(theRS.getString("COLUMN_NAME"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setAscOrDesc(theRS.getString("ASC_OR_DESC"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setCardinality(theRS.getInt("CARDINALITY"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setPages(theRS.getInt("PAGES"));
		} catch (Exception e)
		{
		}
		try
		{
			theIMH.setFilterContidion(theRS.getString("FILTER_CONDITION"));
		} catch (Exception e)
		{
		}
		
	}

		
}
