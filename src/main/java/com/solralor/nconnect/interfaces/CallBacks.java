/*
 * Declares listener contracts: a general object observer, and a nested player callback for item
 * clicks and the end of playback.
 */
package com.solralor.nconnect.interfaces;

public interface CallBacks {
	public void callbackObserver(Object object);

	public interface playerCallBack {
		public void onItemClickOnItem(Integer position);
		public void onPlayingEnd();
	}
}
