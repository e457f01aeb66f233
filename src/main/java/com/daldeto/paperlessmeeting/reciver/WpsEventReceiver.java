/*
 * Reacts to WPS office broadcasts for a BroadService, queueing the open document for upload
 * whenever WPS reports a save. Navigation-key and close actions are only printed. On either save
 * action, the file id, path and name stored in SessionState are wrapped in an UploadFile. It is
 * appended to the static SessionState.uploadFiles list unless an entry with the same fileId is
 * already there. MyBroadCastReciver writes to the same list with identical code, so both receivers
 * share that duplicate check.
 */
package com.daldeto.paperlessmeeting.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.UploadFile;

class WpsEventReceiver extends BroadcastReceiver {

    final BroadService service;

    /**
     * Package-private, so only code in this package can create one, each tied to the service
     * passed in.
     */
    WpsEventReceiver(BroadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.kingsoft.writer.back.key.down":
                System.out.println("com.kingsoft.writer.back.key.down");
                break;
            case "cn.wps.moffice.file.close":
                System.out.println("cn.wps.moffice.file.close");
                break;
            case "com.kingsoft.writer.home.key.down":
                System.out.println("com.kingsoft.writer.home.key.down");
                break;
            case "cn.wps.moffice.broadcast.AfterClosed":
                System.out.println("cn.wps.moffice.file.close");
                break;
            // Both save actions fall through to the same queueing code.
            case "cn.wps.moffice.file.save":
            case "cn.wps.moffice.broadcast.AfterSaved":

                // An existing entry whose fileId equals the file handed to WPS counts as already
                // queued.
                boolean alreadyQueued = false;
                for (int i = 0; i < SessionState.uploadFiles.size(); i++) {
                    // Every queued entry must have a non-null fileId, because equals is called on
                    // it.
                    if (SessionState.uploadFiles.get(i).fileId.equals(SessionState.wpsFileId)) {
                        alreadyQueued = true;
                    }
                }
                // Only when no match exists is a new entry built from that file's id, path and name.
                if (!alreadyQueued) {
                    UploadFile uploadFile = new UploadFile(SessionState.wpsFileId, SessionState.wpsFilePath, SessionState.wpsFileName);
                    SessionState.uploadFiles.add(uploadFile);
                }
                break;
            default:
                break;
        }
    }
}
