/*
 * Holds one stored bet: its match id without the prefix, and one pick per ";"-separated value in
 * order, so "1;2-1" gives picks "1" then "2-1".
 */
package it.ixtelix.ENGPL2014.feed;

import java.util.ArrayList;

/**
 * A bet on one match: its picks, the sign first, then the exact score.
 */
public class Bet {
	private String matchId;
	private ArrayList picks=new ArrayList();

	public Bet(String aMatchId,String[] values) {
		matchId=aMatchId;
		for (int i=0;i<values.length;i++) picks.add(new Pick(values[i]));
	}

	public String getMatchId() {
		return matchId;
	}

	public ArrayList getPicks() {
		return picks;
	}
}
