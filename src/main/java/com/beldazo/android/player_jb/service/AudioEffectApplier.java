package com.beldazo.android.player_jb.service;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

import java.util.Locale;

/**
 * オーディオエフェクトのパラメータを適用します.
 */
public final class AudioEffectApplier {
	/** イコライザーが変更されたか */
	private boolean eqDirty = false;
	/** ベースブーストが変更されたか */
	private boolean bassDirty = false;
	/** リバーブが変更されたか */
	private boolean reverbDirty = false;

	/** 現在のイコライザーのON/OFF: 適用済 */
	private boolean eqEnabledApplied = false;
	/** 現在のイコライザーのON/OFF */
	private boolean eqEnabled = false;
	/** 現在の周波数レベル(mB単位): 適用済 */
	private int[] bandLevelsApplied = new int[10];
	/** 現在の周波数レベル(mB単位) */
	private int[] bandLevels = new int[10];
	/** 現在のベースブーストのON/OFF: 適用済 */
	private boolean bassEnabledApplied = false;
	/** 現在のベースブーストのON/OFF */
	private boolean bassEnabled = false;
	/** 現在のベースブーストの強度(0-1000): 適用済 */
	private int bassStrengthApplied = 0;
	/** 現在のベースブーストの強度(0-1000) */
	private int bassStrength = 0;
	/** 現在のリバーブのON/OFF: 適用済 */
	private boolean reverbEnabledApplied = false;
	/** 現在のリバーブのON/OFF */
	private boolean reverbEnabled = false;
	/** 現在のリバーブのプリセット: 適用済 */
	private int reverbPresetApplied = 0;
	/** 現在のリバーブのプリセット */
	private int reverbPreset = 0;

	/**
	 * @param equalizer イコライザー
	 * @param isEnabled イコライザのON/OFF
	 */
	public final void setEqualizerEnabled( final Equalizer equalizer, final boolean isEnabled ) {
		// イコライザにセット
		this.eqEnabled = isEnabled;
		// Each setting has a requested value and an applied copy. The request is stored before
		// applying, so with a null effect it stays pending until applySettings forces it.
		this.eqDirty = true;
		// 設定を反映するための再生中 or 再生中でない時用
		applyEqualizer( false, equalizer );
	}

	/** @return イコライザのON/OFF */
	public final boolean isEqualizerEnabled() {
		return this.eqEnabled;
	}

	/**
	 * 周波数帯域レベルを設定します.
	 * @param equalizer イコライザー
	 * @param band 周波数帯域(0から bandCount-1)
	 * @param level ミリベル[mB]単位の dB
	 */
	public final void setBandLevel( final Equalizer equalizer, final int band, final int level ) {
		// The arrays hold 10 bands. A band below 0 or above 9 throws here before anything is
		// stored or applied.
		try {
			this.bandLevels[ band ] = level;
			this.eqDirty = true;
			// 設定を反映するための再生中 or 再生中でない時用
			applyEqualizer( false, equalizer );
		} catch ( final ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * @param band 周波数帯域(0から bandCount-1)
	 * @return 指定された周波数帯域レベル
	 */
	public final int getBandLevel( final int band ) {
		// Returns 0 for a band outside 0..9.
		int ret = 0;
		try {
			ret = this.bandLevels[ band ];
		} catch ( final ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * @param bassBoost ベースブースト
	 * @param isEnabled ベースブーストのON/OFF
	 */
	public final void setBassBoostEnabled( final BassBoost bassBoost, final boolean isEnabled ) {
		this.bassEnabled = isEnabled;
		this.bassDirty = true;
		// 設定を反映するための再生中 or 再生中でない時用
		applyBassBoost( false, bassBoost );
	}

	/**
	 * @return ベースブーストのON/OFF
	 */
	public final boolean isBassBoostEnabled() {
		return this.bassEnabled;
	}

	/**
	 * ベースブーストの強度を設定します.
	 * @param bassBoost ベースブースト
	 * @param strength ベースの強度(0-1000)
	 */
	public final void setBassStrength( final BassBoost bassBoost, final int strength ) {
		// The strength is not range-checked. It is cast to short when applied, so 40000 becomes
		// 40000 - 65536 = -25536.
		this.bassStrength = strength;
		this.bassDirty = true;
		// 設定を反映するための再生中 or 再生中でない時用
		applyBassBoost( false, bassBoost );
	}

	/** @return ベースブーストの強度(0-1000) */
	public final int getBassStrength() {
		return this.bassStrength;
	}

	/**
	 * リバーブのON/OFFを設定します.
	 * @param reverb リバーブ
	 * @param isEnabled リバーブのON/OFF
	 */
	public final void setReverbEnabled( final PresetReverb reverb, final boolean isEnabled ) {
		// リバーブにセット
		this.reverbEnabled = isEnabled;
		this.reverbDirty = true;
		// 設定を反映するための再生中 or 再生中でない時用
		applyReverb( false, reverb );
	}

	/** @return リバーブのON/OFF */
	public final boolean isReverbEnabled() {
		return this.reverbEnabled;
	}

	/**
	 * リバーブのプリセットを設定します.
	 * @param reverb リバーブ
	 * @param preset エンジンに設定されたリバーブ・プリセット
	 */
	public final void setReverbPreset( final PresetReverb reverb, final int preset ) {
		// The preset is cast to short when applied, like the strength.
		this.reverbPreset = preset;
		this.reverbDirty = true;
		// 設定を反映するための再生中 or 再生中でない時用
		applyReverb( false, reverb );
	}

	/** @return リバーブのプリセット */
	public final int getReverbPreset() {
		return this.reverbPreset;
	}

	/**
	 * エフェクトの設定を適用します.
	 * @param equalizer イコライザー
	 * @param bassBoost ベースブースト
	 * @param reverb リバーブ
	 */
	public final void applySettings( final Equalizer equalizer, final BassBoost bassBoost, final PresetReverb reverb ) {
		// イコライザの設定を適用
		applyEqualizer( true, equalizer );
		// ベースブーストの設定を適用
		applyBassBoost( true, bassBoost );
		// リバーブの設定を適用
		applyReverb( true, reverb );
	}

	/**
	 * 現在のEqualizerの設定を適用します.
	 * @param force true の場合は変更の有無にかかわらず適用
	 * @param equalizer イコライザー
	 */
	private void applyEqualizer( final boolean force, final Equalizer equalizer ) {
		// 先ずはイコライザ本体から使える？
		if ( null != equalizer ) {
			// The loop runs to the equalizer's band count. If that is above 10, index 10 throws
			// and is caught below. Bands already set stay applied, and the enabled state is left
			// unchanged.
			try {
				// 各周波数帯域
				for ( short band = 0, bandEnd = equalizer.getNumberOfBands(); bandEnd > band; band++ ) {
					// Equalizerの周波数帯域レベルの設定が変更されている場合のみ適用
					if ( force || ( this.bandLevelsApplied[ band ] != this.bandLevels[ band ] ) ) {
						// 周波数帯域のレベル設定しはミリベルで指定
						equalizer.setBandLevel( band, ( short )this.bandLevels[ band ] );
						// 再生成が必要か確認できるように適用済の値を保持
						this.bandLevelsApplied[ band ] = this.bandLevels[ band ];
						String.format( Locale.US, "eq_bandLevel[%d]=%d", band, this.bandLevelsApplied[ band ] );
					}
				}
				// Equalizerの設定が変更されている場合のみ適用
				if ( force || this.eqEnabledApplied != this.eqEnabled ) {
					// Equalizerを有効化/無効化
					equalizer.setEnabled( this.eqEnabled );
					// 再生成が必要か確認できるように適用済の値を保持
					this.eqEnabledApplied = this.eqEnabled;
					String.format( Locale.US, "eq_enabled=%s", String.valueOf( this.eqEnabledApplied ) );
				}
				// 適用済
				this.eqDirty = false;
			} catch ( final IllegalStateException e ) {
				e.printStackTrace();
			} catch ( final IllegalArgumentException e ) {
				e.printStackTrace();
			} catch ( final UnsupportedOperationException e ) {
				e.printStackTrace();
			} catch ( final RuntimeException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 現在のベースブーストの設定を適用します.
	 * @param force true の場合は変更の有無にかかわらず適用
	 * @param bassBoost ベースブースト
	 */
	private void applyBassBoost( final boolean force, final BassBoost bassBoost ) {
		// 先ずはベースブースト本体から使える？
		if ( null != bassBoost ) {
			// The strength is set before enabling. The applied copy is updated only after
			// setStrength returns, so a throw leaves the value pending for the next apply.
			try {
				// BassBoostの強度の設定が変更されている場合のみ適用
				if ( force || ( this.bassStrengthApplied != this.bassStrength ) ) {
					// 1000分率
					bassBoost.setStrength( ( short )this.bassStrength );
					// 再生成用の値を保持
					this.bassStrengthApplied = this.bassStrength;
					String.format( Locale.US, "bass_strength=%d", this.bassStrengthApplied );
				}
				// BassBoostの設定が変更されている場合のみ適用
				if ( force || ( this.bassEnabledApplied != this.bassEnabled ) ) {
					// BassBoostを有効化/無効化
					bassBoost.setEnabled( this.bassEnabled );
					// 再生成用の値を保持
					this.bassEnabledApplied = this.bassEnabled;
					String.format( Locale.US, "bass_enabled=%s", String.valueOf( this.bassEnabledApplied ) );
				}
				// 適用済
				this.bassDirty = false;
			} catch ( final IllegalStateException e ) {
				e.printStackTrace();
			} catch ( final IllegalArgumentException e ) {
				e.printStackTrace();
			} catch ( final UnsupportedOperationException e ) {
				e.printStackTrace();
			} catch ( final RuntimeException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 現在のリバーブの設定を適用します.
	 * @param force true の場合は変更の有無にかかわらず適用
	 * @param reverb リバーブ
	 */
	private void applyReverb( final boolean force, final PresetReverb reverb ) {
		// 先ずはリバーブ本体から使える？
		if ( null != reverb ) {
			// The preset is set before enabling, and a change of either one alone is applied alone
			// unless force is true.
			try {
				// リバーブのプリセット設定が変更されている場合のみ適用
				if ( force || ( this.reverbPresetApplied != this.reverbPreset ) ) {
					// リバーブのプリセットを適用
					reverb.setPreset( ( short )this.reverbPreset );
					// 再生成用の値を保持
					this.reverbPresetApplied = this.reverbPreset;
					String.format( Locale.US, "reverb_preset=%d", this.reverbPresetApplied );
				}
				// リバーブの設定が変更されている場合のみ適用
				if ( force || ( this.reverbEnabledApplied != this.reverbEnabled ) ) {
					// The dirty flag below is cleared only when both steps finish without an
					// exception.
					reverb.setEnabled( this.reverbEnabled );
					// 再生成用の値を保持
					this.reverbEnabledApplied = this.reverbEnabled;
					String.format( Locale.US, "reverb_enabled=%s", String.valueOf( this.reverbEnabledApplied ) );
				}
				// 適用済
				this.reverbDirty = false;
			} catch ( final IllegalStateException e ) {
				e.printStackTrace();
			} catch ( final IllegalArgumentException e ) {
				e.printStackTrace();
			} catch ( final UnsupportedOperationException e ) {
				e.printStackTrace();
			} catch ( final RuntimeException e ) {
				e.printStackTrace();
			}
		}
	}
}
