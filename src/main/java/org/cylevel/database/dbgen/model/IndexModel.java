/*
 * Holds one index's descriptive fields plus an untyped ArrayList of its columns. Only three values
 * can be read back: the uniqueness flag, the index name and that list. The remaining fields are
 * write-only here.
 */
package org.cylevel.database.dbgen.model;

import java.util.ArrayList;

/**
 * One index of a table: its name, uniqueness and columns in ORDINAL_POSITION order.
 */
public class IndexModel {
	private String tableCat;
	private String tableSchem;
	private String tableName;
	/**
	 * True means duplicate keys are allowed. A new instance defaults to false, which reads as
	 * unique until setNonUnique runs.
	 */
	private boolean nonUnique;
	private String indexQualifier;
	private String indexname;
	private short type;
	private String ascOrDesc;
	private int cardinality;
	private int pages;
	private String filterCondition;
	/**
	 * Raw list with no element type, null until setColumns runs. setColumns stores the caller's
	 * list object itself, so later changes to that list show up here.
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

	public boolean isNonUnique() {
		return nonUnique;
	}

	public void setNonUnique(boolean nonUnique) {
		this.nonUnique = nonUnique;
	}

	public void setIndexQualifier(String indexQualifier) {
		this.indexQualifier = indexQualifier;
	}

	public String getIndexname() {
		return indexname;
	}

	public void setIndexname(String indexname) {
		this.indexname = indexname;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setAscOrDesc(String ascOrDesc) {
		this.ascOrDesc = ascOrDesc;
	}

	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setFilterCondition(String filterCondition) {
		this.filterCondition = filterCondition;
	}

	public ArrayList getColumns() {
		return columns;
	}

	public void setColumns(ArrayList columns) {
		this.columns = columns;
	}
}
