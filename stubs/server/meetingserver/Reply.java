// Stands in for the meeting server: the JSON envelope {"code":"1"|"0","msg":...} plus the model's fields.
package meetingserver;

import java.util.LinkedHashMap;

public final class Reply extends LinkedHashMap<String, Object> {
	private Reply(String code, String msg) {
		put("code", code);
		if (msg != null) {
			put("msg", msg);
		}
	}

	public static Reply ok() {
		return new Reply("1", null);
	}

	public static Reply ok(String msg) {
		return new Reply("1", msg);
	}

	public static Reply fail(String msg) {
		return new Reply("0", msg);
	}

	/** Adds a field named as the app's model class names it. */
	public Reply with(String field, Object value) {
		put(field, value);
		return this;
	}
}
