/*
 * Hosts the settings screen by placing a SettingFragment in the content view and binding to the
 * audio player service. Most static helpers take the activity and forward one setting value to the
 * bound player, but only when isPlayerActive reports a ready player; otherwise the change is not
 * sent. A RemoteException in any of them is printed and dropped. On each creation the static
 * playerMode and PurchasePreference.isUnlocked are set from PlayerActivity.sleepTimerActive. Back
 * and the home button both open PlayerActivity and finish this screen.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;
import com.beldazo.android.player_jb.widget.PurchasePreference;

public class SettingActivity extends AppCompatActivity {

    /**
     * Stays -1 until onCreate runs, then becomes 1 when PlayerActivity.sleepTimerActive is set and
     * 0 otherwise.
     */
    static int playerMode = -1;

    IAudioPlayer audioPlayer = null;
    private SettingServiceConnection serviceConnection = null;

    private AdBannerManager adBanner = null;
    private Analytics foregroundTracker = null;

    IAudioPlayerCallback playerCallback = new SettingsPlayerCallback(this);

    // setting 1: portrait, 2: landscape, otherwise unspecified
    static void applyDisplayMode(SettingActivity activity, int setting) {
        // Values are Android screen orientation constants: -1 unspecified, 0 landscape, 1
        // portrait. For example, setting 2 becomes 0, and any unknown setting leaves -1.
        int orientation = -1;
        switch(setting){
            case 1:
                orientation = 1;
                break;
            case 2:
                orientation = 0;
                break;
            default:
                break;
        }
        activity.setRequestedOrientation(orientation);
    }

    static void applyDeviceOption(SettingActivity activity, String value) {
        try{
            // Every forwarding helper below uses the same guard: without a bound, ready player the
            // value is discarded rather than stored for later.
            if(activity.isPlayerActive()){
                activity.audioPlayer.setPlaylistName(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setAudioEnabled(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setTrimEnabled(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void applyEffects(SettingActivity activity, boolean first, boolean second) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setRepeatMode(first, second);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void applyPresetOption(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setMarker(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setCheckOption(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setMute(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void applyRateOption(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setTimeOffset(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setSecondCheckOption(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setRepeat(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void resetEffectsOption(SettingActivity activity) {
        // Only shows a confirmation dialog; the tag names the fragment in the fragment manager.
        ConfirmDialogFragment.newInstance(activity.getString(R.string.lock_screen_disable_confirm))
                .show(activity.getFragmentManager(), "ICSLockScreenDisablingConfirmationDialog");
    }

    static void applyModeOption(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setFrameSize(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setFlagOption(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setAutoPlay(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    // stops playback first if needed, then opens the song loading screen
    static void resetActivityState(SettingActivity activity) {
        try{
            if(activity.isPlayerActive()){
                // When isOpen reports true, startPlayer is called and the value passed to
                // LoadSongsActivity.setMode becomes 10 instead of 0. With no active player the
                // loading screen is not opened at all.
                int delay = 0;
                if(activity.audioPlayer.isOpen()){
                    activity.audioPlayer.startPlayer();
                    delay = 10;
                }
                LoadSongsActivity.setMode(delay);
                activity.startActivity(new Intent(activity, LoadSongsActivity.class));
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void applySampleOption(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.getIndexAt(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setOptionFlag(SettingActivity activity, boolean enabled) {
        // The preference stores "analytics enabled", so it is inverted into the opt-out flag.
        boolean optOut = !enabled;
        Analytics.setOptOut(activity.getApplicationContext(), optOut);
    }

    static void resetAll() {}

    static void setOtherFlag(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setLooping(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        // Theme and locale are applied before super.onCreate so the settings views pick them up.
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);

        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Recomputed on every creation, so both flags follow the current value of
        // PlayerActivity.sleepTimerActive.
        if(PlayerActivity.sleepTimerActive){
            playerMode = 1;
            PurchasePreference.isUnlocked = true;
        }else{
            playerMode = 0;
            PurchasePreference.isUnlocked = false;
        }

        // audioPlayer stays null until it is set; isPlayerActive and onDestroy check for that
        // before use.
        if(audioPlayer == null) {
            serviceConnection = new SettingServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        foregroundTracker = new Analytics();

        adBanner = new AdBannerManager(this);
        adBanner.initAds();
    }

    @Override
    protected void onDestroy(){
        // Unregisters before unbinding; a RemoteException is only printed, so unbinding and
        // super.onDestroy still happen.
        try{
            if(audioPlayer != null){
                audioPlayer.unregisterCallback(playerCallback);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);

        super.onDestroy();
    }

    @Override
    protected void onStart(){
        super.onStart();
        foregroundTracker.trackScreen(this);
    }

    @Override
    protected void onStop() {
        foregroundTracker.noOp();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Home returns to the player and reports handled; other items fall back to the default
        // handling and return its result.
        switch(item.getItemId()){
            case android.R.id.home:
                returnToPlayer();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        // Back's down event is consumed and leads to the player; all other key events use the
        // default dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            returnToPlayer();
            result = true;
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    private void returnToPlayer(){
        // Calling finish after startActivity removes this screen from the back stack, so leaving
        // the player does not reopen settings.
        Intent intent = new Intent(this, PlayerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * True only when a player is bound and its isReady call returns true; a RemoteException counts
     * as not active.
     */
    final boolean isPlayerActive(){
        boolean playerIsActive = false;
        try {
            if (audioPlayer != null && audioPlayer.isReady()) {
                playerIsActive = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return playerIsActive;
    }
}
