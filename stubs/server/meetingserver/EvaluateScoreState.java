// Stands in for the meeting server: the meetings' evaluations (questions, options, answers) and score sheets (options, max scores, scores given).
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Seeded from the sections "evaluations" and "scoreSheets". */
public final class EvaluateScoreState {
	public static class Option {
		public String optionId, optionDes;
	}

	public static class Question {
		public String id, title;
		public boolean multiple;
		public List<Option> options = new ArrayList<Option>();
	}

	public static class Evaluation {
		public String id, mtId, title;
		public List<Question> questions = new ArrayList<Question>();
		/** userId -> (question id -> option ids chosen), one entry per submitted answer sheet */
		public Map<String, Map<String, List<String>>> answers = new LinkedHashMap<String, Map<String, List<String>>>();
	}

	public static class ScoreItem {
		public String id, content;
		public int maxScore;
	}

	public static class ScoreSheet {
		public String mtId, title, info;
		public List<ScoreItem> options = new ArrayList<ScoreItem>();
	}

	public final List<Evaluation> evaluations;
	public final List<ScoreSheet> scoreSheets;
	/** userId -> (score item id -> score) */
	public final Map<String, Map<String, Integer>> scores = new LinkedHashMap<String, Map<String, Integer>>();

	EvaluateScoreState(State s) {
		List<Evaluation> e = s.section("evaluations", new TypeToken<List<Evaluation>>() { }.getType());
		List<ScoreSheet> sheets = s.section("scoreSheets", new TypeToken<List<ScoreSheet>>() { }.getType());
		evaluations = e == null ? new ArrayList<Evaluation>() : e;
		scoreSheets = sheets == null ? new ArrayList<ScoreSheet>() : sheets;
	}

	public Evaluation evaluation(String id) {
		for (Evaluation e : evaluations) {
			if (e.id.equals(id)) {
				return e;
			}
		}
		return null;
	}
}
