/*
 * Lazily creates one shared GoogleApiClient and records each saved leaderboard score in a static
 * map that tests read back.
 */
package it.ixtelix.ENGPL2014.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public class GameServices {
	private static GoogleApiClient apiClient;
	/**
	 * The last score saved for each leaderboard id.
	 */
	public static final HashMap scores=new HashMap();

	public static GoogleApiClient getApiClient() {
		if (apiClient==null) apiClient=new GoogleApiClient();
		return apiClient;
	}

	public static void saveScore(int score,String leaderboardId) {
		// The score is boxed as an Integer, which FeedTest's assertEquals(2, ...) relies on to
		// compare equal.
		scores.put(leaderboardId,score);
	}
}
