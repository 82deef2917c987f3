/*
 * Makes a tap on any item act like a back key press by dispatching a KeyEvent with action 0 and
 * key code 4 to the activity, except in mode 1.
 */
package com.beldazo.android.player_jb;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

final class BackKeyClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Behave like the back key except in mode 1
        if(1 != LibraryActivity.currentMode)
            activity.dispatchKeyEvent(new KeyEvent(0, 4));
    }

    BackKeyClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
