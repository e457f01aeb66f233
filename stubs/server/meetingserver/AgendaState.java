// Stands in for the meeting server: the meetings' agenda items in their order, loaded from the seed section "agenda".
package meetingserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class AgendaState {
	public static final class Item {
		public String contentId, operationId, mtId, title, unit, reporter, time;
		/** 0 ended, 1 waiting, 2 in progress */
		public int state;
	}

	/** Every meeting's items, each meeting's in its agenda order. */
	public final List<Item> items;

	AgendaState(State s) {
		List<Item> seeded = s.section("agenda", new TypeToken<List<Item>>() { }.getType());
		items = seeded == null ? new ArrayList<Item>() : seeded;
	}

	public List<Item> of(String mtId) {
		List<Item> out = new ArrayList<Item>();
		for (Item i : items) {
			if (i.mtId.equals(mtId)) {
				out.add(i);
			}
		}
		return out;
	}

	public Item byOperation(String operationId) {
		for (Item i : items) {
			if (i.operationId.equals(operationId)) {
				return i;
			}
		}
		return null;
	}
}
