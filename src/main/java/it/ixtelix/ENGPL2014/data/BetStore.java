/*
 * Reads the "bets" preferences once, at construction, into a map of MatchInfo by match id and a
 * list of bets. Later writes such as setScored go to the preferences only, so the map and the list
 * keep what was read. DataManager reads the package-visible prefs and bets fields directly.
 */
package it.ixtelix.ENGPL2014.data;

import android.content.Context;
import android.content.SharedPreferences;

import it.ixtelix.ENGPL2014.feed.Bet;
import it.ixtelix.ENGPL2014.feed.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The user's data, kept in the preferences file "bets": match<id> holds the match's result flag,
 * bet<id> the bet on it as sign;score, scored<id> whether it was scored, total the saved total.
 */
public class BetStore {
	SharedPreferences prefs;
	HashMap matches=new HashMap();
	ArrayList bets=new ArrayList();

	public BetStore(Context context) {
		prefs=context.getSharedPreferences("bets",Context.MODE_PRIVATE);
		// The keys are copied into a TreeMap, so bets are listed in string order of their keys:
		// bet215 comes before bet23, and bet3 before bet4.
		Iterator ite=new TreeMap(prefs.getAll()).entrySet().iterator();
		while (ite.hasNext()) {
			Map.Entry entry=(Map.Entry) ite.next();
			String key=(String) entry.getKey();
			// Keys such as scored<id> and total are skipped. The prefix is cut off, so "match23"
			// is stored under "23", and a bet value "1;2-1" becomes picks "1" and "2-1".
			if (key.startsWith("match")) matches.put(key.substring(5),new MatchInfo((String) entry.getValue()));
			else if (key.startsWith("bet")) bets.add(new Bet(key.substring(3),((String) entry.getValue()).split(";")));
		}
	}

	public HashMap getMatches() {
		return matches;
	}

	public void setScored(Bet bet,boolean scored) {
		// commit writes synchronously, so a read that follows sees the flag.
		prefs.edit().putBoolean("scored"+bet.getMatchId(),scored).commit();
	}
}
