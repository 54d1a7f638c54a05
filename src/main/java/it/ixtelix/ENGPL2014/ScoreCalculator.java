/*
 * Turns a BetVerifier's verdict into the number that MainActivity shows. A missing result and any
 * exception, from the constructor as well, both give -1, so callers can't tell them apart.
 */
package it.ixtelix.ENGPL2014;

import android.content.Context;

import it.ixtelix.ENGPL2014.feed.Bet;
import it.ixtelix.ENGPL2014.feed.BetVerifier;

public class ScoreCalculator {

	/**
	 * 1 for a winning bet, 0 for a losing one, -1 when the results feed gives no data or the check
	 * fails.
	 */
	public static int score(Bet bet,Context context) {
		try {
			BetVerifier verifier=new BetVerifier(bet,context);
			if (!verifier.hasData()) return -1;
			return verifier.isWinning(bet)?1:0;
		} catch (Exception ex) {
			return -1;
		}
	}
}
