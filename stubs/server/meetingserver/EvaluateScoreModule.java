// Stands in for the meeting server: the evaluation calls (list, questions, answers) and the score sheet calls.
package meetingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An option's num counts the submitted answer sheets choosing it; its percent is num divided by
 * the number of answer sheets submitted to the evaluation, as a fraction ("0.5" = 50%). A score
 * item not yet scored by the user is answered with score -1.
 */
final class EvaluateScoreModule implements Module {
	private static final String MMT = "/pad/mmt";

	@Override
	public void install(MeetingServer s) {
		s.post(MMT + "/mtEvaluate/list", c -> {
			State.Meeting m = Fail.unless(c.state.meeting(c.param("mtId")), "会议不存在");
			String userId = c.session().userId;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (EvaluateScoreState.Evaluation e : state(c).evaluations) {
				if (e.mtId.equals(m.mtId)) {
					Map<String, Object> o = new LinkedHashMap<String, Object>();
					o.put("id", e.id);
					o.put("title", e.title);
					o.put("hasEva", e.answers.containsKey(userId));
					o.put("staffEvaCount", e.answers.size());
					list.add(o);
				}
			}
			return Reply.ok().with("staffCount", m.attendees.size()).with("list", list);
		});

		s.post(MMT + "/mtEvaluate/evaluate", c -> evaluation(evaluation(c), c.session().userId));

		// results = "qid:oid-oid,qid:oid" (so ids hold no "-" or ":"); a question left unanswered comes as "qid:"
		s.post(MMT + "/mtEvaluate/submit", c -> {
			EvaluateScoreState.Evaluation e = evaluation(c);
			String userId = c.session().userId;
			if (e.answers.containsKey(userId)) {
				throw new Fail("您已提交过该评价");
			}
			Map<String, List<String>> sheet = new LinkedHashMap<String, List<String>>();
			for (String part : c.param("results").split(",")) {
				if (part.isEmpty()) {
					continue;
				}
				String[] qa = part.split(":", 2);
				EvaluateScoreState.Question q = Fail.unless(question(e, qa[0]), "题目不存在");
				List<String> chosen = new ArrayList<String>();
				for (String id : (qa.length > 1 ? qa[1] : "").split("-")) {
					if (!id.isEmpty()) {
						Fail.unless(option(q, id), "选项不存在");
						chosen.add(id);
					}
				}
				if (chosen.size() > 1 && !q.multiple) {
					throw new Fail(q.title + "只能选择一项");
				}
				sheet.put(q.id, chosen);
			}
			e.answers.put(userId, sheet);
			return evaluation(e, userId);
		});

		s.post(MMT + "/mtScore/scoreList", c -> {
			String userId = c.session().userId;
			Map<String, Integer> given = state(c).scores.get(userId);
			List<Map<String, Object>> object = new ArrayList<Map<String, Object>>();
			for (EvaluateScoreState.ScoreSheet sheet : state(c).scoreSheets) {
				if (sheet.mtId.equals(c.param("mtId"))) {
					List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
					for (EvaluateScoreState.ScoreItem item : sheet.options) {
						Integer score = given == null ? null : given.get(item.id);
						Map<String, Object> o = new LinkedHashMap<String, Object>();
						o.put("id", item.id);
						o.put("content", item.content);
						o.put("maxScore", item.maxScore);
						o.put("score", score == null ? -1 : score);
						options.add(o);
					}
					Map<String, Object> g = new LinkedHashMap<String, Object>();
					g.put("title", sheet.title);
					g.put("info", sheet.info);
					g.put("options", options);
					object.add(g);
				}
			}
			return Reply.ok().with("object", object);
		});

		// options = [{"id":..,"score":n},..] (fastjson, key order not fixed)
		s.post(MMT + "/mtScore/saveOptionsScore", c -> {
			String userId = c.session().userId;
			JsonArray sent;
			try {
				sent = MeetingServer.GSON.fromJson(c.param("options"), JsonArray.class);
			} catch (RuntimeException e) {
				throw new Fail("评分数据有误");
			}
			Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
			for (JsonElement el : sent == null ? new JsonArray() : sent) {
				JsonObject o = el.getAsJsonObject();
				EvaluateScoreState.ScoreItem item = Fail.unless(item(c, o.get("id").getAsString()), "评分项不存在");
				int score = o.get("score").getAsInt();
				if (score < 0 || score > item.maxScore) {
					throw new Fail(item.content + "的分数应在0到" + item.maxScore + "之间");
				}
				scores.put(item.id, score);
			}
			if (!state(c).scores.containsKey(userId)) {
				state(c).scores.put(userId, new LinkedHashMap<String, Integer>());
			}
			state(c).scores.get(userId).putAll(scores);
			return Reply.ok("评分成功");
		});
	}

	private static EvaluateScoreState state(Call c) {
		return c.state.part(EvaluateScoreState.class);
	}

	private static EvaluateScoreState.Evaluation evaluation(Call c) {
		return Fail.unless(state(c).evaluation(c.param("evaId")), "评价不存在");
	}

	private static EvaluateScoreState.Question question(EvaluateScoreState.Evaluation e, String id) {
		for (EvaluateScoreState.Question q : e.questions) {
			if (q.id.equals(id)) {
				return q;
			}
		}
		return null;
	}

	private static EvaluateScoreState.Option option(EvaluateScoreState.Question q, String id) {
		for (EvaluateScoreState.Option o : q.options) {
			if (o.optionId.equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** The score item of a sheet of the caller's meeting. */
	private static EvaluateScoreState.ScoreItem item(Call c, String id) {
		for (EvaluateScoreState.ScoreSheet sheet : state(c).scoreSheets) {
			for (EvaluateScoreState.ScoreItem item : sheet.options) {
				if (sheet.mtId.equals(c.param("mtId")) && item.id.equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	/** The evaluation as EvaluateResult has it, seen by the user. */
	private static Reply evaluation(EvaluateScoreState.Evaluation e, String userId) {
		Map<String, List<String>> own = e.answers.get(userId);
		List<Map<String, Object>> evaluates = new ArrayList<Map<String, Object>>();
		for (EvaluateScoreState.Question q : e.questions) {
			List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
			for (EvaluateScoreState.Option o : q.options) {
				int num = 0;
				for (Map<String, List<String>> sheet : e.answers.values()) {
					List<String> chosen = sheet.get(q.id);
					if (chosen != null && chosen.contains(o.optionId)) {
						num++;
					}
				}
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("optionId", o.optionId);
				m.put("optionDes", o.optionDes);
				m.put("num", num);
				m.put("percent", VoteModule.fraction(num, e.answers.size()));
				m.put("choosen", own != null && own.get(q.id) != null && own.get(q.id).contains(o.optionId));
				options.add(m);
			}
			Map<String, Object> qm = new LinkedHashMap<String, Object>();
			qm.put("id", q.id);
			qm.put("title", q.title);
			qm.put("multiple", q.multiple);
			qm.put("options", options);
			evaluates.add(qm);
		}
		return Reply.ok().with("hasSubmited", own == null ? 0 : 1).with("evaluates", evaluates);
	}
}
