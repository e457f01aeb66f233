// Stands in for the meeting server: one call's handler.
package meetingserver;

/**
 * Returns a Reply (or any Map / Gson JsonObject) sent as the JSON body, a StoredFile sent as a
 * download, or null for a bare Reply.ok(). Throwing Fail gives code "0" with its message.
 */
public interface Handler {
	Object handle(Call c) throws Exception;
}
