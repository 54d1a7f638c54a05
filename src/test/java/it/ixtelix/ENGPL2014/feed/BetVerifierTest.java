/*
 * Checks BetVerifier against the test feed: a winning bet and a losing bet that both have data,
 * and no data when the fetch fails or no network is active.
 */
package it.ixtelix.ENGPL2014.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import it.ixtelix.ENGPL2014.FeedTestCase;
import it.ixtelix.ENGPL2014.data.DataManager;

import org.junit.Test;

public class BetVerifierTest extends FeedTestCase {

	private Bet loadBet(int index) {
		// The store is reloaded at each call. Bets come in string order of their keys, so index 0
		// is bet3 and index 1 is bet4.
		DataManager.getBetStore(context);
		return (Bet) DataManager.getBetSlip().getBets().get(index);
	}

	@Test
	public void findsWinningAndLosingBetsInTheResultsFeed() throws Exception {
		store("match3","F","bet3","1;2-1","match4","F","bet4","2;0-1");
		// The first entry is not final, while the second is final and matches bet3's sign 1 and
		// score 2-1, so the bet is expected to win.
		answers.put("/results3","<root><partita1>"+entry(false,"1","2-1")+"</partita1><partita2>"+entry(true,"1","2-1")+"</partita2></root>");
		// A final X 1-1 against bet4's 2 and 0-1 means there is data but the bet loses.
		answers.put("/results4","<root><partita1>"+entry(true,"X","1-1")+"</partita1></root>");

		Bet winning=loadBet(0);
		BetVerifier verifier=new BetVerifier(winning,context);
		assertTrue(verifier.hasData());
		assertTrue(verifier.isWinning(winning));

		Bet losing=loadBet(1);
		verifier=new BetVerifier(losing,context);
		assertTrue(verifier.hasData());
		assertFalse(verifier.isWinning(losing));
	}

	@Test
	public void hasNoDataWithoutANetworkOrAFeed() throws Exception {
		store("match3","F","bet3","1;2-1");
		Bet bet=loadBet(0);
		// A failed fetch
		assertFalse(new BetVerifier(bet,context).hasData());

		// The feed now answers, so removing the network alone has to make hasData false.
		answers.put("/results3","<root><partita1>"+entry(true,"1","2-1")+"</partita1></root>");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(new BetVerifier(bet,context).hasData());
	}
}
