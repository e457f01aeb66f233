/*
 * Stand-in for xUtils 2's RequestParams (obfuscated name c.c.a.c.d_2): the text fields and files
 * of one multipart upload sent by the upload stand-in (c.c.a.c_2).
 */
package c.c.a.c;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 {

	public final Map<String, String> texts = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	/** A text field of the body. */
	public void a(String name, String value) {
		// A repeated name replaces the earlier value here, whereas xUtils keeps both.
		texts.put(name, value);
	}

	/** A file part of the body. */
	public void a(String name, File file) {
		files.put(name, file);
	}
}
