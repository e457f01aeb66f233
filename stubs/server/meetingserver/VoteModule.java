// Stands in for the meeting server: the attendees' vote calls (list, ballot, revote, voter names) and the host's ballot list.
package meetingserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counting: an option's num is the number of ballots choosing it; its percent is num divided by
 * the number of ballots cast in the vote, sent as a fraction ("0.5" = 50%). Outcome (voteResult):
 * "" with no ballot; "未通过" if any ballot is a veto ("reject"), else "复议" if any is a review;
 * else for 同意/反对 votes "通过" when 同意 has more than half of the ballots, otherwise "未通过";
 * a vote with its own options is "通过" once ballots are cast.
 */
final class VoteModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/vote/list", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String userId = c.session().userId;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (VoteState.Vote v : votes(c).votes) {
				if (v.mtId.equals(m.mtId)) {
					Map<String, Object> o = new LinkedHashMap<String, Object>();
					o.put("id", v.id);
					o.put("title", v.title);
					o.put("instructions", v.instructions);
					o.put("optionStop", v.optionStop);
					o.put("type", v.type);
					o.put("end", v.end);
					o.put("showResult", v.showResult);
					o.put("anonymity", v.anonymity);
					o.put("hasVoted", VoteState.ballot(v, userId) != null);
					o.put("staffVoteCount", v.ballots.size());
					o.put("result", outcome(v));
					list.add(o);
				}
			}
			return Reply.ok().with("staffCount", m.attendees.size()).with("list", list);
		});

		s.post(MMT + "/vote/voteInfo", c -> info(c, vote(c), c.session().userId));

		s.post(MMT + "/vote/submit", c -> {
			VoteState.Vote v = vote(c);
			String userId = c.session().userId;
			if (v.end) {
				throw new Fail("投票已结束");
			}
			if (VoteState.ballot(v, userId) != null) {
				throw new Fail("您已投票，请勿重复提交");
			}
			VoteState.Ballot b = new VoteState.Ballot();
			b.userId = userId;
			b.opinion = c.param("opinion");
			b.powerBtn = c.param("powerBtn");
			// multi-choice results come as ",a,b": empty parts are skipped
			for (String id : c.param("results").split(",")) {
				if (id.isEmpty() || b.optionIds.contains(id)) {
					continue;
				}
				if (option(v, id) != null) {
					b.optionIds.add(id);
				} else if (b.powerBtn.isEmpty()) {
					throw new Fail("选项不存在");
				}
			}
			if (b.powerBtn.isEmpty()) {
				if (b.optionIds.isEmpty()) {
					throw new Fail("请选择");
				}
				if (b.optionIds.size() > 1 && !("C".equals(v.optionStop) && v.multiple)) {
					throw new Fail("该投票只能选择一项");
				}
			} else {
				if (!b.powerBtn.equals("review") && !b.powerBtn.equals("reject")) {
					throw new Fail("未知的操作");
				}
				if (!votes(c).powerUsers.contains(userId)) {
					throw new Fail("您没有一键复议或否决的权限");
				}
				if (b.opinion.trim().isEmpty()) {
					throw new Fail("请输入意见");
				}
			}
			v.ballots.add(b);
			return info(c, v, userId);
		});

		// revote: the attendee takes back the own ballot while the vote is open
		s.post(MMT + "/vote/afreshVote", c -> {
			VoteState.Vote v = vote(c);
			VoteState.Ballot b = Fail.unless(VoteState.ballot(v, c.session().userId), "您尚未投票");
			if (v.end) {
				throw new Fail("投票已结束");
			}
			v.ballots.remove(b);
			return Reply.ok("已撤销投票");
		});

		// who chose what, by option label (named votes only)
		s.post(MMT + "/vote/voteResult", c -> {
			VoteState.Vote v = vote(c);
			if (v.anonymity) {
				throw new Fail("匿名投票不公开投票人员");
			}
			List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
			for (VoteState.Option o : v.options) {
				List<String> names = new ArrayList<String>();
				for (VoteState.Ballot b : v.ballots) {
					if (b.optionIds.contains(o.optionId)) {
						names.add(name(c, b.userId));
					}
				}
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("name", o.optionDes);
				r.put("staffName", names);
				results.add(r);
			}
			return Reply.ok().with("title", v.title).with("voteResults", results);
		});

		// the host's list of ballots (VotePersonActivity)
		s.post(MMT + "/vote/voteResultManageList", c -> {
			VoteState.Vote v = vote(c);
			List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
			for (VoteState.Ballot b : v.ballots) {
				List<String> labels = new ArrayList<String>();
				for (String id : b.optionIds) {
					labels.add(option(v, id).optionDes);
				}
				if (b.powerBtn.equals("review")) {
					labels.add("一键复议");
				} else if (b.powerBtn.equals("reject")) {
					labels.add("一键否决");
				}
				Map<String, Object> o = new LinkedHashMap<String, Object>();
				o.put("staffId", b.userId);
				o.put("staffName", name(c, b.userId));
				o.put("selectedOptions", String.join(",", labels));
				o.put("opinion", b.opinion);
				staff.add(o);
			}
			return Reply.ok().with("title", v.title).with("voteResult", outcome(v)).with("staffOptions", staff);
		});

		s.post(MMT + "/vote/voteResultDelete", c -> {
			VoteState.Vote v = vote(c);
			v.ballots.remove(Fail.unless(VoteState.ballot(v, c.param("staffId")), "该人员未投票"));
			return Reply.ok("删除成功");
		});
	}

	private static VoteState votes(Call c) {
		return c.state.part(VoteState.class);
	}

	private static VoteState.Vote vote(Call c) {
		return Fail.unless(votes(c).vote(c.param("voteId")), "投票不存在");
	}

	private static VoteState.Option option(VoteState.Vote v, String optionId) {
		for (VoteState.Option o : v.options) {
			if (o.optionId.equals(optionId)) {
				return o;
			}
		}
		return null;
	}

	private static String name(Call c, String userId) {
		State.User u = c.state.user(userId);
		return u == null ? userId : u.name;
	}

	/** The vote as VotedModel has it, seen by the user. */
	private static Reply info(Call c, VoteState.Vote v, String userId) {
		VoteState.Ballot own = VoteState.ballot(v, userId);
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		List<String> selected = new ArrayList<String>();
		for (VoteState.Option o : v.options) {
			int num = 0;
			for (VoteState.Ballot b : v.ballots) {
				if (b.optionIds.contains(o.optionId)) {
					num++;
				}
			}
			boolean chosen = own != null && own.optionIds.contains(o.optionId);
			if (chosen) {
				selected.add(o.optionDes);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("optionId", o.optionId);
			m.put("optionDes", o.optionDes);
			m.put("num", num);
			m.put("percent", fraction(num, v.ballots.size()));
			m.put("choosen", chosen);
			options.add(m);
		}
		List<Map<String, String>> tips = new ArrayList<Map<String, String>>();
		for (String t : votes(c).tips) {
			tips.add(Collections.singletonMap("content", t));
		}
		return Reply.ok()
				.with("title", v.title)
				.with("instructions", v.instructions)
				.with("showResult", v.showResult)
				.with("end", v.end)
				.with("multiple", "C".equals(v.optionStop) && v.multiple)
				.with("hasVoted", own != null)
				.with("selected", String.join(",", selected))
				.with("opinion", own == null ? "" : own.opinion)
				.with("powerBtn", votes(c).powerUsers.contains(userId))
				.with("tips", tips)
				.with("options", options);
	}

	/** num / total as a plain decimal string, at most 4 places ("0.5", "1", "0"). */
	static String fraction(int num, int total) {
		if (total == 0) {
			return "0";
		}
		return new BigDecimal(num).divide(new BigDecimal(total), 4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static String outcome(VoteState.Vote v) {
		if (v.ballots.isEmpty()) {
			return "";
		}
		boolean review = false;
		int agree = 0;
		for (VoteState.Ballot b : v.ballots) {
			if (b.powerBtn.equals("reject")) {
				return "未通过";
			}
			review |= b.powerBtn.equals("review");
			for (String id : b.optionIds) {
				if ("同意".equals(option(v, id).optionDes)) {
					agree++;
				}
			}
		}
		if (review) {
			return "复议";
		}
		if ("C".equals(v.optionStop)) {
			return "通过";
		}
		return agree * 2 > v.ballots.size() ? "通过" : "未通过";
	}
}
