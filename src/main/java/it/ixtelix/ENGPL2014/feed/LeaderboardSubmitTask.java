/*
 * Totals the scores of every scorable bet on the saved bet slip and hands those totals to the game
 * services: one overall sum, nineteen matchday sums and two half-season sums. Each counted bet is
 * marked scored in the BetStore as the loop goes. The total is then saved with
 * DataManager.saveTotal, and all sums are passed with their leaderboard ids to the
 * com.google.android.gms.games calls and then to GameServices.saveScore, in the same order both
 * times. Any exception stops the run and is only logged, so bets marked before it stay marked and
 * later steps are skipped.
 */
package it.ixtelix.ENGPL2014.feed;

import android.util.Log;

import it.ixtelix.ENGPL2014.R;
import it.ixtelix.ENGPL2014.AppUtils;
import it.ixtelix.ENGPL2014.ScoreCalculator;
import it.ixtelix.ENGPL2014.games.GameServices;
import it.ixtelix.ENGPL2014.data.BetStore;
import it.ixtelix.ENGPL2014.data.DataManager;

import java.util.ArrayList;

/**
 * Returns nothing; its results leave only through DataManager, BetStore and GameServices.
 */
class LeaderboardSubmitTask implements Runnable {

	/**
	 * Supplies the Context used for the BetStore, for scoring and for string resources.
	 */
	final Feed feed;

	LeaderboardSubmitTask(Feed aFeed) {
		feed = aFeed;
	}

	/**
	 * Each run recomputes every sum from the whole bet slip; the scored flag is written here but
	 * never read, so bets already marked are counted again.
	 */
	@Override
	public void run() {

		Log.e("RIFRA", "-------------------- TREAHD INIT");
		try {
			// total sums every counted score, and firstLeg and secondLeg split the same scores by
			// half of the season, so firstLeg plus secondLeg always equals total.
			int total = 0;
			int firstLeg = 0;
			int secondLeg = 0;
			// One sum for each pair of matchdays N and N+19, for N from 1 to 19.
			int giornata1 = 0, giornata2 = 0, giornata3 = 0, giornata4 = 0, giornata5 = 0, giornata6 = 0, giornata7 = 0, giornata8 = 0, giornata9 = 0, giornata10 = 0, giornata11 = 0, giornata12 = 0, giornata13 = 0, giornata14 = 0, giornata15 = 0, giornata16 = 0, giornata17 = 0, giornata18 = 0, giornata19 = 0;
			int s;
			int matchday;

			// With no bet slip, nothing is scored, saved or sent.
			BetSlip betSlip = DataManager.getBetSlip();

			// Holds the known matches and the scored flags.
			BetStore betStore = DataManager.getBetStore(feed.context);
			if (betSlip != null) {

				ArrayList bets = betSlip.getBets();
				for (int i = 0; i < bets.size(); i++) {
					// A bet whose match id is not among the store's matches is skipped entirely,
					// as is a negative score.
					MatchInfo match = (MatchInfo) betStore.getMatches().get(((Bet) bets.get(i)).getMatchId());
					// Scored for every bet on the slip, before the match check.
					s = ScoreCalculator.score((Bet) bets.get(i), feed.context);
					if ((match != null) && (s >= 0)) {
						total += s;
						// A matchday outside 1 to 38 still counts toward total and a leg, but it
						// falls through the switch into no matchday sum.
						matchday = AppUtils.matchdayOf(((Bet) bets.get(i)).getMatchId());

						// Integer division: with a count of 38, matchdays 1 to 19 go to firstLeg
						// and 20 onward go to secondLeg; with an odd count such as 37, the limit
						// is 18.
						if (matchday <= DataManager.getMatchCount() / 2)
							firstLeg += s;
						else
							secondLeg += s;
						// le giornate 20-38 vanno nella stessa classifica delle giornate 1-19
						switch (matchday) {
						// For example, a bet on matchday 23 adds to giornata4, the same sum as
						// matchday 4.
						case 1:
						case 20:
							giornata1 += s;
							break;
						case 2:
						case 21:
							giornata2 += s;
							break;
						case 3:
						case 22:
							giornata3 += s;
							break;
						case 4:
						case 23:
							giornata4 += s;
							break;
						case 5:
						case 24:
							giornata5 += s;
							break;
						case 6:
						case 25:
							giornata6 += s;
							break;
						case 7:
						case 26:
							giornata7 += s;
							break;
						case 8:
						case 27:
							giornata8 += s;
							break;
						case 9:
						case 28:
							giornata9 += s;
							break;
						case 10:
						case 29:
							giornata10 += s;
							break;
						case 11:
						case 30:
							giornata11 += s;
							break;
						case 12:
						case 31:
							giornata12 += s;
							break;
						case 13:
						case 32:
							giornata13 += s;
							break;
						case 14:
						case 33:
							giornata14 += s;
							break;
						case 15:
						case 34:
							giornata15 += s;
							break;
						case 16:
						case 35:
							giornata16 += s;
							break;
						case 17:
						case 36:
							giornata17 += s;
							break;
						case 18:
						case 37:
							giornata18 += s;
							break;
						case 19:
						case 38:
							giornata19 += s;
							break;
						}
						// Only counted bets are marked; skipped bets keep whatever flag they
						// already had.
						betStore.setScored((Bet) bets.get(i), true);
					}
				}
				// Saved before any game-service call, so the local total survives a failure in
				// those calls.
				DataManager.saveTotal(total);
				// Each call below takes the API client from GameServices, a leaderboard id read
				// from string resources and one sum; this first call passes total.
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_high_scores),
						total);

				// The nineteen matchday sums follow in order, each paired with the resource whose
				// name carries both of its matchdays, such as leaderboard_matchday_423 for
				// giornata4.
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_120),
						giornata1);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_221),
						giornata2);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_322),
						giornata3);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_423),
						giornata4);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_524),
						giornata5);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_625),
						giornata6);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_726),
						giornata7);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_827),
						giornata8);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_928),
						giornata9);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1029),
						giornata10);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1130),
						giornata11);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1231),
						giornata12);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1332),
						giornata13);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1433),
						giornata14);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1534),
						giornata15);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1635),
						giornata16);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1736),
						giornata17);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1837),
						giornata18);
				// Last matchday sum, covering matchdays 19 and 38.
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_matchday_1938),
						giornata19);

				// The two half-season sums go last.
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_first_leg),
						firstLeg);
				com.google.android.gms.games.c.i.a(
						GameServices.getApiClient(),
						feed.context.getResources().getString(R.string.leaderboard_second_leg),
						secondLeg);

				Log.e("RIFRA","-------------------- *** salvo dati nella variabile statica *** ----------------------");
				// The same twenty-two values go to GameServices.saveScore, with the same
				// leaderboard ids and in the same order as the calls above.
				GameServices.saveScore(total, feed.context.getResources().getString(R.string.leaderboard_high_scores));

				GameServices.saveScore(giornata1, feed.context.getResources().getString(R.string.leaderboard_matchday_120));
				GameServices.saveScore(giornata2, feed.context.getResources().getString(R.string.leaderboard_matchday_221));
				GameServices.saveScore(giornata3, feed.context.getResources().getString(R.string.leaderboard_matchday_322));
				GameServices.saveScore(giornata4, feed.context.getResources().getString(R.string.leaderboard_matchday_423));
				GameServices.saveScore(giornata5, feed.context.getResources().getString(R.string.leaderboard_matchday_524));
				GameServices.saveScore(giornata6, feed.context.getResources().getString(R.string.leaderboard_matchday_625));
				GameServices.saveScore(giornata7, feed.context.getResources().getString(R.string.leaderboard_matchday_726));
				GameServices.saveScore(giornata8, feed.context.getResources().getString(R.string.leaderboard_matchday_827));
				GameServices.saveScore(giornata9, feed.context.getResources().getString(R.string.leaderboard_matchday_928));
				GameServices.saveScore(giornata10, feed.context.getResources().getString(R.string.leaderboard_matchday_1029));
				GameServices.saveScore(giornata11, feed.context.getResources().getString(R.string.leaderboard_matchday_1130));
				GameServices.saveScore(giornata12, feed.context.getResources().getString(R.string.leaderboard_matchday_1231));
				GameServices.saveScore(giornata13, feed.context.getResources().getString(R.string.leaderboard_matchday_1332));
				GameServices.saveScore(giornata14, feed.context.getResources().getString(R.string.leaderboard_matchday_1433));
				GameServices.saveScore(giornata15, feed.context.getResources().getString(R.string.leaderboard_matchday_1534));
				GameServices.saveScore(giornata16, feed.context.getResources().getString(R.string.leaderboard_matchday_1635));
				GameServices.saveScore(giornata17, feed.context.getResources().getString(R.string.leaderboard_matchday_1736));
				GameServices.saveScore(giornata18, feed.context.getResources().getString(R.string.leaderboard_matchday_1837));
				GameServices.saveScore(giornata19, feed.context.getResources().getString(R.string.leaderboard_matchday_1938));

				// The half-season sums again come last.
				GameServices.saveScore(firstLeg, feed.context.getResources().getString(R.string.leaderboard_first_leg));
				GameServices.saveScore(secondLeg, feed.context.getResources().getString(R.string.leaderboard_second_leg));
			} // if (betSlip != null)
		} catch (Exception ex) {
			// Catching Exception keeps a failure inside run; work already done, such as scored
			// flags, the saved total and calls already made, is not undone.
			Log.e("RIFRA", "-- TREAHD EXCEPTION ---- " + ex.toString() + " --- " + ex.getMessage());
			Log.v("Thread", ex.toString());
		}
	}
}
