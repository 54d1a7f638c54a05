/*
 * Holds one match's result flag exactly as stored. The tests store "" for a match that has no
 * result yet.
 */
package it.ixtelix.ENGPL2014.feed;

public class MatchInfo {
	private String resultFlag;

	/**
	 * The match's result flag: "F" once the result is final.
	 */
	public MatchInfo(String aResultFlag) {
		resultFlag=aResultFlag;
	}

	public String getResultFlag() {
		return resultFlag;
	}
}
