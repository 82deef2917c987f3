/*
 * Receives calls to IAudioPlaybackService over Binder and routes them to the abstract methods that
 * a service subclass implements. The constructor registers this object under the interface
 * descriptor. That lets asInterface hand the object itself back to callers in the same process and
 * wrap any other binder in AudioPlaybackServiceProxy. onTransact maps each transaction code to one
 * method: it checks the descriptor token, reads arguments in a fixed order, invokes the method,
 * then writes an empty exception header followed by any result. The codes, argument order and
 * value widths form the wire contract that a calling side must follow exactly.
 */
package com.beldazo.android.player_jb.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * オーディオ再生サービス制御の Binder 実装 ( スタブ ).
 */
public abstract class AudioPlaybackServiceStub extends Binder implements IAudioPlaybackService {
	/**
	 * コンストラクター.
	 */
	public AudioPlaybackServiceStub() {
		// The same descriptor string appears in asInterface and in every case of onTransact.
		// Changing one copy without the others breaks local lookup or makes enforceInterface
		// reject calls.
		this.attachInterface( this, "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
	}

	/**
	 * Binder を IAudioPlaybackService に変換します.<br>
	 * もし、同じプロセス上の Binder の場合はそのまま IAudioPlaybackService として返します.
	 * @param binder Binder
	 * @return IAudioPlaybackService
	 */
	public static IAudioPlaybackService asInterface( final IBinder binder ) {
		IAudioPlaybackService ret = null;
		// A null binder yields null rather than a proxy.
		if ( null == binder  ) {
			ret = null;
		} else {
			final IInterface localInterface =  binder.queryLocalInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
			// queryLocalInterface finds an interface only when the binder lives in this process
			// and was attached under this descriptor. The instanceof check rejects any other type
			// registered under the same string.
			if ( ( null != localInterface ) && ( localInterface instanceof IAudioPlaybackService ) ) {
				ret = ( IAudioPlaybackService )localInterface;
			} else {
				// For a binder in another process, calls go through a proxy, which must marshal
				// them into Parcels that onTransact on the other side can read.
				ret = new AudioPlaybackServiceProxy( binder );
			}
		}
		return ret;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact( final int code, final Parcel data, final Parcel reply, final int flags ) throws RemoteException {
		// ret stays true for every code handled here; only the default branch can change it.
		boolean ret = true;
		switch ( code ) {
		// The descriptor query is answered with the descriptor alone, with no enforceInterface
		// call, because this request carries no token.
		case INTERFACE_TRANSACTION: // 0x5F4E5446
			{
				reply.writeString( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
			}
			break;

		case 1:
			{
				// enforceInterface throws a SecurityException when the caller's token does not
				// match, so a mismatched client fails before any method runs.
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// The callback arrives as a strong binder reference and is converted back into a
				// callback interface, local or proxied, before registration; code 2 uses the same
				// conversion for unregistering.
				this.registerCallback( AudioPlaybackServiceCallbackStub.asInterface( data.readStrongBinder() ) );
				reply.writeNoException();
			}
			break;
		case 2:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.unregisterCallback( AudioPlaybackServiceCallbackStub.asInterface( data.readStrongBinder() ) );
				reply.writeNoException();
			}
			break;

		case 3:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final String uri = data.readString();
				// The int from open is written after the exception header, so the caller must read
				// the header before the value; every case with a result keeps this order.
				final int playbackMode = this.open( uri );
				reply.writeNoException();
				reply.writeInt( playbackMode );
			}
			break;
		case 4:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.warmUp();
				reply.writeNoException();
			}
			break;
		case 5:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.startPlayback();
				reply.writeNoException();
			}
			break;
		case 6:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.pause();
				reply.writeNoException();
			}
			break;
		case 7:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.stop();
				reply.writeNoException();
			}
			break;
		case 8:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// The seek position in milliseconds is read as a plain int.
				final int msec = data.readInt();
				this.seekTo( msec );
				reply.writeNoException();
			}
			break;
		case 9:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.reset();
				reply.writeNoException();
			}
			break;

		case 10:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int position = this.getPosition();
				reply.writeNoException();
				reply.writeInt( position );
			}
			break;
		case 11:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int duration = this.getDuration();
				reply.writeNoException();
				reply.writeInt( duration );
			}
			break;
		case 12:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isPlaying = this.isPlaying();
				reply.writeNoException();
				// Booleans travel as int 1 or 0, as in codes 25, 29, 33 and 37.
				reply.writeInt( isPlaying ? 1 : 0 );
			}
			break;
		case 13:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final float tempo = data.readFloat();
				this.setTempo( tempo );
				reply.writeNoException();
			}
			break;
		case 14:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final float pitch = data.readFloat();
				this.setPitchSemiTones( pitch );
				reply.writeNoException();
			}
			break;
		case 15:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.setSpeechMode();
				reply.writeNoException();
			}
			break;
		case 16:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.setMusicMode();
				reply.writeNoException();
			}
			break;

		case 17:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Any nonzero int counts as true: a caller sending 2 enables mono mode just as 1
				// does.
				final boolean isEnabled = data.readInt() != 0 ? true : false;
				this.setMonoMode( isEnabled );
				reply.writeNoException();
			}
			break;
		case 18:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final long sampleRate = this.getSampleRate();
				reply.writeNoException();
				// The sample rate goes out as a 64-bit long, so the reader must use readLong.
				// getEqualizerBandLevel (case 27) replies with an int.
				reply.writeLong( sampleRate );
			}
			break;
		case 19:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int channels = this.getChannels();
				reply.writeNoException();
				reply.writeInt( channels );
			}
			break;
		case 20:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int sessionId = data.readInt();
				// Code 20 sets the session ID that code 21 reads back.
				this.setSessionId( sessionId );
				reply.writeNoException();
			}
			break;
		case 21:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int sessionId = this.getSessionId();
				reply.writeNoException();
				reply.writeInt( sessionId );
			}
			break;
		case 22:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Left is read before right, so the caller must write the two floats in that
				// order.
				final float left = data.readFloat();
				final float right = data.readFloat();
				// setVolume and setBufferMultiplier (code 23) each return an int status, written
				// after the exception header.
				final int result = this.setVolume( left, right );
				reply.writeNoException();
				reply.writeInt( result );
			}
			break;
		case 23:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int multiplier = data.readInt();
				final int result = this.setBufferMultiplier( multiplier );
				reply.writeNoException();
				reply.writeInt( result );
			}
			break;
		case 24:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int multiplier = this.getBufferMultiplier();
				reply.writeNoException();
				reply.writeInt( multiplier );
			}
			break;
		case 25:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isEnabled = this.isEqualizerEnabled();
				reply.writeNoException();
				reply.writeInt( isEnabled ? 1 : 0 );
			}
			break;
		case 26:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Read with the same nonzero rule as code 17, so any nonzero value switches the
				// equalizer on.
				final boolean isEnabled = data.readInt() != 0 ? true : false;
				this.setEqualizerEnabled( isEnabled );
				reply.writeNoException();
			}
			break;
		case 27:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int band = data.readInt();
				final int level = this.getEqualizerBandLevel( band );
				reply.writeNoException();
				reply.writeInt( level );
			}
			break;
		case 28:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int band = data.readInt();
				// band is read before level.
				final int level = data.readInt();
				this.setEqualizerBandLevel( band, level );
				reply.writeNoException();
			}
			break;
		case 29:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isEnabled = this.isBassBoostEnabled();
				reply.writeNoException();
				reply.writeInt( isEnabled ? 1 : 0 );
			}
			break;
		case 30:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isEnabled = data.readInt() != 0 ? true : false;
				this.setBassBoostEnabled( isEnabled );
				reply.writeNoException();
			}
			break;
		case 31:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int strength = this.getBassBoostStrength();
				reply.writeNoException();
				reply.writeInt( strength );
			}
			break;
		case 32:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int strength = data.readInt();
				// The strength is passed through as a raw int, with no range check at this layer.
				this.setBassBoostStrength( strength );
				reply.writeNoException();
			}
			break;
		case 33:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isEnabled = this.isReverbEnabled();
				reply.writeNoException();
				reply.writeInt( isEnabled ? 1 : 0 );
			}
			break;
		case 34:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isEnabled = data.readInt() != 0 ? true : false;
				this.setReverbEnabled( isEnabled );
				reply.writeNoException();
			}
			break;
		case 35:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int preset = this.getReverbPreset();
				reply.writeNoException();
				reply.writeInt( preset );
			}
			break;
		case 36:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int preset = data.readInt();
				// The reverb preset is likewise forwarded without any check.
				this.setReverbPreset( preset );
				reply.writeNoException();
			}
			break;
		case 37:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isRunning = this.isRunning();
				reply.writeNoException();
				reply.writeInt( isRunning ? 1 : 0 );
			}
			break;
		case 38:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final long days = this.getDaysSinceInstall();
				reply.writeNoException();
				// Written as a 64-bit long like the value in code 18, so the reader must use
				// readLong here too.
				reply.writeLong( days );
			}
			break;

		default:
			{
				// Any code other than the descriptor query and 1 to 38 goes to Binder.onTransact,
				// which handles its own system codes and returns false for the rest; that result
				// becomes the return value.
				ret = super.onTransact( code, data, reply, flags );
			}
			break;
		}
		return ret;
	}
}
