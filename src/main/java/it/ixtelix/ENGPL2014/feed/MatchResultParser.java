/*
 * Fetches the match feed for one bet, finds that match's element and turns its children into a
 * MatchResult stored under the match id. fetchMatchResultsFor sets the bet, and fetchMatchResults
 * starts a MatchFetchTask and polls it until it is done or timed out. parseMatchNode then reads
 * the final-result counts, the number of predictions and the five most predicted results. results
 * is recreated on every fetch, so getResults reflects only the last call.
 */
package it.ixtelix.ENGPL2014.feed;

import it.ixtelix.ENGPL2014.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MatchResultParser extends DefaultHandler {
	/**
	 * Match whose feed is fetched; while it is null, no match id is set on the task.
	 */
	private Bet bet;
	/**
	 * Maps a match id string to its MatchResult; null until the first fetch.
	 */
	private HashMap results;
	
	/**
	 * Popolo la struttura dati 'results' con i risultati della partita selezionata
	 */
	
	private void parseMatchNode(Node matchNode) {
		NodeList contentNodes = matchNode.getChildNodes();
		// Drops the five-character "Match" prefix that the element was looked up by, so "Match123"
		// gives "123".
		String matchId=matchNode.getNodeName().substring(5), aString, nodeName;
		Node contentNode;
		
		int finalResultNumber=0, finalResult1=0, finalResultX=0, finalResult2=0;
		int numResults=0;
		String firstPos="", secondPos="", thirdPos="", fourthPos="", fifthPos="";
		int firstValue=0, secondValue=0, thirdValue=0, fourthValue=0, fifthValue=0;
		TreeMap treeMap=new TreeMap();
		
		for (int i = 0; i < contentNodes.getLength(); i++) {
			contentNode = contentNodes.item(i);
			nodeName = contentNode.getNodeName();
			aString=getNodeText(contentNode);

			if (nodeName.startsWith("FinalResult")) {
				// Strips "FinalResult", leaving 1, 2 or X; any other suffix is ignored.
				aString=nodeName.substring(11);
				if (aString.equals("1")) finalResult1=Integer.parseInt(getNodeText(contentNode));
				else if (aString.equals("2")) finalResult2=Integer.parseInt(getNodeText(contentNode));
				else if (aString.equals("X")) finalResultX=Integer.parseInt(getNodeText(contentNode));
			} else if (nodeName.equals("NumberOfPredictions")) {
				finalResultNumber=Integer.parseInt(getNodeText(contentNode));
			} else if (nodeName.startsWith("Result")) {
				numResults++;
				// Counts are the keys, each with the names of its results in document order.
				Integer count=Integer.parseInt(getNodeText(contentNode));
				// For example, ResultA with 5, ResultB with 7 and ResultC with 5 give the key 5
				// with [A, C] and the key 7 with [B].
				if (!treeMap.containsKey(count)) treeMap.put(count,new ArrayList());
				((ArrayList) treeMap.get(count)).add(nodeName.substring(6));
			}
		}
		
		// The count from the first loop is discarded; from here on numResults is the rank of each
		// name taken from the TreeMap.
		numResults=0;
		// ok, inseriti i valori nel TreeMap - ora li tiro fuori in ordine decrescente
		NavigableSet set=treeMap.descendingKeySet();
		Iterator ite=set.iterator();
		int key=0;
		String value;
		Iterator names=new ArrayList().iterator();
		
		// Only the five most predicted results are kept. With fewer, the missing positions stay "" and 0.
		while (ite.hasNext() || names.hasNext()) {
			// A new key is taken only when the names of the previous key run out, so tied names
			// share a count and keep document order; the example above ranks B 7, A 5, C 5.
			if (!names.hasNext()) {
				key=(Integer)ite.next();
				names=((ArrayList) treeMap.get(key)).iterator();
			}
			value=(String)names.next();
			numResults++;
			// Ranks past five still advance the loop but match no case.
			switch (numResults) {
			case 1:
				firstPos=value;
				firstValue=key;
				break;
			case 2:
				secondPos=value;
				secondValue=key;
				break;
			case 3:
				thirdPos=value;
				thirdValue=key;
				break;
			case 4:
				fourthPos=value;
				fourthValue=key;
				break;
			case 5:
				fifthPos=value;
				fifthValue=key;
				break;
			}
		}

		// The final-result counts are passed in the order 1, 2, X.
		MatchResult result=new MatchResult(matchId,finalResult1,finalResult2,finalResultX,finalResultNumber,
											firstPos,firstValue,
											secondPos,secondValue,
											thirdPos,thirdValue,
											fourthPos,fourthValue,
											fifthPos,fifthValue);
					
		results.put(matchId,result);				
	}	
	
	private String getNodeText(Node aNode) {
		// Reads the value of the element's first child, its text node; callers pass it to
		// Integer.parseInt, whose NumberFormatException on non-numeric text escapes
		// parseMatchNode.
		return aNode.getChildNodes().item(0).getNodeValue();
	}
	
	public void fetchMatchResults()	throws IOException,InterruptedException,ParserConfigurationException,SAXException {
		results=new HashMap();

		MatchFetchTask matchFetchTask=new MatchFetchTask();
		if (bet!=null) matchFetchTask.setMatchId(bet.getMatchId());
		
		// Set before execute, so the loop below cannot see false before the background thread
		// starts.
		matchFetchTask.setBusy(true);
		matchFetchTask.execute(new String[0]);
		long t=System.currentTimeMillis();

		while (matchFetchTask.isBusy()) {
			// Blocks the calling thread, checking the flag every 200 ms.
			Thread.sleep(200);

			// After getTimeoutSeconds the loop gives up by clearing busy itself; the task is not
			// cancelled and keeps running.
			if ((System.currentTimeMillis()-t)>AppUtils.getTimeoutSeconds()*1000.0) {
				matchFetchTask.setBusy(false);
			}
		}

		// Null when the fetch failed or had not finished before the timeout. A feed with no element
		// for the match leaves results empty.
		if (matchFetchTask.getResponse()!=null) {
			Document document = AppUtils.parseXml(matchFetchTask.getResponse());
		
			// Looks up the same "Match" plus id name that parseMatchNode strips; only the first
			// such element is used.
			NodeList matchNodeList = document.getElementsByTagName("Match"+matchFetchTask.getMatchId());
			Node matchNode = matchNodeList.item(0);
			if (matchNode!=null) parseMatchNode(matchNode);
		}
	}
	
	public void fetchMatchResultsFor(Bet aBet)	throws IOException,InterruptedException,ParserConfigurationException,SAXException {
		// bet stays set after this call, so a later fetchMatchResults reuses it.
		bet=aBet;
		fetchMatchResults();
	}

	public HashMap getResults() {
		return results;
	}
}
