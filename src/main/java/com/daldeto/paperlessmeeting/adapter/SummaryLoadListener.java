/*
 * Handles the summary metadata returned to MtInfoAdapter.requestSummary and decides whether to
 * download. A null result, code "0", an empty fileName or a fileType other than "pdf" each end
 * with a toast. Only code "1" with a non-empty fileName and fileType "pdf" goes on to
 * downloadSummary. Any other code does nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.SummaryModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class SummaryLoadListener implements RequestManager.LoadListener<SummaryModel> {
    final MtInfoAdapter owner;
    final String mtId;

    SummaryLoadListener(MtInfoAdapter owner, String mtId) {
        this.owner = owner;
        this.mtId = mtId;
    }

    @Override
    public void onLoadComplete(SummaryModel t) {
        if (t != null) {
            // 正常数据
            if (t.code.equals("1")) {
                // Copied onto the adapter before the checks below, so these fields change even
                // when no download follows.
                owner.hasConfirmed = t.hasConfirmed;
                owner.fileName = t.fileName;
                owner.fileType = t.fileType;
                owner.fileId = t.fileId;

                if (StringUtils.isEmpty(owner.fileName)) {
                    Toaster.showShort(owner.activity, "管理员还未发布会议纪要");
                } else {
                    // 文档格式不一致
                    if (!owner.fileType.equals("pdf")) {
                        Toaster.showShort(owner.activity, "文档格式错误");
                        return;
                    }

                    owner.downloadSummary(mtId);
                }
                // 获取数据失败
            } else if (t.code.equals("0")) {
                Toaster.showShort(owner.activity, t.msg);
            }
            // 从网络取资源失败
        } else {
            Toaster.showShort(owner.activity, "请求失败！");
        }
    }
}
