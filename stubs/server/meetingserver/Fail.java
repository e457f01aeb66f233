// Stands in for the meeting server: a refused call, answered with code "0" and the message.
package meetingserver;

public class Fail extends RuntimeException {
	public Fail(String msg) {
		super(msg);
	}

	/** Returns value, or refuses the call with msg when it is null. */
	public static <T> T unless(T value, String msg) {
		if (value == null) {
			throw new Fail(msg);
		}
		return value;
	}
}
