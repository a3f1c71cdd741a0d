package org.cylevel.database.dbutils.example;

/**
 * A row with an id and a name, filled by DBTools.getBeanObject and getList in TestExample.
 */
public class RCType2 {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		return "id:" + id + " name:" + name;
	}
}
