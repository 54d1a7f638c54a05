/*
 * Builds the feed addresses from the feed.url property, parses feed bodies as XML and supplies one
 * fixed locale. It also looks up matches in the store that DataManager last loaded. matchdayOf
 * maps a match id to its matchday from the number alone.
 */
package it.ixtelix.ENGPL2014;

import it.ixtelix.ENGPL2014.data.DataManager;
import it.ixtelix.ENGPL2014.feed.MatchInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AppUtils {

	/**
	 * How long a feed fetch may take, in seconds.
	 */
	public static long getTimeoutSeconds() {
		return 30;
	}

	/**
	 * The feed server's address, from the setting feed.url.
	 */
	private static String getFeedUrl() {
		// The property is read at each call, so a test can point the feeds elsewhere with
		// System.setProperty before fetching. The value must end with "/" because the paths below
		// are appended to it directly.
		return System.getProperty("feed.url","https://localhost:8443/");
	}

	public static String getMatchUrl() {
		return getFeedUrl()+"match?app=ENGPL2014";
	}

	public static String getResultsUrl() {
		return getFeedUrl()+"results?app=ENGPL2014";
	}

	public static Document parseXml(String xml) throws IOException,ParserConfigurationException,SAXException {
		// Each call makes a new factory with default settings, and a body that is not well-formed
		// XML throws SAXException.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	public static Locale getLocale() {
		return Locale.ENGLISH;
	}

	/**
	 * The result flag that the loaded store keeps for the match ("F" once the result is final),
	 * "" for a match that the store doesn't hold.
	 */
	public static String getResultFlag(String matchId) {
		// betStore is null until DataManager.getBetStore has run, and that case also gives "".
		MatchInfo match=DataManager.betStore==null?null:(MatchInfo) DataManager.betStore.getMatches().get(matchId);
		return match==null?"":match.getResultFlag();
	}

	/**
	 * Match ids number the season's 380 matches in calendar order, ten a matchday.
	 */
	public static int matchdayOf(String matchId) {
		// The division is on integers, so id 23 gives 22/10+1 = 3 and id 215 gives 214/10+1 = 22.
		// A non-numeric id throws NumberFormatException.
		return (Integer.parseInt(matchId)-1)/10+1;
	}
}
