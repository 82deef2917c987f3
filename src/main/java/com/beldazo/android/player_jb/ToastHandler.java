/*
 * Shows and cancels the app's one shared toast on the handler's thread. Message 101 sets the text
 * and the duration from arg1 on MyApp.toast, creating the toast on first use, and shows it.
 * Message 102 cancels the toast if it exists. MyApp is held by a weak reference, and messages are
 * dropped once it is collected.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler {

    private final WeakReference appRef;

    @Override
    public final void handleMessage(Message message)
    {
        MyApp myapp = (MyApp)appRef.get();
        if(myapp != null)
            switch(message.what)
            {
            case 101:
                // Reuse the existing toast when there is one
                String s = (String)message.obj;
                if(MyApp.toast != null)
                {
                    MyApp.toast.setText(s);
                    // Reusing one Toast means a new message replaces the text already showing
                    // instead of queueing a second toast.
                    MyApp.toast.setDuration(message.arg1);
                } else
                {
                    android.widget.Toast toast1 = Toast.makeText(MyApp.instance, s, message.arg1);
                    MyApp.toast = toast1;
                }
                MyApp.toast.show();
                break;

            case 102:
                if(MyApp.toast != null)
                {
                    MyApp.toast.cancel();
                    break;
                }
                break;
            }
    }

    public ToastHandler(MyApp myapp)
    {
        appRef = new WeakReference(myapp);
    }
}
