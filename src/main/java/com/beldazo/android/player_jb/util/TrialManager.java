/*
 * Keeps a trial record in the default SharedPreferences: a time and a save count, each stored as a
 * Blowfish-encrypted string under a fixed preference key. The cipher key is the unlocker package's
 * first-install time in decimal, or a fixed constant when that package is not installed. saveState
 * adds one to the count and stores the time. isTrialOver reads both values back and compares them
 * with the install time.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class TrialManager
{
	private SharedPreferences prefs = null;
	
	private String packageName = null;
	private long   installTime = 0;
	
	private String key = null;
	
	public
	TrialManager(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		packageName = ILicenseCheckService.class.getPackage().getName();
		installTime = PackageUtil.getInstallTime(context, packageName);
		
		if (0 == installTime) {
			key = String.valueOf(19800428);
		} else {
			key = String.valueOf(installTime);
		}
	}
	
	public final void
	saveState(long time)
	{
		// Each save adds one to the stored count; a count that is missing or unreadable starts
		// from 0.
		final int count = loadCount() + 1;
		final String encryptedTime = encrypt(String.valueOf(time));
		final String encryptedCount = encrypt(String.valueOf(count));
		
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lvvt1826", encryptedTime);
		editor.putString("lvvc4923", encryptedCount);
		// commit writes to storage before returning.
		editor.commit();
	}
	
	public final boolean
	isTrialOver()
	{	
		final long time = loadTime(); 
		final long installTime = this.installTime; 
			
		// All of these must hold: the unlocker is installed, a time is stored that is not in the
		// future, that time is at least 10 whole days after install, and there have been 30 or
		// more saves. A save 10.5 days after install with count 30 returns true; at 9.9 days it
		// returns false.
		if (0 != time && 0 != installTime &&
			time <= System.currentTimeMillis() &&
			(time - installTime) / 86400000L >= 10L &&
			loadCount() >= 30) {
			
			return true;
		}
		
		return false;
	}
	
	private long
	loadTime()
	{
		long time = 0;
		
		String s = prefs.getString("lvvt1826", "");	
		
		// A missing value gives 0. An unparsable value is printed and also gives 0.
		if (!s.isEmpty()) {	
			s = decrypt(s);
			try {
				time = Long.parseLong(s);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		
		return time;
	}
	
	private int
	loadCount()
	{
		int count = 0;
		
		String s = prefs.getString("lvvc4923", "");
		
		if (!s.isEmpty()) {
			s = decrypt(s);
			try {
				count = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		
		return count;
	}	
	
	private String
	encrypt(String string)
	{
		try {
			string = BlowfishCipher.encryptWithKey(key, string);
		} catch (InvalidKeyException ex) {
			ex.printStackTrace();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (NoSuchPaddingException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		}
		
		// If encryption fails, the plain text is returned and stored as is.
		return string;
	}
	
	private String
	decrypt(String string)
	{
		try {
			string = BlowfishCipher.decryptWithKey(key, string);
		} catch (InvalidKeyException ex) {
			ex.printStackTrace();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		} catch (NoSuchPaddingException ex) {
			ex.printStackTrace();
		} catch (IllegalBlockSizeException ex) {
			ex.printStackTrace();
		} catch (BadPaddingException ex) {
			ex.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		
		// If decryption fails, the input comes back unchanged, so a value stored in plain text
		// after an encryption failure still parses.
		return string;
	}
}
