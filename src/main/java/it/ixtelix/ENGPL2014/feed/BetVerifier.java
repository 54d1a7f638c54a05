/*
 * Downloads the results feed for one bet's match and keeps the text of every "partita" element, so
 * that isWinning can check whether a bet's hashed signature is among them. The constructor does
 * all the loading synchronously through ResultFetchTask. When a network is active, it blocks the
 * calling thread for up to the configured timeout. Check hasData before trusting isWinning,
 * because an offline device or a failed fetch leaves matches empty.
 */
package it.ixtelix.ENGPL2014.feed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import it.ixtelix.ENGPL2014.Digest;
import it.ixtelix.ENGPL2014.Hex;
import it.ixtelix.ENGPL2014.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BetVerifier {
	/**
	 * The bet given to the constructor; hasData reports false while it is null.
	 */
	Bet bet;
	/**
	 * Text of each "partita" child of the feed's root, in document order; after load it is empty
	 * when offline or when the fetch did not return "OK".
	 */
	ArrayList matches=null;
	
	public BetVerifier(Bet aBet,Context context) throws IOException,InterruptedException,ExecutionException,TimeoutException,ParserConfigurationException,SAXException {
		load(aBet,context);
	}
	
	private void load(Bet aBet,Context context) throws IOException,InterruptedException,ExecutionException,TimeoutException,ParserConfigurationException,SAXException {
		bet=aBet;
		matches=new ArrayList();

		ResultFetchTask resultFetchTask=new ResultFetchTask();
		if (bet!=null) resultFetchTask.matchId=bet.getMatchId();
		// The task is started before the network check, so it runs even when get is never called
		// below.
		resultFetchTask.execute(new String[0]);

		// did we check the network?
		ConnectivityManager cm 	= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni 			= cm.getActiveNetworkInfo();

		if (ni != null) {
			// Blocks for up to getTimeoutSeconds; a slower fetch throws TimeoutException out of
			// the constructor, and a failed one returns the exception message instead of "OK", so
			// nothing is parsed.
			String ricevuto=(String) resultFetchTask.get(AppUtils.getTimeoutSeconds(),TimeUnit.SECONDS);
		
			if (ricevuto!=null) {
				if (ricevuto.equals("OK")) {
					Document document = AppUtils.parseXml(resultFetchTask.getResponse());					

					NodeList matchNodeList = document.getElementsByTagName("root");
					// Only the first root element is read.
					Node matchNode = matchNodeList.item(0);

					collectMatches(matchNode);
				}
			}
		}
	}
	
	private void collectMatches(Node matchNode) {
		NodeList contentNodes = matchNode.getChildNodes();
		String nodeName;
		Node contentNode;
		
		for (int i = 0; i < contentNodes.getLength(); i++) {
			contentNode = contentNodes.item(i);
			nodeName = contentNode.getNodeName();
			if (nodeName.startsWith("partita")) {
				matches.add(contentNode.getTextContent());
			}
		}		
	}
	
	public boolean hasData() {
		// matches.get(0) is reached only when the list is non-empty, so the order of these tests
		// matters.
		return !matches.isEmpty() && matches.get(0)!=null && bet!=null;
	}
	
	public boolean isWinning(Bet aBet) throws UnsupportedEncodingException,NoSuchAlgorithmException {
		// For a flag of "F" and picks with values 2 and 1 the string is "OPE121"; any other flag
		// gives "OPE021". The bet must have at least two picks.
		String stringa="OPE"+(AppUtils.getResultFlag(aBet.getMatchId()).equals("F")?"1":"0");
		stringa+=((Pick)aBet.getPicks().get(0)).getValue();		
		stringa+=((Pick)aBet.getPicks().get(1)).getValue();
		
		Digest digest=new Digest(stringa);
		String result=Hex.encode(digest.digest().getBytes("UTF-8")).toUpperCase(AppUtils.getLocale());
		// The match is exact and case-sensitive, so the hex is compared in upper case, produced
		// with the app's locale.
		return matches.indexOf(result)!=-1;
	}
}
