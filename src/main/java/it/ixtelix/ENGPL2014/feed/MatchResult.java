/*
 * Holds one match's prediction counts from the match feed and formats them for MainActivity's
 * screen. The five score positions are parallel arrays of score text and count, with the most
 * predicted score first.
 */
package it.ixtelix.ENGPL2014.feed;

/**
 * One match's prediction counts: by sign, in all, and the five most predicted scores.
 */
public class MatchResult {
	private String matchId;
	private int finalResult1, finalResult2, finalResultX, finalResultNumber;
	private String[] positions;
	private int[] values;

	/**
	 * The arguments come in the order 1, 2, X, then the total, while toString shows the total
	 * first and then 1, X, 2.
	 */
	public MatchResult(String aMatchId,int aFinalResult1,int aFinalResult2,int aFinalResultX,int aFinalResultNumber,
						String firstPos,int firstValue,
						String secondPos,int secondValue,
						String thirdPos,int thirdValue,
						String fourthPos,int fourthValue,
						String fifthPos,int fifthValue) {
		matchId=aMatchId;
		finalResult1=aFinalResult1;
		finalResult2=aFinalResult2;
		finalResultX=aFinalResultX;
		finalResultNumber=aFinalResultNumber;
		positions=new String[] {firstPos,secondPos,thirdPos,fourthPos,fifthPos};
		values=new int[] {firstValue,secondValue,thirdValue,fourthValue,fifthValue};
	}

	@Override
	public String toString() {
		String s="match "+matchId+": "+finalResultNumber+" predictions, 1 "+finalResult1+" X "+finalResultX+" 2 "+finalResult2+";";
		// Positions left empty are not shown.
		for (int i=0;i<positions.length;i++) {
			// An absent position must be passed as "", since a null one fails on length(). For
			// example, 2-1 (2) and 0-0 (1) followed by three empty positions end the text with ";
			// 2-1 (2) 0-0 (1)".
			if (positions[i].length()!=0) s+=" "+positions[i]+" ("+values[i]+")";
		}
		return s;
	}
}
