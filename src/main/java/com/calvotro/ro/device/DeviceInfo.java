/*
 * Static checks on the running Android device: whether Build.DEVICE is on the unsupported list,
 * whether the device has a hardware keyboard, and whether its SDK level is at least 5.
 */
package com.calvotro.ro.device;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import com.calvotro.ro.crash.CrashReporter;

public final class DeviceInfo {
	
	private static final String unsupportedDevices[] = {"GT-P1000"};
	
	public static final boolean isUnsupportedDevice()
	{
		for(int i = 0; i < unsupportedDevices.length; i++)
		{
			// True when the device name, ignoring case, starts with a listed entry.
			if(Build.DEVICE.toLowerCase().startsWith(unsupportedDevices[i].toLowerCase()))
				return true;
		}
		
		return false;
	}
	
	public static final boolean hasHardwareKeyboard(Activity context)
	{
		int keyboard = context.getResources().getConfiguration().keyboard;
	    
		// Any keyboard value other than KEYBOARD_NOKEYS counts as a hardware keyboard, including
		// KEYBOARD_UNDEFINED.
		return keyboard != Configuration.KEYBOARD_NOKEYS;	
	}

	/*
	 * Only supporting 2.0 and higher
	 */
	public static final boolean isSdkVersionSupported()
	{
		boolean isSupported = false;
		
		try
		{
			// If Build.VERSION.SDK is not a number, the error is reported and the method returns
			// false.
			isSupported = Integer.parseInt(Build.VERSION.SDK) >= 5;
		}
		catch(NumberFormatException e)
		{
			CrashReporter.reportAndSend(new DeviceInfo(), e);
		}
		
		return isSupported;
	}

}
