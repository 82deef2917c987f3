/*
 * Single-method confirmation callback, taking no arguments and returning nothing.
 */
package com.beldazo.android.player_jb.widget;

public interface YesNoListener {
    void onConfirm();
}
