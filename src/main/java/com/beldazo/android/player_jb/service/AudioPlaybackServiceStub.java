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
		// Attaching this object under the descriptor lets queryLocalInterface return it, so
		// same-process callers skip the proxy.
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
		if ( null == binder  ) {
			ret = null;
		} else {
			// The descriptor string must match exactly in attachInterface, the
			// INTERFACE_TRANSACTION reply, every enforceInterface and the proxy.
			final IInterface localInterface =  binder.queryLocalInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
			if ( ( null != localInterface ) && ( localInterface instanceof IAudioPlaybackService ) ) {
				ret = ( IAudioPlaybackService )localInterface;
			} else {
				// A binder from another process is wrapped in a proxy, and its calls arrive
				// through onTransact below.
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
		boolean ret = true;
		switch ( code ) {
		// This answers the interface descriptor query. No enforceInterface is done here, since
		// this request carries no token.
		case INTERFACE_TRANSACTION: // 0x5F4E5446
			{
				reply.writeString( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
			}
			break;

		// Codes 1..38 and the order of each argument and reply value must match the proxy exactly.
		// A mismatch reads the wrong fields and raises no error.
		case 1:
			{
				// enforceInterface throws SecurityException when the token the caller wrote does
				// not match the descriptor.
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// A null binder gives null from asInterface, and that null is passed on to
				// registerCallback.
				this.registerCallback( AudioPlaybackServiceCallbackStub.asInterface( data.readStrongBinder() ) );
				reply.writeNoException();
			}
			break;
		case 2:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Same conversion as registration. A remote caller sends its binder again, which
				// gives a new proxy object here.
				this.unregisterCallback( AudioPlaybackServiceCallbackStub.asInterface( data.readStrongBinder() ) );
				reply.writeNoException();
			}
			break;

		case 3:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final String uri = data.readString();
				final int playbackMode = this.open( uri );
				reply.writeNoException();
				reply.writeInt( playbackMode );
			}
			break;
		case 4:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.play();
				reply.writeNoException();
			}
			break;
		case 5:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.pause();
				reply.writeNoException();
			}
			break;
		case 6:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.stop();
				reply.writeNoException();
			}
			break;
		case 7:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.next();
				reply.writeNoException();
			}
			break;
		case 8:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int msec = data.readInt();
				this.seekTo( msec );
				reply.writeNoException();
			}
			break;
		case 9:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.previous();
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
				reply.writeInt( isPlaying ? 1 : 0 );
			}
			break;
		case 13:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final float volume = data.readFloat();
				this.setVolume( volume );
				reply.writeNoException();
			}
			break;
		case 14:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final float speed = data.readFloat();
				this.setSpeed( speed );
				reply.writeNoException();
			}
			break;
		case 15:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.fastForward();
				reply.writeNoException();
			}
			break;
		case 16:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				this.rewind();
				reply.writeNoException();
			}
			break;

		case 17:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Booleans travel as ints: any nonzero value reads as true, and replies write 1 or
				// 0.
				final boolean isShuffle = data.readInt() != 0 ? true : false;
				this.setShuffle( isShuffle );
				reply.writeNoException();
			}
			break;
		case 18:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final long id = this.getTrackId();
				reply.writeNoException();
				// The track id goes out as a 64-bit long, so the reader must use readLong.
				// getTrackAt (case 27) replies with an int.
				reply.writeLong( id );
			}
			break;
		case 19:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int repeatMode = this.getRepeatMode();
				reply.writeNoException();
				reply.writeInt( repeatMode );
			}
			break;
		case 20:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int repeatMode = data.readInt();
				this.setRepeatMode( repeatMode );
				reply.writeNoException();
			}
			break;
		case 21:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int sessionId = this.getAudioSessionId();
				reply.writeNoException();
				reply.writeInt( sessionId );
			}
			break;
		case 22:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				// Left is read before right, in the same order the caller writes them.
				final float left = data.readFloat();
				final float right = data.readFloat();
				final int balance = this.setBalance( left, right );
				reply.writeNoException();
				reply.writeInt( balance );
			}
			break;
		case 23:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int band = data.readInt();
				final int level = this.getBandLevel( band );
				reply.writeNoException();
				reply.writeInt( level );
			}
			break;
		case 24:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int size = this.getQueueSize();
				reply.writeNoException();
				reply.writeInt( size );
			}
			break;
		case 25:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isShuffle = this.isShuffle();
				reply.writeNoException();
				reply.writeInt( isShuffle ? 1 : 0 );
			}
			break;
		case 26:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isRepeat = data.readInt() != 0 ? true : false;
				this.setRepeat( isRepeat );
				reply.writeNoException();
			}
			break;
		case 27:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int index = data.readInt();
				final int id = this.getTrackAt( index );
				reply.writeNoException();
				reply.writeInt( id );
			}
			break;
		case 28:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int from = data.readInt();
				// from is read before to.
				final int to = data.readInt();
				this.moveTrack( from, to );
				reply.writeNoException();
			}
			break;
		case 29:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isStopped = this.isStopped();
				reply.writeNoException();
				reply.writeInt( isStopped ? 1 : 0 );
			}
			break;
		case 30:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isMuted = data.readInt() != 0 ? true : false;
				this.setMuted( isMuted );
				reply.writeNoException();
			}
			break;
		case 31:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int state = this.getState();
				reply.writeNoException();
				reply.writeInt( state );
			}
			break;
		case 32:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int playbackMode = data.readInt();
				this.setPlaybackMode( playbackMode );
				reply.writeNoException();
			}
			break;
		case 33:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isRepeat = this.isRepeat();
				reply.writeNoException();
				reply.writeInt( isRepeat ? 1 : 0 );
			}
			break;
		case 34:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isNormalize = data.readInt() != 0 ? true : false;
				this.setNormalize( isNormalize );
				reply.writeNoException();
			}
			break;
		case 35:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int buffered = this.getBuffered();
				reply.writeNoException();
				reply.writeInt( buffered );
			}
			break;
		case 36:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final int id = data.readInt();
				this.selectTrack( id );
				reply.writeNoException();
			}
			break;
		case 37:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final boolean isBuffering = this.isBuffering();
				reply.writeNoException();
				reply.writeInt( isBuffering ? 1 : 0 );
			}
			break;
		case 38:
			{
				data.enforceInterface( "com.beldazo.android.player_jb.service.IAudioPlaybackService" );
				final long bufferedPosition = this.getBufferedPosition();
				reply.writeNoException();
				reply.writeLong( bufferedPosition );
			}
			break;

		default:
			{
				// Codes not listed go to Binder, which returns false for codes it does not handle.
				// If a service method above throws, writeNoException is never reached and the
				// exception leaves onTransact.
				ret = super.onTransact( code, data, reply, flags );
			}
			break;
		}
		return ret;
	}
}
