/*
 * Fetches the match feed for one stored bet and checks the parsed statistics, which are keyed by
 * match id without the prefix.
 */
package it.ixtelix.ENGPL2014.feed;

import static org.junit.Assert.assertEquals;

import it.ixtelix.ENGPL2014.FeedTestCase;
import it.ixtelix.ENGPL2014.data.DataManager;

import org.junit.Test;

public class MatchResultParserTest extends FeedTestCase {

	@Test
	public void keepsTheFiveMostPredictedScores() throws Exception {
		// The flag is "", yet statistics are still expected, because parsing does not wait for a
		// final result.
		store("match7","","bet7","1;2-1");
		// Six scores are listed, and the least predicted one, 0-0 with 1, is dropped. The tie at 4
		// keeps feed order, 1-1 before 0-1.
		answers.put("/match7","<root><Match7><NumberOfPredictions>22</NumberOfPredictions><FinalResult1>13</FinalResult1>"
				+"<FinalResultX>5</FinalResultX><FinalResult2>4</FinalResult2><Result0-0>1</Result0-0><Result2-1>6</Result2-1>"
				+"<Result1-0>5</Result1-0><Result1-1>4</Result1-1><Result0-1>4</Result0-1><Result3-0>2</Result3-0></Match7></root>");
		DataManager.getBetStore(context);
		MatchResultParser parser=new MatchResultParser();
		parser.fetchMatchResultsFor((Bet) DataManager.getBetSlip().getBets().get(0));

		assertEquals("match 7: 22 predictions, 1 13 X 5 2 4; 2-1 (6) 1-0 (5) 1-1 (4) 0-1 (4) 3-0 (2)",
				parser.getResults().get("7").toString());
	}

	@Test
	public void leavesNoStatisticsForAMatchMissingFromTheFeed() throws Exception {
		store("match8","","bet8","1;2-1");
		// An empty root gives no entry, and MainActivity shows that case as "no statistics".
		answers.put("/match8","<root/>");
		DataManager.getBetStore(context);
		MatchResultParser parser=new MatchResultParser();
		parser.fetchMatchResultsFor((Bet) DataManager.getBetSlip().getBets().get(0));

		assertEquals(0,parser.getResults().size());
	}

}
