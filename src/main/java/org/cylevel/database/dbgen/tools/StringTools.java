/*
 * Case helpers for building names, e.g. transCapital("userName") gives "UserName" and
 * transLower("UserName") gives "userName".
 */
package org.cylevel.database.dbgen.tools;

public class StringTools {
	public static String transCapital(String src) {
		// Null, empty or all-whitespace input comes back unchanged; otherwise only the first
		// character changes, even if it is a space.
		if (src == null || src.trim().length() == 0)
			return src;
		String first = src.substring(0, 1).toUpperCase();
		String bak = src.substring(1, src.length());
		return first + bak;
	}

	public static String transLower(String src) {
		if (src == null || src.trim().length() == 0)
			return src;
		String first = new String(src.substring(0, 1).toLowerCase());
		String bak = src.substring(1, src.length());
		return first + bak;
	}

	public static String transLowerAllChar(String src) {
		if (src == null || src.trim().length() == 0)
			return src;
		String first = new String(src.toLowerCase());

		return first;
	}
}
