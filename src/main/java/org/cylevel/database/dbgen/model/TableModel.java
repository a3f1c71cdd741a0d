/*
 * Bundles one table's descriptive fields with its parts: an untyped column list, a PrimarykeyModel
 * and an untyped index list. Among the descriptive fields only the table name has a getter. Each
 * of the three parts has both accessors and stays null until its setter runs.
 */
package org.cylevel.database.dbgen.model;

import java.util.ArrayList;

/**
 * Metadata of one table, as read from DatabaseMetaData.getTables, with its columns, primary key and indexes.
 */
public class TableModel {
	private String tableCat;
	private String tableSchem;
	private String tableName;
	private String tableType;
	private String remarks;
	private String typeCat;
	private String typeSchem;
	private String typeName;
	private String selfReferencingColName;
	private String refGeneration;
	private ArrayList columns;
	/**
	 * Null when never set, so code reading getPKey must handle a table that has no primary key.
	 */
	private PrimarykeyModel pKey;
	/**
	 * getIndexs hands out the stored list itself, so adding or removing through it changes this
	 * table's indexes.
	 */
	private ArrayList indexs;

	public void setTableCat(String tableCat) {
		this.tableCat = tableCat;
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

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTypeCat(String typeCat) {
		this.typeCat = typeCat;
	}

	public void setTypeSchem(String typeSchem) {
		this.typeSchem = typeSchem;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setSelfReferencingColName(String selfReferencingColName) {
		this.selfReferencingColName = selfReferencingColName;
	}

	public void setRefGeneration(String refGeneration) {
		this.refGeneration = refGeneration;
	}

	public ArrayList getColumns() {
		return columns;
	}

	public void setColumns(ArrayList columns) {
		this.columns = columns;
	}

	public PrimarykeyModel getPKey() {
		return pKey;
	}

	public void setPKey(PrimarykeyModel pKey) {
		this.pKey = pKey;
	}

	public ArrayList getIndexs() {
		return indexs;
	}

	public void setIndexs(ArrayList indexs) {
		this.indexs = indexs;
	}
}
