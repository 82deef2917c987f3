/*
 * Turns calls on the player interface into synchronous Binder transactions against one remote
 * IBinder, which is handed in at construction and is the only state the methods share. Every
 * method runs the same steps in the same order. It takes a request and a reply parcel from the
 * pool and writes the interface descriptor token. It then writes its arguments in declaration
 * order and calls transact with its own code, 1 through 138. Last, it calls readException before
 * reading any result. Both parcels go back to the pool in a finally block, so a failed call never
 * leaves them checked out. Because each method's wire shape has to match what the receiving side
 * reads for that code, changing a code, an argument order or a read width breaks the exchange.
 */
package com.beldazo.android.player_jb.service;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for {@link IAudioPlayer}: each call writes its arguments into a
 * parcel, transacts with the fixed transaction code and reads back the reply.
 */
final class AudioPlayerProxy implements IAudioPlayer
{
    /**
     * The remote object that every call transacts with. Only the constructor assigns it, and each
     * method reads it, so one instance can serve any number of calls with no setup or teardown
     * between them.
     */
    private IBinder binder;

    /**
     * Stores the binder without checking it. A null binder goes unnoticed here and appears only as
     * a NullPointerException on the first transact call.
     */
    AudioPlayerProxy(IBinder binder)
    {
        this.binder = binder;
    }

    /**
     * Returns the wrapped binder rather than this proxy, so code that compares or forwards the
     * interface sees the same remote object the proxy talks to.
     */
    @Override
    public IBinder asBinder()
    {
        return this.binder;
    }

    /**
     * Sends the callback as a binder reference so the remote side can call back into this process.
     * A null callback is written as a null binder, not rejected.
     */
    @Override
    public void registerCallback(IAudioPlayerCallback callback) throws RemoteException
    {
        // Both parcels come from the platform pool through obtain. Each must be returned exactly
        // once with recycle, and the finally block does that even when transact or readException
        // throws.
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            // The descriptor token goes first in every request. A receiver that checks it with
            // enforceInterface refuses the call when the string differs from its own descriptor,
            // so this literal must match the service side exactly.
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            // Only binders can cross the process boundary, so the callback's asBinder is written
            // instead of the object itself.
            parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 1 equals IBinder.FIRST_CALL_TRANSACTION, the lowest code reserved for user
            // calls. Flag 0 makes the call synchronous: the thread blocks until the reply comes
            // back. The boolean that transact returns is ignored, and a dead remote process shows
            // up as a RemoteException instead.
            binder.transact((int)1, parcel, reparcel, (int)0);
            // Reads the status header that the remote side writes ahead of any payload, and
            // rethrows a remote failure in this thread. It must come before any result is read, or
            // the header bytes would be taken for the value.
            reparcel.readException();
	}
	finally
	{
            // The order of the two recycle calls does not matter. After this point neither parcel
            // may be touched, because the pool can hand it to another caller.
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Has the same wire shape as registerCallback, a token and one binder, and differs only in
     * using code 2.
     */
    @Override
    public void unregisterCallback(IAudioPlayerCallback callback) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // Code 2 is all that tells the receiver this is a removal and not a registration.
            // Swapping it with code 1 would silently reverse the meaning.
            this.binder.transact((int)2, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends only the token. The reply carries one int after the status header, which is turned
     * into a boolean.
     */
    @Override
    public boolean isReady() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)3, parcel, reparcel, (int)0);
            reparcel.readException();
            // Any nonzero int counts as true. A reply of 1 or 2 gives true and only 0 gives false,
            // which matches the 1 or 0 that the boolean setters in this class write.
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * A command with no arguments, sent with code 4. The reply holds nothing but the status
     * header, so readException is the only read.
     */
    @Override
    public void skipSilence() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)4, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes the path as a string. writeString accepts null and writes it as a null marker, so a
     * null path is not turned into an empty string here.
     */
    @Override
    public void setDataSource(String path) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(path);
            // Code 5. The path is the only payload after the token, so the receiver reads exactly
            // one string for this code.
            this.binder.transact((int)5, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends band as a raw int with no range check on this side. Any validation happens remotely,
     * and a rejection comes back through readException.
     */
    @Override
    public boolean isBandEnabled(int band) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(band);
            this.binder.transact((int)6, parcel, reparcel, (int)0);
            reparcel.readException();
            // The same nonzero test as the other boolean getters: a reply of 0 for band 3 means
            // false, and anything else means true.
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * A command with no arguments on code 7. The synchronous call means a remote failure is
     * reported here, not later.
     */
    @Override
    public void resumeStream() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)7, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Has the same request shape as isBandEnabled, one int, but uses code 8. The receiver can tell
     * the two calls apart only by their codes.
     */
    @Override
    public boolean isEffectActive(int effect) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(effect);
            // Code 8 pairs with setEffectFlag on code 132, which writes the same effect int
            // followed by a 1 or 0.
            this.binder.transact((int)8, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 9. Like the other commands without arguments, it needs no reads beyond the status
     * header.
     */
    @Override
    public void skipToNext() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)9, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 10. The request is the token alone, and the call returns only after the remote side has
     * replied.
     */
    @Override
    public void endSession() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)10, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 11. It sends no payload, so any settings it acts on are whatever the remote side
     * already holds.
     */
    @Override
    public void reloadSettings() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)11, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 12. The wire shape is identical to startPlayer on code 13, so the code is the only
     * thing that separates pause from start.
     */
    @Override
    public void pausePlayer() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)12, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 13. Because the flag is 0, a failure raised by the remote side surfaces here as an
     * exception rather than being lost.
     */
    @Override
    public void startPlayer() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)13, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends position as a 32-bit int on code 14. seekToMs on code 133 sends a 64-bit long instead,
     * and the receiver reads a different width for each code.
     */
    @Override
    public void seekTo(int position) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(position);
            // Code 14. The int goes right after the token, so the receiver's single readInt lines
            // up with it.
            this.binder.transact((int)14, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Reads a single int after the status header and returns it unchanged. This proxy gives no
     * meaning to any particular value.
     */
    @Override
    public int getErrorCode() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)15, parcel, reparcel, (int)0);
            reparcel.readException();
            // The status header has already been consumed, so this readInt lands on the payload
            // and not on the header.
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 16. The int comes back exactly as the remote side wrote it, with no clamping on this
     * side.
     */
    @Override
    public int getRepeatCount() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)16, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 17. The reply int is reduced to a boolean, with 0 giving false.
     */
    @Override
    public boolean isOpen() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)17, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 18. The request is the token alone, and nothing is read back beyond the status header.
     */
    @Override
    public void clearState() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)18, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 19. It is synchronous like every call here, so it returns only once the remote side has
     * replied.
     */
    @Override
    public void prepareNext() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)19, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 20 is a separate transaction from fastForward on code 122. Both are commands without
     * arguments and differ only in their codes.
     */
    @Override
    public void stopFastForward() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)20, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 21. It carries no payload, so which track it affects is decided entirely by the remote
     * side.
     */
    @Override
    public void prevTrack() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)21, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes count as one int on code 22. A negative or zero count is sent as given, since nothing
     * is checked here.
     */
    @Override
    public void setLoopCount(int count) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(count);
            this.binder.transact((int)22, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes mode as one int on code 23. This side attaches no meaning to the value and passes it
     * through unchanged.
     */
    @Override
    public void setPlayMode(int mode) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(mode);
            this.binder.transact((int)23, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 24. The request is the token alone, and only the status header is read back.
     */
    @Override
    public void clearHistory() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)24, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 25. The empty request and the single int in the reply have the same shape as getState
     * on code 77, so the two must keep distinct codes.
     */
    @Override
    public int getStateCode() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)25, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 26. The int is returned as read. A remote size of 0 comes back as 0 and is not treated
     * specially.
     */
    @Override
    public int getQueueSize() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)26, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 27. The int is passed through exactly as the remote side wrote it.
     */
    @Override
    public int getSessionId() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)27, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 28. The reply is read as an int, so the receiver must write an int, not a long or a
     * float, for this code.
     */
    @Override
    public int getSampleRate() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)28, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 29. It sends only the token and reads only the status header.
     */
    @Override
    public void resetPlayer() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)29, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends the boolean as an int on code 30: true is written as 1 and false as 0.
     */
    @Override
    public void setEqualizerEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            // Parcel has no plain boolean write here, so the flag travels as an int. Calling
            // setEqualizerEnabled(true) puts 1 on the wire right after the token.
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)30, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * The reading counterpart of code 30. A 1 written by that setter comes back as true through
     * the nonzero test.
     */
    @Override
    public boolean isEqualizerEnabled() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)31, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 32. The wire shape is the same as pausePlayer, so only the code separates stop from
     * pause.
     */
    @Override
    public void stopPlayer() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)32, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 33. It has no argument and no return value beyond the status header.
     */
    @Override
    public void closeStream() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)33, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes tempo as a 4-byte float on code 34. NaN and infinite values pass through unchanged,
     * because nothing is checked on this side.
     */
    @Override
    public void setTempo(float tempo) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            // The float goes after the token, and the matching getter on code 49 reads it back
            // with readFloat.
            parcel.writeFloat(tempo);
            this.binder.transact((int)34, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes semiTones as a float on code 35. A value such as -2.5f goes through exactly as given,
     * with no rounding to whole semitones here.
     */
    @Override
    public void setPitchSemiTones(float semiTones) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(semiTones);
            this.binder.transact((int)35, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 36. It is a different transaction from rewind on code 123, though both send no
     * arguments.
     */
    @Override
    public void rewindStep() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)36, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 37. It sends only the token and reads only the status header.
     */
    @Override
    public void flushBuffers() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)37, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes the flag on code 38 as 1 or 0. For example, setMonoMode(false) sends 0.
     */
    @Override
    public void setMonoMode(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)38, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 39. The reply int is turned into a boolean by testing it against 0.
     */
    @Override
    public boolean isBufferFull() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)39, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Reads a 64-bit long on code 40. The read width must match what the receiver writes. Reading
     * an int here would consume only 4 of the 8 bytes.
     */
    @Override
    public long getFileLength() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            long someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)40, parcel, reparcel, (int)0);
            reparcel.readException();
            // readLong takes 8 bytes, so values beyond the int range come back intact.
            someval = reparcel.readLong();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 41. The result is an int passed through unchanged.
     */
    @Override
    public int getOutputRate() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)41, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 42 is the reading counterpart of setShuffle on code 74. It decodes the reply with the
     * same nonzero test.
     */
    @Override
    public boolean isShuffle() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)42, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 43. The int comes back exactly as written remotely.
     */
    @Override
    public int getMaxVolume() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)43, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 44. The result is read as a float, matching the float that setTempo writes.
     */
    @Override
    public float getMinTempo() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)44, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 45. It has the same shape as getMinTempo, so only the code decides which bound comes
     * back.
     */
    @Override
    public float getMaxTempo() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)45, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 46 reads a 32-bit int. Positions that need a wider range travel as longs only on the
     * calls that use readLong or writeLong.
     */
    @Override
    public int getPosition() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)46, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 47. The int is returned without any conversion of units on this side.
     */
    @Override
    public int getDuration() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)47, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 48. It reads one int after the status header.
     */
    @Override
    public int getBufferMultiplier() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)48, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 49. It returns the float that the remote side holds, which may differ from the last
     * value given to setTempo if the remote side changed it.
     */
    @Override
    public float getTempo() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)49, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 50. It reads one float, the counterpart of setPitchSemiTones on code 35.
     */
    @Override
    public float getPitchSemiTones() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)50, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 51. The left and right getters share one shape and differ only in their codes, 51 and
     * 52.
     */
    @Override
    public float getLeftVolume() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)51, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 52. It reads one float after the status header.
     */
    @Override
    public float getRightVolume() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)52, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes left and then right as floats, and returns the reply int unchanged. For example,
     * setVolume(0.5f, 1.0f) sends the token, then 0.5f, then 1.0f. Swapping the two writes would
     * swap the channels on the remote side with no error.
     */
    @Override
    public int setVolume(float left, float right) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(left);
            parcel.writeFloat(right);
            this.binder.transact((int)53, parcel, reparcel, (int)0);
            reparcel.readException();
            // This is the only setter in the class that reads a result. Its int is read after the
            // status header like any getter.
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 54. A separate transaction from isLooping on code 56, though the reply is decoded the
     * same way.
     */
    @Override
    public boolean isRepeat() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)54, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 55 is the reading counterpart of setMute on code 116.
     */
    @Override
    public boolean isMuted() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)55, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 56. The nonzero reply gives true.
     */
    @Override
    public boolean isLooping() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)56, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 57 pairs with setBassBoostEnabled on code 58. The setter writes 1 or 0, and this getter
     * treats any nonzero value as true.
     */
    @Override
    public boolean isBassBoostEnabled() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)57, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 58. For example, setBassBoostEnabled(true) puts 1 after the token.
     */
    @Override
    public void setBassBoostEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)58, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 59. The strength is returned as a raw int, with no scaling on this side.
     */
    @Override
    public int getBassBoostStrength() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)59, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 60. It reads one int.
     */
    @Override
    public int getReverbPreset() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)60, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 61. It returns the count as an int. Callers that loop over getLevelAt or
     * getBandFrequency depend on this value for their bounds.
     */
    @Override
    public int getEqualizerBandCount() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)61, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index as an int on code 62 and returns the reply int. An index outside the remote
     * range is caught, if at all, only on the remote side.
     */
    @Override
    public int getLevelAt(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)62, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends band as an int on code 63. It has the same request shape as getLevelAt, so the two
     * calls differ only in code.
     */
    @Override
    public int getBandFrequency(int band) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(band);
            this.binder.transact((int)63, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes band and then level as two ints. For example, setEqualizerBandLevel(2, -300) sends 2
     * and then -300. Swapping the arguments would set a different band with no error.
     */
    @Override
    public void setEqualizerBandLevel(int band, int level) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(band);
            parcel.writeInt(level);
            this.binder.transact((int)64, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 65. One int comes back after the status header.
     */
    @Override
    public int getChannels() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)65, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index on code 66 and returns a string. readString gives null when the remote side
     * wrote a null string, so callers must allow for null.
     */
    @Override
    public String getTagName(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)66, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes start and then end as ints on code 67. For example, getLevelInRange(0, 10) sends 0
     * and then 10, and the reply int is returned as read.
     */
    @Override
    public int getLevelInRange(int start, int end) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(start);
            parcel.writeInt(end);
            this.binder.transact((int)67, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 68 is the reading counterpart of setReverbEnabled on code 69.
     */
    @Override
    public boolean isReverbEnabled() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)68, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 69. The flag travels as 1 or 0.
     */
    @Override
    public void setReverbEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)69, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 70. It returns the int unchanged, and this proxy gives no meaning to particular values.
     */
    @Override
    public int getAudioFormat() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)70, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 71. It has the same empty request as isPaused on code 73, so only the code tells them
     * apart.
     */
    @Override
    public boolean isPlaying() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)71, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index as an int on code 72. getQueueIndex on code 95 reads the value back.
     */
    @Override
    public void setQueueIndex(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)72, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 73. The reply int is decoded with the nonzero test.
     */
    @Override
    public boolean isPaused() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)73, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 74. Here the flag is written as enabled ? 1 : 0, with no parentheses around it. The
     * wire value is the same 1 or 0 as in the other boolean setters.
     */
    @Override
    public void setShuffle(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(enabled ? 1 : 0);
            this.binder.transact((int)74, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 75. It reads one int.
     */
    @Override
    public int getRemainingLoops() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)75, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends count as an int on code 76. A negative count is passed as given.
     */
    @Override
    public void setSkipCount(int count) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(count);
            this.binder.transact((int)76, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 77. It reads one int, with the same shape as getStateCode on code 25.
     */
    @Override
    public int getState() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)77, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 78. It reads one string that may be null. The caller gets a new String for each call,
     * not a cached one.
     */
    @Override
    public String getCurrentPath() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)78, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 79 opens a run of string getters without arguments that share one wire shape. Only
     * their codes separate them.
     */
    @Override
    public String getTitle() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)79, parcel, reparcel, (int)0);
            reparcel.readException();
            // A null remote value comes back as null, not as an empty string.
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 80. It sends the token alone and reads one string after the status header.
     */
    @Override
    public String getArtist() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)80, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 81. It has the same shape as the neighbouring string getters.
     */
    @Override
    public String getAlbum() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)81, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 82. It reads one string, which may be null.
     */
    @Override
    public String getGenre() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)82, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 83 returns a byte array read with createByteArray.
     */
    @Override
    public byte[] getAlbumArt() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            byte[] someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)83, parcel, reparcel, (int)0);
            reparcel.readException();
            // createByteArray reads a length and then that many bytes, and returns null when the
            // length is negative. The result is a fresh array that the caller owns. An array too
            // large for the Binder transaction buffer fails with TransactionTooLargeException,
            // which is a subclass of RemoteException.
            someval = reparcel.createByteArray();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 84. It continues the string getters without arguments.
     */
    @Override
    public String getComposer() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)84, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 85. The value comes back as a string, not a number, so no parsing happens here.
     */
    @Override
    public String getYear() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)85, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 86. It returns a string as read, possibly null.
     */
    @Override
    public String getTrackNumber() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)86, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 87. It is the last of the string getters without arguments in this run.
     */
    @Override
    public String getDiscNumber() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)87, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index on code 88 and returns a string. It has the same request shape as getTagName on
     * code 66, and only the code differs.
     */
    @Override
    public String getEffectName(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)88, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index on code 89 and returns an int. The request shape matches getLevelAt and
     * getIndexAt.
     */
    @Override
    public int getOffsetAt(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)89, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 90 reads a float. setReplayGain on code 114 writes the matching value.
     */
    @Override
    public float getReplayGain() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)90, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 91 reads a float. It is the counterpart of setSpeed on code 112.
     */
    @Override
    public float getSpeed() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)91, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 92 reads a float. It is the counterpart of setBalance on code 113.
     */
    @Override
    public float getBalance() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)92, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 93 reads a float. It is the counterpart of setFadeLevel on code 111.
     */
    @Override
    public float getFadeLevel() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            float someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)93, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readFloat();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes tag as an int and then value as a string. getTagValue on code 103 takes a String key
     * instead, so the two do not share a request shape.
     */
    @Override
    public void setTagValue(int tag, String value) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(tag);
            // The string follows the int. The receiver must read in the same order, int first, or
            // the string length would be read from the tag.
            parcel.writeString(value);
            this.binder.transact((int)94, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 95. It reads one int, the counterpart of setQueueIndex.
     */
    @Override
    public int getQueueIndex() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)95, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 96. It reads one string. setPlaylistName on code 121 writes the matching value.
     */
    @Override
    public String getPlaylistName() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)96, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes path, then offset, then name, and returns the reply int. For example,
     * openWithOffset("a", 4, "b") sends the string "a", the int 4 and the string "b". Changing the
     * order would misalign every later read on the receiving side.
     */
    @Override
    public int openWithOffset(String path, int offset, String name) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(path);
            parcel.writeInt(offset);
            parcel.writeString(name);
            // Code 97. It differs from openFile on code 98 only by the int placed between the two
            // strings.
            this.binder.transact((int)97, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes path and then name on code 98, and returns the reply int as read.
     */
    @Override
    public int openFile(String path, String name) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(path);
            parcel.writeString(name);
            this.binder.transact((int)98, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes key and then value on code 99. indexOfEntry on code 101 has the same shape, so the
     * codes alone keep these lookups apart.
     */
    @Override
    public int queryIndex(String key, String value) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(key);
            parcel.writeString(value);
            this.binder.transact((int)99, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends path as one string on code 100 and returns the reply int unchanged.
     */
    @Override
    public int findIndex(String path) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(path);
            this.binder.transact((int)100, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 101. Two strings go in and one int comes out, the same shape as queryIndex.
     */
    @Override
    public int indexOfEntry(String key, String value) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(key);
            parcel.writeString(value);
            this.binder.transact((int)101, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes first and then second in that order. Swapping them in a caller swaps what the
     * receiver sees, which changes the result of any ordered comparison.
     */
    @Override
    public int compareTags(String first, String second) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(first);
            parcel.writeString(second);
            this.binder.transact((int)102, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends key on code 103 and returns the string read back. getMetadata and getProperty on codes
     * 104 and 105 share this exact shape.
     */
    @Override
    public String getTagValue(String key) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(key);
            this.binder.transact((int)103, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 104. It sends one string and reads one string.
     */
    @Override
    public String getMetadata(String key) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(key);
            this.binder.transact((int)104, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 105. It has the same request and reply layout as the two calls before it.
     */
    @Override
    public String getProperty(String key) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            String someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(key);
            this.binder.transact((int)105, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readString();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends index on code 106 and returns an int.
     */
    @Override
    public int getIndexAt(int index) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(index);
            this.binder.transact((int)106, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 107. It is a separate transaction from getQueueSize on code 26, though both return a
     * single int.
     */
    @Override
    public int getPlaylistSize() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            int someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)107, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readInt();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 108. The reply int is decoded as a boolean.
     */
    @Override
    public boolean hasNext() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)108, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 109. It is a different transaction from skipToNext on code 9, though neither carries a
     * payload.
     */
    @Override
    public void playNext() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)109, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 110. A reply of 0 gives false and anything else gives true.
     */
    @Override
    public boolean isSeekable() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)110, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes level as a float on code 111. Values outside any expected range go through unchanged.
     */
    @Override
    public void setFadeLevel(float level) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(level);
            this.binder.transact((int)111, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes speed as a float on code 112. The boolean setSpeedEnabled on code 130 is a separate
     * transaction.
     */
    @Override
    public void setSpeed(float speed) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(speed);
            this.binder.transact((int)112, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes balance as a float on code 113.
     */
    @Override
    public void setBalance(float balance) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(balance);
            this.binder.transact((int)113, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes gain as a float on code 114.
     */
    @Override
    public void setReplayGain(float gain) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeFloat(gain);
            this.binder.transact((int)114, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends one boolean as 1 or 0 on code 115. setRepeatMode on code 127 sends two flags instead.
     */
    @Override
    public void setRepeat(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)115, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 116. For example, setMute(true) puts 1 after the token.
     */
    @Override
    public void setMute(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)116, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 117 is the writing counterpart of isLooping on code 56.
     */
    @Override
    public void setLooping(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)117, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes offset as a 32-bit int on code 118, while getEndOffset on code 120 reads a 64-bit
     * long. The two directions use different widths.
     */
    @Override
    public void setEndOffset(int offset) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(offset);
            this.binder.transact((int)118, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 119 reads a long, so the receiver must write 8 bytes for this code.
     */
    @Override
    public long getStartOffset() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            long someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)119, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readLong();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 120 reads a long. Whatever the remote side holds comes back at full 64-bit width.
     */
    @Override
    public long getEndOffset() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            long someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)120, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = reparcel.readLong();
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes name as one string on code 121. Null is written as a null marker.
     */
    @Override
    public void setPlaylistName(String name) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(name);
            this.binder.transact((int)121, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 122. stopFastForward on code 20 is its separate counterpart.
     */
    @Override
    public void fastForward() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)122, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 123. It is distinct from rewindStep on code 36.
     */
    @Override
    public void rewind() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)123, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 124. The flag travels as 1 or 0.
     */
    @Override
    public void setTrimEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)124, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends tag as a string on code 125 and decodes the reply int with the nonzero test.
     */
    @Override
    public boolean hasTag(String tag) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            boolean someval;
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(tag);
            this.binder.transact((int)125, parcel, reparcel, (int)0);
            reparcel.readException();
            someval = (0 != reparcel.readInt());
            return someval;
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends marker as one int on code 126.
     */
    @Override
    public void setMarker(int marker) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(marker);
            this.binder.transact((int)126, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes enabled and then all as two ints. For example, setRepeatMode(true, false) sends 1 and
     * then 0. Swapping them would flip which flag the receiver applies.
     */
    @Override
    public void setRepeatMode(boolean enabled, boolean all) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            parcel.writeInt((all) ? 1 : 0);
            this.binder.transact((int)127, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 128. It sends the token alone and reads only the status header.
     */
    @Override
    public void clearQueue() throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            this.binder.transact((int)128, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 129. It sends one flag as 1 or 0.
     */
    @Override
    public void setMixEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)129, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 130. It carries an on or off flag, separate from the float sent by setSpeed.
     */
    @Override
    public void setSpeedEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)130, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 131. It carries an on or off flag, separate from the float sent by setFadeLevel.
     */
    @Override
    public void setFadeEnabled(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)131, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes effect as an int and then the flag as 1 or 0. For example, setEffectFlag(3, true)
     * sends 3 and then 1. isEffectActive on code 8 reads the state with the same effect int.
     */
    @Override
    public void setEffectFlag(int effect, boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(effect);
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)132, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes position as a 64-bit long on code 133. Values above the int range, which seekTo
     * cannot carry, go through intact.
     */
    @Override
    public void seekToMs(long position) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeLong(position);
            this.binder.transact((int)133, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes start, end and time in that order as int, int and long. For example,
     * setLoopRange(1000, 5000, 250L) adds 4, 4 and 8 bytes after the token.
     */
    @Override
    public void setLoopRange(int start, int end, long time) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(start);
            parcel.writeInt(end);
            parcel.writeLong(time);
            this.binder.transact((int)134, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Writes title as one string on code 135. getTitle on code 79 reads a string back.
     */
    @Override
    public void setTitle(String title) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeString(title);
            this.binder.transact((int)135, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends offset as an int on code 136. It is a separate transaction from setEndOffset on code
     * 118.
     */
    @Override
    public void setTimeOffset(int offset) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(offset);
            this.binder.transact((int)136, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Sends size as an int on code 137, unchecked on this side.
     */
    @Override
    public void setFrameSize(int size) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt(size);
            this.binder.transact((int)137, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }

    /**
     * Code 138 is the highest code in this proxy. A method added later would need a code the
     * receiver also dispatches on.
     */
    @Override
    public void setAutoPlay(boolean enabled) throws RemoteException
    {
        android.os.Parcel parcel = android.os.Parcel.obtain();
	android.os.Parcel reparcel = android.os.Parcel.obtain();

	try
	{
            parcel.writeInterfaceToken("com.beldazo.android.player_jb.service.IAudioPlayer");
            parcel.writeInt((enabled) ? 1 : 0);
            this.binder.transact((int)138, parcel, reparcel, (int)0);
            reparcel.readException();
	}
	finally
	{
            reparcel.recycle();
            parcel.recycle();
	}
    }
}
