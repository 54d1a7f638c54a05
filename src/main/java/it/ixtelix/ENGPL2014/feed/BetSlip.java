/*
 * Wraps the bet list it is given without copying it, so the store and the slip see the same bets.
 */
package it.ixtelix.ENGPL2014.feed;

import java.util.ArrayList;

public class BetSlip {
	private ArrayList bets;

	public BetSlip(ArrayList aBets) {
		bets=aBets;
	}

	public ArrayList getBets() {
		return bets;
	}
}
