/*
 * Loads the bet store on the main thread, then starts a worker that fetches the match statistics
 * and a score for each bet of the slip. The worker builds one text line per bet and posts the
 * whole text to the screen through the main thread. Last, it starts the score submission. Both
 * threads are kept in package-visible fields so that tests can wait for them, and the worker must
 * be joined first.
 */
package it.ixtelix.ENGPL2014;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import it.ixtelix.ENGPL2014.data.DataManager;
import it.ixtelix.ENGPL2014.feed.Bet;
import it.ixtelix.ENGPL2014.feed.Feed;
import it.ixtelix.ENGPL2014.feed.MatchResultParser;
import it.ixtelix.ENGPL2014.feed.Pick;

import java.util.ArrayList;

/**
 * Checks every bet of the user's slip against the feeds, shows a line per bet, then submits the
 * slip's scores.
 */
public class MainActivity extends Activity {
	TextView textView;
	Thread worker;
	Thread submitThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textView=new TextView(this);
		setContentView(textView);
		// This must run before the worker starts, because checkBets reads the slip, which is null
		// until a store has been loaded.
		DataManager.getBetStore(this);
		worker=new Thread(new Runnable() {
			@Override
			public void run() {
				checkBets();
			}
		});
		worker.start();
	}

	private void checkBets() {
		final StringBuilder sb=new StringBuilder();
		ArrayList bets=DataManager.getBetSlip().getBets();
		for (int i=0;i<bets.size();i++) {
			Bet bet=(Bet) bets.get(i);
			MatchResultParser parser=new MatchResultParser();
			Object stats=null;
			try {
				parser.fetchMatchResultsFor(bet);
				stats=parser.getResults().get(bet.getMatchId());
			} catch (Exception ex) {
				// Shown as no statistics below.
			}
			// A score of -1 is shown as "no result". For a winning bet the line reads, e.g.,
			// "match 1: 1 2-1, score 1 | " followed by the statistics.
			int s=ScoreCalculator.score(bet,this);
			sb.append("match ").append(bet.getMatchId()).append(":");
			for (int j=0;j<bet.getPicks().size();j++) sb.append(" ").append(((Pick) bet.getPicks().get(j)).getValue());
			sb.append(", ").append(s<0?"no result":"score "+s).append(" | ").append(stats==null?"no statistics":stats).append("\n");
		}
		// Views are touched only from the main thread, so the finished text is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				textView.setText(sb);
			}
		});
		// submitThread is assigned only here, on the worker, so it stays null until the worker has
		// finished its loop.
		submitThread=new Feed(this).submitScores();
	}
}
