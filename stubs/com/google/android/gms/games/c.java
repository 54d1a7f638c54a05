package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' leaderboards entry (a sign-in service, not served by any registry), as
 * the app calls it: each submitted score is printed as "leaderboard <id> <score>".
 */
public class c {
	public static final c i=new c();

	public void a(GoogleApiClient client,String leaderboardId,long score) {
		System.out.println("leaderboard "+leaderboardId+" "+score);
	}
}
