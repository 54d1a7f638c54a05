/*
 * One value of a bet's stored text, such as the sign "1" or the score "2-1".
 */
package it.ixtelix.ENGPL2014.feed;

public class Pick {
	private String value;

	public Pick(String aValue) {
		value=aValue;
	}

	public String getValue() {
		return value;
	}
}
