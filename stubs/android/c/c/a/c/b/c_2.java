/*
 * Stand-in for xUtils 2's HttpRequest (obfuscated name c.c.a.c.b.c_2); only its HttpMethod enum
 * (a_2) is used, by the upload stand-in (c.c.a.c_2).
 */
package c.c.a.c.b;

public class c_2 {

	public enum a_2 {
		/**
		 * Only POST here; xUtils also has GET and others.
		 */
		POST
	}
}
