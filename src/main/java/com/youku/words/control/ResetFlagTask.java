/*
 * A timer job that clears the activity's backPressedOnce flag when it runs.
 */
package com.youku.words.control;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask
{
    final MainActivity activity;

    ResetFlagTask(MainActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void run()
	{
		activity.backPressedOnce = false;
	}
}
