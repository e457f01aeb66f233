/*
 * Sorts notices newest first by parsing each createTime with the yyyy-MM-dd HH:mm pattern, for
 * MtNoticeRefreshCallback2.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class NoticeComparator implements Comparator<MtNoticeModel> {
    final MtNoticeRefreshCallback2 owner;

    NoticeComparator(MtNoticeRefreshCallback2 mtNoticeRefreshCallback2) {
        owner=mtNoticeRefreshCallback2;
    }

    @Override
    public int compare(MtNoticeModel o1, MtNoticeModel o2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        try {
            Date dt1 = df.parse(o1.createTime);
            // Comparing o2's date with o1's reverses natural order; a ParseException makes the
            // pair compare as equal instead of breaking the sort.
            return df.parse(o2.createTime).compareTo(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
