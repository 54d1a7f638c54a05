/*
 * Runs the submission on five stored bets, then checks the saved total, the scored flags and every
 * leaderboard score that was recorded.
 */
package it.ixtelix.ENGPL2014.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import it.ixtelix.ENGPL2014.FeedTestCase;
import it.ixtelix.ENGPL2014.data.DataManager;
import it.ixtelix.ENGPL2014.games.GameServices;

import org.junit.Test;

public class FeedTest extends FeedTestCase {

	@Test
	public void totalsAndSubmitsTheSlipsScores() throws Exception {
		// Matches 23 and 24 are on matchday 3, 215 on matchday 22; 30 is not in the store and 31
		// has no result.
		store("match23","F","bet23","1;2-1","match24","F","bet24","2;0-1","match215","F","bet215","X;1-1",
				"bet30","1;1-0","match31","","bet31","1;1-0");
		// Only 23 and 215 win. 24 loses (2 and 0-1 against 1 and 1-0) but is still flagged scored,
		// so the total and the high score are both 2.
		answers.put("/results23","<root><partita1>"+entry(true,"1","2-1")+"</partita1></root>");
		answers.put("/results24","<root><partita1>"+entry(true,"1","1-0")+"</partita1></root>");
		answers.put("/results215","<root><partita1>"+entry(true,"X","1-1")+"</partita1></root>");
		// This answer exists even though match30 is not stored, and scored30 must still be absent.
		answers.put("/results30","<root><partita1>"+entry(false,"1","1-0")+"</partita1></root>");

		DataManager.getBetStore(context);
		// join waits for the task to end before the preferences and GameServices.scores are read.
		new Feed(context).submitScores().join();

		SharedPreferences prefs=context.getSharedPreferences("bets",Context.MODE_PRIVATE);
		assertEquals(2,prefs.getInt("total",-1));
		assertTrue(prefs.getBoolean("scored23",false));
		assertTrue(prefs.getBoolean("scored24",false));
		assertTrue(prefs.getBoolean("scored215",false));
		assertFalse(prefs.contains("scored30"));
		assertFalse(prefs.contains("scored31"));
		assertEquals(2,GameServices.scores.get("leaderboard-high-scores"));
		// One win falls on matchday 3 and one on matchday 22. That gives 2 here, 0 on the board
		// named 2-21, and 1 on each leg.
		assertEquals(2,GameServices.scores.get("leaderboard-matchday-3-22"));
		assertEquals(0,GameServices.scores.get("leaderboard-matchday-2-21"));
		assertEquals(1,GameServices.scores.get("leaderboard-first-leg"));
		assertEquals(1,GameServices.scores.get("leaderboard-second-leg"));
	}
}
