/*
 * Probes which audio effects the device offers and caches their capabilities in fields, so later
 * reads need no effect objects. The constructor and each getter call initEffects, which opens a
 * throwaway AudioTrack on the stored session ID and, for each effect not yet marked supported,
 * creates the effect, copies its ranges, band frequencies and preset tables into the fields, and
 * releases it. A supported flag turns true only after its probe completes. A getter that finds its
 * flag false runs the probe again, so an unsupported effect is re-probed on every call.
 * createAudioTrack and primeAudioTrack are static helpers that touch no cached state.
 */
package com.beldazo.android.player_jb.service;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;

/**
 * オーディオエフェクトの機能を取得・キャッシュします.
 */
public final class AudioEffectQuery {
	/** オーディオセッションID */
	private int sessionId = 60405;

	/** イコライザーがサポートされているか */
	private boolean equalizerSupported = false;
	/** ベースブーストがサポートされているか */
	private boolean bassBoostSupported = false;
	/** リバーブがサポートされているか */
	private boolean reverbSupported = false;

	/** 周波数帯域数 */
	private int bandCount = 0;
	/** バンドレベルの最小値であるミリベル[mB]単位の dB */
	private int minBandLevel = 0;
	/** バンドレベルの最大値であるミリベル[mB]単位の dB */
	private int maxBandLevel = 0;
	/** サポートするバンドの中央周波数[mHz]の配列 */
	private int[] centerFreqs = null;
	/** プリセット数 */
	private short presetCount = 0;
	/** プリセットの名前 */
	private String[] presetNames = null;
	/** プリセットに設定されたすべての周波数帯域レベルの2次元配列 */
	private int[][] presetBandLevels = null;
	/** ベースブーストの強度がサポートされているか */
	private boolean bassStrengthSupported = false;

	/**
	 * コンストラクター. エフェクトの機能を取得します.
	 */
	public AudioEffectQuery() {
		// Probing starts at construction; if it fails here, the getters retry later.
		initEffects();
	}

	/** @return イコライザーがサポートされているか */
	public final boolean isEqualizerSupported() {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.equalizerSupported;
	}

	/** @return ベースブーストがサポートされているか */
	public final boolean isBassBoostSupported() {
		if ( !this.bassBoostSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.bassBoostSupported;
	}

	/** @return リバーブがサポートされているか */
	public final boolean isReverbSupported() {
		if ( !this.reverbSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.reverbSupported;
	}

	/** @return 周波数帯域数 */
	public final int getBandCount() {
		// bandCount stays 0 when the equalizer probe fails, even after the retry, so callers
		// looping over bands see none.
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.bandCount;
	}

	/** @return バンドレベルの最小値であるミリベル[mB]単位の dB */
	public final int getMinBandLevel() {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.minBandLevel;
	}

	/** @return バンドレベルの最大値であるミリベル[mB]単位の dB */
	public final int getMaxBandLevel() {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.maxBandLevel;
	}

	/**
	 * @param band 周波数帯域(0から bandCount-1)
	 * @return 指定された周波数帯域の中央周波数[mHz]
	 */
	public final int getCenterFreq( final short band ) {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		// Returns 0 when centerFreqs is still null because the probe never reached it, or when
		// band lies outside 0..bandCount-1; the exception is printed, not thrown.
		int ret = 0;
		try {
			ret = this.centerFreqs[ band ];
		} catch ( final NullPointerException e ) {
			e.printStackTrace();
		} catch ( final ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return ret;
	}

	/** @return プリセット数 */
	public final short getPresetCount() {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.presetCount;
	}

	/**
	 * @param preset プリセット(0から presetCount-1)
	 * @return 指定されたプリセットの名前
	 */
	public final String getPresetName( final short preset ) {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		// An empty name is the fallback for a missing table or a preset outside 0..presetCount-1.
		String ret = "";
		try {
			ret = this.presetNames[ preset ];
		} catch ( final NullPointerException e ) {
			e.printStackTrace();
		} catch ( final ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * @param preset プリセット(0から presetCount-1)
	 * @param band 周波数帯域(0から bandCount-1)
	 * @return 指定された周波数帯域に設定されたミリベル[mB]単位の dB
	 */
	public final int getPresetBandLevel( final short preset, final short band ) {
		if ( !this.equalizerSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		// The array bounds check both indices, preset against presetCount rows and band against
		// bandCount columns; any miss yields 0.
		int ret = 0;
		try {
			ret = this.presetBandLevels[ preset ][ band ];
		} catch ( final NullPointerException e ) {
			e.printStackTrace();
		} catch ( final ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return ret;
	}

	/** @return ベースブーストの強度がサポートされているか */
	public final boolean isBassStrengthSupported() {
		// Strength support is filled in by the bass boost probe, so the bass boost flag guards the
		// retry; false comes back when that probe fails.
		if ( !this.bassBoostSupported ) {
			// 未取得の場合は再取得
			initEffects();
		}
		return this.bassStrengthSupported;
	}


	/**
	 * オーディオトラックを生成します.
	 * @param sessionId オーディオセッションID
	 * @return オーディオトラック. 生成できなかった場合は null
	 */
	public static AudioTrack createAudioTrack( final int sessionId ) {
		// The format is fixed at 44100 Hz, stereo, 16-bit PCM, streaming mode, bound to the given
		// session. If getMinBufferSize reports a negative error code, the constructor rejects that
		// size with IllegalArgumentException, which is caught, and null is returned.
		AudioTrack audioTrack = null;
		try {
			final int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
			final int bufferSize = AudioTrack.getMinBufferSize( 44100, channelConfig, AudioFormat.ENCODING_PCM_16BIT );
			audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC, 44100, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM, sessionId );
		} catch ( final IllegalArgumentException e ) {
			e.printStackTrace();
		}
		return audioTrack;
	}

	/**
	 * @param audioTrack オーディオトラック
	 * @param millisecond オーディオのプライムに費やす時間[ms]
	 * @return 例外が発生した場合は false
	 */
	public static boolean primeAudioTrack( final AudioTrack audioTrack, final int millisecond ) {
		if ( null != audioTrack ) {
			try {
				// Only an initialized track is played; otherwise nothing is written and true is
				// still returned, as it is for a null track.
				if ( AudioTrack.STATE_INITIALIZED == audioTrack.getState() ) {
					// 0で満たされた再生バッファを生成
					final byte[] sampleBuffer = new byte[ ( ( audioTrack.getSampleRate() / 1000 ) * audioTrack.getChannelCount() ) ];
					// オーディオトラックをプレイ
					audioTrack.play();
					// 指定された回数だけ無音データを書き込む
					for ( int i = 0; millisecond > i; i++ ) {
						// Writes the zero-filled buffer millisecond times. The buffer holds
						// (sampleRate/1000)*channelCount bytes with integer division: a 44100 Hz
						// stereo track gives 44*2 = 88 bytes per write, so millisecond=100 writes
						// 8800 bytes of silence before stop.
						audioTrack.write( sampleBuffer, 0, sampleBuffer.length );
					}
					// オーディオトラックを停止
					audioTrack.stop();
				}
			} catch ( final IllegalStateException e ) {
				e.printStackTrace();
				// Only an IllegalStateException from the track calls makes this return false.
				return false;
			}
		}
		return true;
	}

	/**
	 * エフェクトの機能を取得します.
	 */
	private void initEffects() {
		// エフェクトの機能を取得
		AudioTrack audioTrack = createAudioTrack( this.sessionId );
		// A track that fails to build skips every probe and leaves all flags unchanged. The track
		// stays open while the effects below are created on its session and is released after all
		// three probes.
		if ( null != audioTrack ) {
			// イコライザー
			if ( true != this.equalizerSupported ) {
				Equalizer equalizer = null;
				try {
					// 最高のpriorityを指定
					equalizer = new Equalizer( Integer.MAX_VALUE, this.sessionId );
					// 一旦無効化
					equalizer.setEnabled( false );
					// 周波数帯域の数を取得
					this.bandCount = equalizer.getNumberOfBands();
					// バンドレベルの最小値を取得
					this.minBandLevel = equalizer.getBandLevelRange()[ 0 ];
					// バンドレベルの最大値を取得
					this.maxBandLevel = equalizer.getBandLevelRange()[ 1 ];
					// 各周波数帯域の中心周波数を取得
					this.centerFreqs = new int[ this.bandCount ];
					// centerFreqs is sized from bandCount, so indexes 0..bandCount-1 line up with
					// the equalizer's own band numbering.
					for ( short band = 0; this.bandCount > band; band++ ) {
						this.centerFreqs[ band ] = equalizer.getCenterFreq( band );
					}
					// プリセット数を取得
					this.presetCount = equalizer.getNumberOfPresets();
					// プリセット名を取得
					this.presetNames = new String[ this.presetCount ];
					// 各周波数帯域のレベルをミリベルで取得
					this.presetBandLevels = new int[ this.presetCount ][ this.bandCount ];
					// usePreset switches the probe equalizer to each preset before its band levels
					// are read, so the levels stored in row preset belong to that preset; reading
					// before switching would copy the previous preset's levels.
					for ( short preset = 0; this.presetCount > preset; preset++ ) {
						// プリセット名を取得
						this.presetNames[ preset ] = equalizer.getPresetName( preset );
						// プリセットを使用するように設定
						equalizer.usePreset( preset );
						// 各バンドレベルを取得
						for ( short band = 0; this.bandCount > band; band++ ) {
							// ミリベル[mB]単位の dB
							this.presetBandLevels[ preset ][ band ] = equalizer.getBandLevel( band );
						}
					}
					// Set last, so an exception anywhere above leaves the flag false while fields
					// such as bandCount may already hold new values; the next getter call re-runs
					// the whole equalizer probe.
					this.equalizerSupported = true;
				} catch ( final IllegalStateException e ) {
					e.printStackTrace();
				} catch ( final IllegalArgumentException e ) {
					e.printStackTrace();
				} catch ( final UnsupportedOperationException e ) {
					e.printStackTrace();
				} catch ( final RuntimeException e ) {
					e.printStackTrace();
				}
				// Released whether or not the probe threw, because it sits after the catch blocks.
				if ( null != equalizer ) {
					equalizer.release();
				}
			}
			// ベースブースト
			if ( true != this.bassBoostSupported ) {
				BassBoost bassBoost = null;
				try {
					// 最高のpriorityを指定
					bassBoost = new BassBoost( Integer.MAX_VALUE, this.sessionId );
					// 一旦無効化
					bassBoost.setEnabled( false );
					// 強度がサポートされているかどうかを取得
					this.bassStrengthSupported = bassBoost.getStrengthSupported();
					// Strength support is recorded before the flag, so bassStrengthSupported only
					// reflects the device once this is true.
					this.bassBoostSupported = true;
				} catch ( final IllegalStateException e ) {
					e.printStackTrace();
				} catch ( final IllegalArgumentException e ) {
					e.printStackTrace();
				} catch ( final UnsupportedOperationException e ) {
					e.printStackTrace();
				} catch ( final RuntimeException e ) {
					e.printStackTrace();
				}
				if ( null != bassBoost ) {
					bassBoost.release();
				}
			}
			// リバーブ
			if ( true != this.reverbSupported ) {
				PresetReverb reverb = null;
				try {
					// 最高のpriorityを指定
					reverb = new PresetReverb( Integer.MAX_VALUE, 0 );
					// 一旦無効化
					reverb.setEnabled( false );
					this.reverbSupported = true;
				} catch ( final IllegalStateException e ) {
					e.printStackTrace();
				} catch ( final IllegalArgumentException e ) {
					e.printStackTrace();
				} catch ( final UnsupportedOperationException e ) {
					e.printStackTrace();
				} catch ( final RuntimeException e ) {
					e.printStackTrace();
				}
				if ( null != reverb ) {
					reverb.release();
				}
			}
			// オーディオトラックを解放
			audioTrack.release();
		}
	}
}
