/*
 * A singleton built on Param. It holds a static mode parsed from text and wraps Param calls that
 * use fixed numeric arguments. isEnabled and isSupported report true only when the wrapped call
 * returns 264.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;

import com.beldazo.android.player_jb.service.Param;

public final class ProUnlock extends Param
{
	public static int mode = -1;
	
	private static ProUnlock instance = null;
	
	public static synchronized ProUnlock
	getInstance()
	{
		if (null == instance) {
			instance = new ProUnlock();
		}
		return instance;
	}
	
	public static int
	getMode()
	{
		return mode;
	}
	
	public static void
	setMode(String modeText)
	{
		// Starts at 0, so text that does not parse is handled like "0" and sets mode to -1.
		int m = 0;
		try {
			m = Integer.parseInt(modeText);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		
		// Maps "0" to -1, "1" to 1 and "2" to 0. Any other number leaves mode as it was.
		switch (m) {
		case 0:
			mode = -1;
			break;
		case 1:
			mode = 1;
			break;
		case 2:
			mode = 0;
			break;
		default:
			break;
		}
	}
	
	public final void
	verifySignatures(Context context)
	{
		this.getStatus(); 

		final int[] signatureHashes
			= PackageUtil.getSignatureHashesById(context, PackageUtil.PACKAGE_ID_PLAYER);
		if (null == signatureHashes) {
			return;
		}
		
		final ProUnlock unlock = ProUnlock.getInstance();
		// Stops at the first hash that isEnabled accepts and passes it to setParameter. If no hash
		// is accepted, nothing is set.
		for (int signatureHash : signatureHashes) {
			if (unlock.isEnabled(signatureHash)) {
				unlock.setParameter(4104, signatureHash);
				return;
			}
		}			
	}
	
	public final void
	reset()
	{
		this.flush();
	}
	
	public final int
	getState()
	{
		return this.getLatency();
	}
	
	public final void
	setState(int value)
	{
		this.setParameter(4106, value);
	}

	public final boolean
	isEnabled(int promo)
	{
		return (264 == this.getParameter(promo)); 
	}
	
	public final boolean
	isSupported(int promo)
	{
		return (264 == this.enable(promo));
	}
}
