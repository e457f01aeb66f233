// Stands in for the meeting server: the meetings' votes (what the host sets; ballots are counted by voter).
package meetingserver;

import java.util.ArrayList;
import java.util.List;

public final class VoteState {
	public static final class Vote {
		public String id, mtId, title, instructions;
		/** "A", "B" (fixed labels) or "C" (custom options) */
		public String optionStop;
		/** type: published to the attendees */
		public boolean type, end, showResult, anonymity;
		/** userIds who have voted */
		public final List<String> voters = new ArrayList<String>();
	}

	public final List<Vote> votes = new ArrayList<Vote>();
	private int next = 1;

	Vote add(String mtId) {
		Vote v = new Vote();
		v.id = "v" + next++;
		v.mtId = mtId;
		votes.add(v);
		return v;
	}

	public Vote byId(String id) {
		for (Vote v : votes) {
			if (v.id.equals(id)) {
				return v;
			}
		}
		return null;
	}
}
