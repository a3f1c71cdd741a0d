package org.cylevel.database.dbutils.example;

/**
 * A row of "select id,name from t_filter", filled by DBTools.getList in TestExample.test_ps.
 */
public class ResultO {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
