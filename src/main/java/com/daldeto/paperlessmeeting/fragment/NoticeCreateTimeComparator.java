/*
 * Orders notices newest first by parsing createTime as "yyyy-MM-dd HH:mm"; NoticeLoadMoreCallback2
 * sorts with it after each page.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class NoticeCreateTimeComparator implements Comparator<MtNoticeModel> {
	final NoticeLoadMoreCallback2 owner;

	NoticeCreateTimeComparator(NoticeLoadMoreCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public int compare(MtNoticeModel lhs, MtNoticeModel rhs) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		try {
			Date other = format.parse(lhs.createTime);
			Date another = format.parse(rhs.createTime);
			// Comparing rhs to lhs reverses the natural order, so a later time sorts earlier; an
			// unparsable time makes the pair compare equal.
			return another.compareTo(other);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
