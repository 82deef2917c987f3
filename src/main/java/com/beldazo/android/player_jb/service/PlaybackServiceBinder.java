/*
 * Binder implementation of the playback service interface; every call is forwarded to the
 * service's PlaybackEngine or the service itself. Callback registration also starts a thread
 * running PermissionCheckTask, which sets the flag that isRunning returns. The forwarding methods
 * add no checks or locking of their own, so any thread-safety comes from the engine.
 */
package com.beldazo.android.player_jb.service;

import com.beldazo.android.player_jb.util.PackageUtil;

final class PlaybackServiceBinder extends AudioPlaybackServiceStub {
	final AudioPlaybackService service;

	PlaybackServiceBinder(AudioPlaybackService service) {
		this.service = service;
	}

	@Override
	public final void registerCallback(IAudioPlaybackServiceCallback cb) {
		// Each registration starts a new check thread. isRunning may return an older value until
		// that thread finishes.
		service.callbacks.register(cb);
		(new Thread(new PermissionCheckTask(this))).start();
	}

	@Override
	public final void unregisterCallback(IAudioPlaybackServiceCallback cb) {
		service.callbacks.unregister(cb);
	}

	@Override
	public final int open(String fileSpec) {
		// The returned int comes straight from engine.open, so its meaning is defined there.
		return service.engine.open(fileSpec);
	}

	@Override
	public final void warmUp() {
		// Static on PlaybackEngine, so it does not depend on the service's engine instance.
		PlaybackEngine.warmUp();
	}

	@Override
	public final void startPlayback() {
		service.engine.startPlayback();
	}

	@Override
	public final void pause() {
		service.engine.pause();
	}

	@Override
	public final void stop() {
		service.engine.stop();
	}

	@Override
	public final void seekTo(int msecs) {
		service.engine.seekTo(msecs);
	}

	@Override
	public final void reset() {
		service.engine.reset();
	}

	@Override
	public final int getPosition() {
		return service.engine.getPosition();
	}

	@Override
	public final int getDuration() {
		return service.engine.getDuration();
	}

	@Override
	public final boolean isPlaying() {
		return service.engine.isPlaying();
	}

	/**
	 * Tempo and pitch values go to the engine; PlaybackLoop sends audio through native processing
	 * whenever tempo is not 1.00 or pitch is not 0.00.
	 */
	@Override
	public final void setTempo(float tempo) {
		service.engine.setTempo(tempo);
	}

	@Override
	public final void setPitchSemiTones(float pitch) {
		service.engine.setPitchSemiTones(pitch);
	}

	@Override
	public final void setSpeechMode() {
		service.engine.setSpeechMode();
	}

	@Override
	public final void setMusicMode() {
		service.engine.setMusicMode();
	}

	@Override
	public final void setMonoMode(boolean isEnabled) {
		service.engine.setMonoMode(isEnabled);
	}

	@Override
	public final long getSampleRate() {
		return service.engine.getSampleRate();
	}

	@Override
	public final int getChannels() {
		return service.engine.getChannels();
	}

	/**
	 * The session id is stored in the engine; the getter reads it back from there.
	 */
	@Override
	public final void setSessionId(int sessionId) {
		service.engine.setSessionId(sessionId);
	}

	@Override
	public final int getSessionId() {
		return service.engine.getSessionId();
	}

	/**
	 * Both volume and buffer-multiplier setters return the engine's int result unchanged.
	 */
	@Override
	public final int setVolume(float left, float right) {
		return service.engine.setVolume(left, right);
	}

	@Override
	public final int setBufferMultiplier(int multiplier) {
		return service.engine.setBufferMultiplier(multiplier);
	}

	@Override
	public final int getBufferMultiplier() {
		return service.engine.getBufferMultiplier();
	}

	/**
	 * Equalizer, bass boost and reverb calls are plain pass-throughs; band indices, levels,
	 * strengths and presets are not checked here.
	 */
	@Override
	public final boolean isEqualizerEnabled() {
		return service.engine.isEqualizerEnabled();
	}

	@Override
	public final void setEqualizerEnabled(boolean isEnabled) {
		service.engine.setEqualizerEnabled(isEnabled);
	}

	@Override
	public final int getEqualizerBandLevel(int band) {
		return service.engine.getEqualizerBandLevel(band);
	}

	@Override
	public final void setEqualizerBandLevel(int band, int level) {
		service.engine.setEqualizerBandLevel(band, level);
	}

	@Override
	public final boolean isBassBoostEnabled() {
		return service.engine.isBassBoostEnabled();
	}

	@Override
	public final void setBassBoostEnabled(boolean isEnabled) {
		service.engine.setBassBoostEnabled(isEnabled);
	}

	@Override
	public final int getBassBoostStrength() {
		return service.engine.getBassBoostStrength();
	}

	@Override
	public final void setBassBoostStrength(int strength) {
		service.engine.setBassBoostStrength(strength);
	}

	@Override
	public final boolean isReverbEnabled() {
		return service.engine.isReverbEnabled();
	}

	@Override
	public final void setReverbEnabled(boolean isEnabled) {
		service.engine.setReverbEnabled(isEnabled);
	}

	@Override
	public final int getReverbPreset() {
		return service.engine.getReverbPreset();
	}

	@Override
	public final void setReverbPreset(int preset) {
		service.engine.setReverbPreset(preset);
	}

	/**
	 * Reports the flag that the most recent PermissionCheckTask stored on the service.
	 */
	@Override
	public final boolean isRunning() {
		return service.running;
	}

	@Override
	public final long getDaysSinceInstall() {
		// Converts the app's install time into the number of days since it, using PackageUtil.
		return PackageUtil.getDaysSince(PackageUtil.getAppInstallTime(service
				.getApplicationContext()));
	}
}
