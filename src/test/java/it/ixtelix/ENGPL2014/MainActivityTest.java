/*
 * Runs MainActivity on two stored bets and checks the text it shows and the total it saves.
 */
package it.ixtelix.ENGPL2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends FeedTestCase {

	@Test
	public void showsEachBetAndSavesTheTotal() throws Exception {
		// bet1 ("1;2-1") meets a final results entry for 1 and 2-1, so it scores 1 and the total
		// is 1. Match 2 has no feed answers, so both of its fetches get 500, and its line shows
		// "no result" and "no statistics".
		store("match1","F","bet1","1;2-1","match2","","bet2","X;0-0");
		answers.put("/results1","<root><partita1>"+entry(true,"1","2-1")+"</partita1></root>");
		// The feed gives only two scores, so the other three positions stay empty and are left out
		// of the text.
		answers.put("/match1","<root><Match1><NumberOfPredictions>3</NumberOfPredictions><FinalResult1>2</FinalResult1>"
				+"<FinalResultX>1</FinalResultX><FinalResult2>0</FinalResult2><Result2-1>2</Result2-1><Result0-0>1</Result0-0></Match1></root>");

		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		activity.submitThread.join();

		assertEquals("match 1: 1 2-1, score 1 | match 1: 3 predictions, 1 2 X 1 2 0; 2-1 (2) 0-0 (1)\n"
				+"match 2: X 0-0, no result | no statistics\n",activity.textView.getText().toString());
		assertEquals(1,activity.getSharedPreferences("bets",Context.MODE_PRIVATE).getInt("total",-1));
	}
}
