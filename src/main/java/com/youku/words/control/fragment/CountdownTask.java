/*
 * Timer task whose each run posts message 1 to the owning registration fragment's handler, driving
 * its countdown.
 */
package com.youku.words.control.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final RegisterFragment owner;
	
	CountdownTask(RegisterFragment fragment) {
		owner = fragment;
	}
	@Override
	public void run() {
		if(owner.handler != null) {
			owner.handler.sendEmptyMessage(1);
		}
	}

}
