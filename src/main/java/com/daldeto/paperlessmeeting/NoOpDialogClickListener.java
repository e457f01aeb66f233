/*
 * Dialog button listener with an empty onClick, used by SocketApplication for the 否 button of
 * yes/no notices.
 */
package com.daldeto.paperlessmeeting;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    final SocketApplication app;

    NoOpDialogClickListener(SocketApplication app)
    {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
