// Stands in for the meeting server: the saved handwritten signatures (state of SignModule).
package meetingserver;

import java.util.HashMap;
import java.util.Map;

/** staffId -> the signature as Base64 PNG, as the app saved it. */
public final class HandleSigns {
	public final Map<String, String> byStaff = new HashMap<String, String>();
}
