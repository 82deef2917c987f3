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

/**
 * Settings screen. Each changed preference is forwarded to the bound player service when that
 * service is ready.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * Derived from PlayerActivity.sleepTimerActive on every onCreate: 1 when it is set, 0
     * otherwise. -1 only until the first onCreate.
     */
    static int playerMode = -1;

    IAudioPlayer audioPlayer = null;
    private SettingServiceConnection serviceConnection = null;

    private AdBannerManager lifecycleHelper = null;
    private Analytics foregroundTracker = null;

    IAudioPlayerCallback playerCallback = new SettingsPlayerCallback(this);

    // setting 1: portrait, 2: landscape, otherwise unspecified
    static void applyOrientation(SettingActivity activity, int setting) {
        // The values are ActivityInfo screen orientation constants: 1 is portrait, 0 is landscape
        // and -1 is unspecified.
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

    static void updateTagEncoding(SettingActivity activity, String value) {
        // Same pattern for every update method below. The value is pushed only while the service
        // is bound and ready, otherwise the change is dropped here. A RemoteException is logged
        // and ignored.
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setTagEncoding(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateGaplessPlayback(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setGaplessPlayback(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateHeadsetControl(SettingActivity activity, boolean first, boolean second) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setHeadsetControl(first, second);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateFadeDuration(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setFadeDuration(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateResumeOnStart(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setResumeOnStart(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateSeekStep(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setSeekStep(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateLockScreenEnabled(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setLockScreenEnabled(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void showLockScreenDisablingDialog(SettingActivity activity) {
        LockScreenConfirmationDialog.newInstance(activity.getString(2131231047))
                .show(activity.getFragmentManager(), "ICSLockScreenDisablingConfirmationDialog");
    }

    static void updateRepeatMode(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setRepeatMode(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateNotificationEnabled(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setNotificationEnabled(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    // stops playback first if needed, then opens the song loading screen
    static void reloadSongs(SettingActivity activity) {
        try{
            // Does nothing at all when the player is not active, not even opening the loading
            // screen.
            if(activity.isPlayerActive()){
                int delay = 0;
                // Playback is stopped first, and a delay of 10 is passed on only in that case.
                // Otherwise the delay is 0.
                if(activity.audioPlayer.isPlaying()){
                    activity.audioPlayer.stop();
                    delay = 10;
                }
                LoadSongsActivity.setStartDelay(delay);
                activity.startActivity(new Intent(activity, LoadSongsActivity.class));
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void updateBufferSize(SettingActivity activity, int value) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setBufferSize(value);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    static void setTrackingOptOut(SettingActivity activity, boolean optOut) {
        // The preference stores an opt-out, so it is inverted into the enabled flag.
        boolean enabled = !optOut;
        Analytics.setEnabled(activity.getApplicationContext(), enabled);
    }

    static void noOp() {}

    static void updateDuckingEnabled(SettingActivity activity, boolean enabled) {
        try{
            if(activity.isPlayerActive()){
                activity.audioPlayer.setDuckingEnabled(enabled);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);

        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        ab.a(true);

        // On recreation the fragment manager restores the existing SettingFragment, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if(PlayerActivity.sleepTimerActive){
            playerMode = 1;
            PurchasePreference.isUnlocked = true;
        }else{
            playerMode = 0;
            PurchasePreference.isUnlocked = false;
        }

        if(audioPlayer == null) {
            serviceConnection = new SettingServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        foregroundTracker = new Analytics();

        lifecycleHelper = new AdBannerManager(this);
        lifecycleHelper.initAds();
    }

    @Override
    protected void onDestroy(){
        // Unregister runs before unbind, while audioPlayer may still reach the service.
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

        switch(item.getItemId()){
            case android.R.id.home:
                // Home and back both start PlayerActivity and finish, rather than simply popping
                // the back stack.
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

        // Consumed on key-down, so the default back handling never runs.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            returnToPlayer();
            result = true;
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    private void returnToPlayer(){
        Intent intent = new Intent(this, PlayerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * False while unbound, while not ready, or when the remote call throws. It gates every setting
     * push above.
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
