/*
 * Holds one column of a primary key and its place in the key, each with a getter and a setter. A
 * composite key therefore spans several instances that share pkName.
 */
package org.cylevel.database.dbgen.model;

/**
 * One row of DatabaseMetaData.getPrimaryKeys, used to build a PrimarykeyModel.
 */
public class PrimarykeyModelHelp {
	private String tableCat;
	private String tableSchem;
	private String tableName;
	private String columnName;
	/**
	 * The column's place within the key, as a short. It is 0 when never set, which no real
	 * position in the key uses.
	 */
	private short keySeq;
	private String pkName;

	public String getTableCat() {
		return tableCat;
	}

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
	}

	public String getTableSchem() {
		return tableSchem;
	}

	public void setTableSchem(String tableSchem) {
		this.tableSchem = tableSchem;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public short getKeySeq() {
		return keySeq;
	}

	public void setKeySeq(short keySeq) {
		this.keySeq = keySeq;
	}

	public String getPkName() {
		return pkName;
	}

	public void setPkName(String pkName) {
		this.pkName = pkName;
	}
}
