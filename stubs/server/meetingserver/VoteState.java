// Stands in for the meeting server: the votes of the meetings (options, flags, ballots), read by the vote calls and the host's vote management.
package meetingserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Seeded from the section "votes". A vote of kind (optionStop) "A" has the options 同意/反对/弃权,
 * "B" 同意/反对 (made here, the app matches them by these labels); "C" has its own options.
 * Fixed-label votes are single choice; a "C" vote is multi choice when multiple is set.
 */
public final class VoteState {
	public static class Option {
		public String optionId, optionDes;
	}

	/** One attendee's ballot: the options chosen, the opinion, and "review"/"reject" for a one-click power vote. */
	public static class Ballot {
		public String userId;
		public List<String> optionIds = new ArrayList<String>();
		public String opinion = "";
		public String powerBtn = "";
	}

	public static class Vote {
		public String id, mtId, title, instructions = "";
		/** "A", "B" or "C", as above */
		public String optionStop;
		/** published to the attendees (the host's changeType) */
		public boolean type;
		public boolean end, showResult, anonymity, multiple;
		public List<Option> options = new ArrayList<Option>();
		public List<Ballot> ballots = new ArrayList<Ballot>();
	}

	private static class Seed {
		List<String> powerUsers = new ArrayList<String>();
		List<String> tips = new ArrayList<String>();
		List<Vote> votes = new ArrayList<Vote>();
	}

	public final List<Vote> votes;
	/** userIds who hold the one-click review/veto right (powerBtn) in every vote */
	public final List<String> powerUsers;
	/** the common phrases offered for opinions */
	public final List<String> tips;
	private int made;

	VoteState(State s) {
		Seed seed = s.section("votes", Seed.class);
		if (seed == null) {
			seed = new Seed();
		}
		votes = seed.votes;
		powerUsers = seed.powerUsers;
		tips = seed.tips;
		made = votes.size();
		for (Vote v : votes) {
			if (!"C".equals(v.optionStop) && v.options.isEmpty()) {
				fixedOptions(v);
			}
		}
	}

	/** Adds a new vote of kind "A" or "B" (its fixed options made here) to the meeting, unpublished, open. */
	public Vote add(String mtId, String title, String instructions, String optionStop, boolean anonymity) {
		Vote v = new Vote();
		v.id = "v" + (++made);
		v.mtId = mtId;
		v.title = title;
		v.instructions = instructions;
		v.optionStop = optionStop;
		v.anonymity = anonymity;
		fixedOptions(v);
		votes.add(v);
		return v;
	}

	public Vote vote(String id) {
		for (Vote v : votes) {
			if (v.id.equals(id)) {
				return v;
			}
		}
		return null;
	}

	/** The user's ballot in the vote, or null. */
	public static Ballot ballot(Vote v, String userId) {
		for (Ballot b : v.ballots) {
			if (b.userId.equals(userId)) {
				return b;
			}
		}
		return null;
	}

	private static void fixedOptions(Vote v) {
		String[] labels = "B".equals(v.optionStop) ? new String[] {"同意", "反对"} : new String[] {"同意", "反对", "弃权"};
		for (int i = 0; i < labels.length; i++) {
			Option o = new Option();
			o.optionId = v.id + "-" + (i + 1);
			o.optionDes = labels[i];
			v.options.add(o);
		}
	}
}
