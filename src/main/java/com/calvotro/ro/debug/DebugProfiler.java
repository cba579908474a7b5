package com.calvotro.ro.debug;

import com.calvotro.ro.log.Logger;
import com.calvotro.ro.timing.RunTimer;

public class DebugProfiler extends RunTimer {
	
	String key;
	
	public DebugProfiler(String key, int runs)
	{
		super(runs);
		
		this.key = key;
	}
	
	@Override
	public void report(long time, int runs)
	{
		// Each profiler logs under its own key as the tag.
		Logger.debugTagged(key, "Run time is: " + time + " in " + runs + " runs");
	}

}
