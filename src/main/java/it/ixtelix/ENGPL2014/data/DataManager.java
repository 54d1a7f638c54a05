/*
 * Static holder that loads a BetStore and wraps its bet list in a BetSlip. The slip shares that
 * list, and each load replaces both.
 */
package it.ixtelix.ENGPL2014.data;

import android.content.Context;

import it.ixtelix.ENGPL2014.feed.BetSlip;

/**
 * Keeps the last loaded store and the slip of its bets.
 */
public class DataManager {
	public static BetStore betStore;
	private static BetSlip betSlip;

	/**
	 * Loads the store from the preferences at each call.
	 */
	public static BetStore getBetStore(Context context) {
		// Each call builds a new store, so data written to the preferences since the last call is
		// seen only after reloading.
		betStore=new BetStore(context);
		betSlip=new BetSlip(betStore.bets);
		return betStore;
	}

	/**
	 * Null before the first load.
	 */
	public static BetSlip getBetSlip() {
		return betSlip;
	}

	/**
	 * Matchdays in the season.
	 */
	public static int getMatchCount() {
		return 38;
	}

	public static void saveTotal(int total) {
		// A store must have been loaded first, because betStore is used directly here. The total
		// goes to the same "bets" preferences.
		betStore.prefs.edit().putInt("total",total).commit();
	}
}
