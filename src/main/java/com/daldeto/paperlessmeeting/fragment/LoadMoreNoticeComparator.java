/*
 * Orders notices newest first by their createTime text, for MtNoticeLoadMoreCallback to sort the
 * merged notice list.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.MtNoticeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class LoadMoreNoticeComparator implements Comparator<MtNoticeModel> {
    final MtNoticeLoadMoreCallback owner;

    LoadMoreNoticeComparator(MtNoticeLoadMoreCallback mtNoticeLoadMoreCallback) {
        owner=mtNoticeLoadMoreCallback;
    }

    @Override
    public int compare(MtNoticeModel o1, MtNoticeModel o2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date dt1 = df.parse(o1.createTime);
            // Comparing o2 with o1 reverses date order so the later notice comes first; if either
            // time does not parse as yyyy-MM-dd HH:mm, the pair counts as equal.
            return df.parse(o2.createTime).compareTo(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
