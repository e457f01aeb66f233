/*
 * Sorts notices newest first by createTime for MtNoticeRefreshCallback, parsing each time with the
 * yyyy-MM-dd HH:mm pattern.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class RefreshNoticeComparator implements Comparator<MtNoticeModel> {
    final MtNoticeRefreshCallback owner;

    RefreshNoticeComparator(MtNoticeRefreshCallback mtNoticeRefreshCallback) {
        owner=mtNoticeRefreshCallback;
    }

    @Override
    public int compare(MtNoticeModel o1, MtNoticeModel o2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date dt1 = df.parse(o1.createTime);
            // The later date comes first because o2 is compared with o1; when a time cannot be
            // parsed, the two notices are treated as equal.
            return df.parse(o2.createTime).compareTo(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
