/*
 * Starts the leaderboard submission on its own thread and returns at once. Join the returned
 * thread before reading the saved total.
 */
package it.ixtelix.ENGPL2014.feed;

import android.content.Context;

public class Feed {
	final Context context;

	public Feed(Context aContext) {
		context=aContext;
	}

	/**
	 * Totals the slip's scores and submits them on a new thread, which is returned.
	 */
	public Thread submitScores() {
		Thread thread=new Thread(new LeaderboardSubmitTask(this));
		thread.start();
		return thread;
	}
}
