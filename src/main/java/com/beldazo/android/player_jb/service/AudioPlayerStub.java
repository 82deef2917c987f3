/*
 * Turns incoming binder transactions into calls on an abstract IAudioPlayer that a subclass
 * implements. asInterface gives callers either this local object or a proxy around a remote
 * binder. onTransact answers the descriptor query, passes unknown codes to Binder, checks the
 * token, then decodes arguments and dispatches by code. Value-returning cases write their result
 * through the reply helpers, and void cases fall through to a shared no-exception reply.
 */
package com.beldazo.android.player_jb.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of {@link IAudioPlayer}. onTransact reads each call's arguments in the order
 * AudioPlayerProxy writes them, under the same transaction codes 1..138, and writes the reply.
 */
public abstract class AudioPlayerStub extends Binder implements IAudioPlayer {
	/**
	 * Must equal the token the proxy writes; enforceInterface compares against it for every call
	 * code.
	 */
	private static final String DESCRIPTOR = "com.beldazo.android.player_jb.service.IAudioPlayer";

	public AudioPlayerStub() {
		// Lets queryLocalInterface return this object, so same-process callers skip the proxy.
		this.attachInterface( this, DESCRIPTOR );
	}

	/**
	 * A null binder gives null. In the same process the local object is returned directly;
	 * otherwise the binder is wrapped in a proxy.
	 */
	public static IAudioPlayer asInterface( final IBinder binder ) {
		if ( null == binder ) {
			return null;
		}
		// Finds the object that attached itself in the constructor only when the binder lives in
		// this process.
		final IInterface localInterface = binder.queryLocalInterface( DESCRIPTOR );
		if ( localInterface instanceof IAudioPlayer ) {
			return ( IAudioPlayer )localInterface;
		}
		// A remote binder gets a new proxy on each call; nothing is cached.
		return new AudioPlayerProxy( binder );
	}

	@Override
	public IBinder asBinder() {
		// The stub is its own binder, so asBinder() hands out this object.
		return this;
	}

	@Override
	public boolean onTransact( final int code, final Parcel data, final Parcel reply, final int flags ) throws RemoteException {
		// The interface query is answered before the range check, since its code lies outside
		// 1..138.
		if ( INTERFACE_TRANSACTION == code ) {
			reply.writeString( DESCRIPTOR );
			return true;
		}
		// FIRST_CALL_TRANSACTION is 1, so the accepted range is exactly the 138 case labels below;
		// anything else, such as code 0 or 139, goes to Binder's own handling.
		if ( code < FIRST_CALL_TRANSACTION || code > 138 ) {
			return super.onTransact( code, data, reply, flags );
		}
		// Throws before any argument is read if the caller wrote a different token.
		data.enforceInterface( DESCRIPTOR );
		// Arguments are read left to right, in the proxy's write order. The reply helpers run
		// after the call, so an exception from it leaves the reply unwritten.
		switch ( code ) {
		// A null binder becomes a null callback through AudioPlayerCallbackStub.asInterface, and
		// that null is passed on as is.
		case 1: this.registerCallback( AudioPlayerCallbackStub.asInterface( data.readStrongBinder() ) ); break;
		case 2: this.unregisterCallback( AudioPlayerCallbackStub.asInterface( data.readStrongBinder() ) ); break;
		// Booleans go back as 1 or 0 through replyInt, which itself returns true, so these cases
		// leave onTransact directly.
		case 3: return replyInt( reply, this.isReady() ? 1 : 0 );
		case 4: this.skipSilence(); break;
		// Strings are read with readString and may be null if the sender wrote null.
		case 5: this.setDataSource( data.readString() ); break;
		case 6: return replyInt( reply, this.isBandEnabled( data.readInt() ) ? 1 : 0 );
		case 7: this.resumeStream(); break;
		case 8: return replyInt( reply, this.isEffectActive( data.readInt() ) ? 1 : 0 );
		case 9: this.skipToNext(); break;
		case 10: this.endSession(); break;
		case 11: this.reloadSettings(); break;
		case 12: this.pausePlayer(); break;
		case 13: this.startPlayer(); break;
		case 14: this.seekTo( data.readInt() ); break;
		case 15: return replyInt( reply, this.getErrorCode() );
		// Int getters take no arguments and write their result straight into the reply.
		case 16: return replyInt( reply, this.getRepeatCount() );
		case 17: return replyInt( reply, this.isOpen() ? 1 : 0 );
		case 18: this.clearState(); break;
		case 19: this.prepareNext(); break;
		case 20: this.stopFastForward(); break;
		case 21: this.prevTrack(); break;
		case 22: this.setLoopCount( data.readInt() ); break;
		case 23: this.setPlayMode( data.readInt() ); break;
		case 24: this.clearHistory(); break;
		case 25: return replyInt( reply, this.getStateCode() );
		case 26: return replyInt( reply, this.getQueueSize() );
		case 27: return replyInt( reply, this.getSessionId() );
		case 28: return replyInt( reply, this.getSampleRate() );
		case 29: this.resetPlayer(); break;
		case 30: this.setEqualizerEnabled( 0 != data.readInt() ); break;
		case 31: return replyInt( reply, this.isEqualizerEnabled() ? 1 : 0 );
		case 32: this.stopPlayer(); break;
		case 33: this.closeStream(); break;
		// Floats use readFloat, so the proxy must have used writeFloat for code 34.
		case 34: this.setTempo( data.readFloat() ); break;
		case 35: this.setPitchSemiTones( data.readFloat() ); break;
		case 36: this.rewindStep(); break;
		case 37: this.flushBuffers(); break;
		case 38: this.setMonoMode( 0 != data.readInt() ); break;
		case 39: return replyInt( reply, this.isBufferFull() ? 1 : 0 );
		// The length is returned as a long, so the proxy must read it with readLong.
		case 40: return replyLong( reply, this.getFileLength() );
		case 41: return replyInt( reply, this.getOutputRate() );
		case 42: return replyInt( reply, this.isShuffle() ? 1 : 0 );
		case 43: return replyInt( reply, this.getMaxVolume() );
		case 44: return replyFloat( reply, this.getMinTempo() );
		case 45: return replyFloat( reply, this.getMaxTempo() );
		case 46: return replyInt( reply, this.getPosition() );
		case 47: return replyInt( reply, this.getDuration() );
		case 48: return replyInt( reply, this.getBufferMultiplier() );
		case 49: return replyFloat( reply, this.getTempo() );
		case 50: return replyFloat( reply, this.getPitchSemiTones() );
		case 51: return replyFloat( reply, this.getLeftVolume() );
		case 52: return replyFloat( reply, this.getRightVolume() );
		// For a request carrying 0.5f then 1.0f, this calls setVolume(0.5f, 1.0f) and sends its
		// int result back.
		case 53: return replyInt( reply, this.setVolume( data.readFloat(), data.readFloat() ) );
		case 54: return replyInt( reply, this.isRepeat() ? 1 : 0 );
		case 55: return replyInt( reply, this.isMuted() ? 1 : 0 );
		case 56: return replyInt( reply, this.isLooping() ? 1 : 0 );
		case 57: return replyInt( reply, this.isBassBoostEnabled() ? 1 : 0 );
		case 58: this.setBassBoostEnabled( 0 != data.readInt() ); break;
		case 59: return replyInt( reply, this.getBassBoostStrength() );
		case 60: return replyInt( reply, this.getReverbPreset() );
		case 61: return replyInt( reply, this.getEqualizerBandCount() );
		case 62: return replyInt( reply, this.getLevelAt( data.readInt() ) );
		case 63: return replyInt( reply, this.getBandFrequency( data.readInt() ) );
		// Band is read before level.
		case 64: this.setEqualizerBandLevel( data.readInt(), data.readInt() ); break;
		case 65: return replyInt( reply, this.getChannels() );
		case 66: return replyString( reply, this.getTagName( data.readInt() ) );
		case 67: return replyInt( reply, this.getLevelInRange( data.readInt(), data.readInt() ) );
		case 68: return replyInt( reply, this.isReverbEnabled() ? 1 : 0 );
		case 69: this.setReverbEnabled( 0 != data.readInt() ); break;
		case 70: return replyInt( reply, this.getAudioFormat() );
		case 71: return replyInt( reply, this.isPlaying() ? 1 : 0 );
		case 72: this.setQueueIndex( data.readInt() ); break;
		case 73: return replyInt( reply, this.isPaused() ? 1 : 0 );
		case 74: this.setShuffle( 0 != data.readInt() ); break;
		case 75: return replyInt( reply, this.getRemainingLoops() );
		case 76: this.setSkipCount( data.readInt() ); break;
		case 77: return replyInt( reply, this.getState() );
		case 78: return replyString( reply, this.getCurrentPath() );
		case 79: return replyString( reply, this.getTitle() );
		case 80: return replyString( reply, this.getArtist() );
		case 81: return replyString( reply, this.getAlbum() );
		case 82: return replyString( reply, this.getGenre() );
		// replyBytes writes the array with a length prefix; a null array is written as length -1.
		case 83: return replyBytes( reply, this.getAlbumArt() );
		case 84: return replyString( reply, this.getComposer() );
		case 85: return replyString( reply, this.getYear() );
		case 86: return replyString( reply, this.getTrackNumber() );
		case 87: return replyString( reply, this.getDiscNumber() );
		case 88: return replyString( reply, this.getEffectName( data.readInt() ) );
		case 89: return replyInt( reply, this.getOffsetAt( data.readInt() ) );
		case 90: return replyFloat( reply, this.getReplayGain() );
		case 91: return replyFloat( reply, this.getSpeed() );
		case 92: return replyFloat( reply, this.getBalance() );
		case 93: return replyFloat( reply, this.getFadeLevel() );
		case 94: this.setTagValue( data.readInt(), data.readString() ); break;
		case 95: return replyInt( reply, this.getQueueIndex() );
		case 96: return replyString( reply, this.getPlaylistName() );
		// Three arguments in order: string, int, string. The proxy must write them the same way.
		case 97: return replyInt( reply, this.openWithOffset( data.readString(), data.readInt(), data.readString() ) );
		case 98: return replyInt( reply, this.openFile( data.readString(), data.readString() ) );
		// Two string arguments are read, first then second, and the int result is written after
		// the header.
		case 99: return replyInt( reply, this.queryIndex( data.readString(), data.readString() ) );
		case 100: return replyInt( reply, this.findIndex( data.readString() ) );
		case 101: return replyInt( reply, this.indexOfEntry( data.readString(), data.readString() ) );
		case 102: return replyInt( reply, this.compareTags( data.readString(), data.readString() ) );
		case 103: return replyString( reply, this.getTagValue( data.readString() ) );
		case 104: return replyString( reply, this.getMetadata( data.readString() ) );
		case 105: return replyString( reply, this.getProperty( data.readString() ) );
		case 106: return replyInt( reply, this.getIndexAt( data.readInt() ) );
		case 107: return replyInt( reply, this.getPlaylistSize() );
		case 108: return replyInt( reply, this.hasNext() ? 1 : 0 );
		case 109: this.playNext(); break;
		case 110: return replyInt( reply, this.isSeekable() ? 1 : 0 );
		// Float setters read one float and reply with only the header.
		case 111: this.setFadeLevel( data.readFloat() ); break;
		case 112: this.setSpeed( data.readFloat() ); break;
		case 113: this.setBalance( data.readFloat() ); break;
		case 114: this.setReplayGain( data.readFloat() ); break;
		case 115: this.setRepeat( 0 != data.readInt() ); break;
		case 116: this.setMute( 0 != data.readInt() ); break;
		case 117: this.setLooping( 0 != data.readInt() ); break;
		case 118: this.setEndOffset( data.readInt() ); break;
		case 119: return replyLong( reply, this.getStartOffset() );
		case 120: return replyLong( reply, this.getEndOffset() );
		case 121: this.setPlaylistName( data.readString() ); break;
		case 122: this.fastForward(); break;
		case 123: this.rewind(); break;
		case 124: this.setTrimEnabled( 0 != data.readInt() ); break;
		case 125: return replyInt( reply, this.hasTag( data.readString() ) ? 1 : 0 );
		case 126: this.setMarker( data.readInt() ); break;
		// Two booleans, each decoded as true when non-zero; the first one read goes to the first
		// parameter.
		case 127: this.setRepeatMode( 0 != data.readInt(), 0 != data.readInt() ); break;
		case 128: this.clearQueue(); break;
		case 129: this.setMixEnabled( 0 != data.readInt() ); break;
		case 130: this.setSpeedEnabled( 0 != data.readInt() ); break;
		case 131: this.setFadeEnabled( 0 != data.readInt() ); break;
		// An int followed by a boolean sent as an int.
		case 132: this.setEffectFlag( data.readInt(), 0 != data.readInt() ); break;
		// Reads eight bytes; a proxy that wrote an int here would shift every later read.
		case 133: this.seekToMs( data.readLong() ); break;
		// Two ints, then a long; for example, 1, 2, 3000L calls setLoopRange(1, 2, 3000).
		case 134: this.setLoopRange( data.readInt(), data.readInt(), data.readLong() ); break;
		case 135: this.setTitle( data.readString() ); break;
		case 136: this.setTimeOffset( data.readInt() ); break;
		case 137: this.setFrameSize( data.readInt() ); break;
		case 138: this.setAutoPlay( 0 != data.readInt() ); break;
		}
		// Only void cases reach here, because every value-returning case returns from its helper;
		// the caller still gets a header to pass to readException.
		reply.writeNoException();
		return true;
	}

	/**
	 * The no-exception header must come before the value, since the proxy's readException consumes
	 * it before reading the result.
	 */
	private static boolean replyInt( final Parcel reply, final int value ) {
		reply.writeNoException();
		reply.writeInt( value );
		return true;
	}

	/**
	 * Same layout as replyInt, with an 8-byte value.
	 */
	private static boolean replyLong( final Parcel reply, final long value ) {
		reply.writeNoException();
		reply.writeLong( value );
		return true;
	}

	/**
	 * Float results are written as four-byte floats after the header.
	 */
	private static boolean replyFloat( final Parcel reply, final float value ) {
		reply.writeNoException();
		reply.writeFloat( value );
		return true;
	}

	/**
	 * Parcel.writeString accepts null, so a null result reaches the caller as null.
	 */
	private static boolean replyString( final Parcel reply, final String value ) {
		reply.writeNoException();
		reply.writeString( value );
		return true;
	}

	private static boolean replyBytes( final Parcel reply, final byte[] value ) {
		reply.writeNoException();
		reply.writeByteArray( value );
		return true;
	}
}
