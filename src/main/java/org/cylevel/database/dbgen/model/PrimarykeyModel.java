/*
 * Pairs a table's primary key name with an untyped list of its columns. The table-location fields
 * have setters only, so only the key name and the list can be read back.
 */
package org.cylevel.database.dbgen.model;

import java.util.ArrayList;

/**
 * Primary key of one table: its name and its columns in KEY_SEQ order.
 */
public class PrimarykeyModel {
	private String tableCat;
	private String tableSchem;
	private String tableName;
	private String pkName;
	/**
	 * Null until setColumns runs, and it holds the caller's own list object rather than a copy.
	 */
	private ArrayList columns;

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
	}

	public void setTableSchem(String tableSchem) {
		this.tableSchem = tableSchem;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPkName() {
		return pkName;
	}

	public void setPkName(String pkName) {
		this.pkName = pkName;
	}

	public ArrayList getColumns() {
		return columns;
	}

	public void setColumns(ArrayList columns) {
		this.columns = columns;
	}
}
