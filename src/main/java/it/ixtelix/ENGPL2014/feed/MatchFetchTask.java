/*
 * Fetches the match feed over HTTPS on a background thread and keeps the body as a string. It
 * signals completion through the busy flag, which MatchResultParser polls instead of waiting on
 * the task.
 */
package it.ixtelix.ENGPL2014.feed;

import android.os.AsyncTask;

import it.ixtelix.ENGPL2014.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class MatchFetchTask extends AsyncTask{
	/**
	 * Volatile, so a poller on another thread sees the background task clear it.
	 */
	private volatile boolean busy;
	/**
	 * Whole body of the last successful fetch; stays null when the fetch failed.
	 */
	private String response;
	private String error;
	private HttpsURLConnection conn;
	private String matchId;
	
	public String getResponse() {
		return response;
	}
	
	/**
	 * Returns "OK" or the exception's localized message, and busy is cleared on both paths.
	 */
	protected String fetchData(String... args) {
		busy=true;
		
		try {
			String target=AppUtils.getMatchUrl();
			// A blank id leaves the base URL unchanged; a null id throws here and comes back as an
			// error string.
			if (matchId.trim().length()!=0) target=target.trim()+"&MID="+matchId;
			
			URL url = new URL(target);

			conn = (HttpsURLConnection) url.openConnection();
			// getTimeoutSeconds converted to milliseconds; connecting has its own fixed limit of
			// 15 seconds.
			conn.setReadTimeout((int) AppUtils.getTimeoutSeconds()*1000); // milliseconds
			conn.setConnectTimeout(15000); // milliseconds

			InputStream in = conn.getInputStream();
			Reader reader = new InputStreamReader(in, "UTF-8");
			char[] buffer = new char[2048];
			StringBuilder sb = new StringBuilder();
			int read = reader.read(buffer);

			// Reader.read returns -1 only at end of stream, which ends the loop.
			while(read > 0) {
				sb.append(buffer, 0, read);
				read = reader.read(buffer);
			}
			response=sb.toString();
			// Cleared as soon as the body is stored, so a poller can read response before
			// onPostExecute runs.
			busy=false;
								 
			reader.close();
			in.close();
		} catch(Exception ex) {
			error=ex.getLocalizedMessage();
			busy=false;
			return error;
		}
	
		return "OK";
	}

	protected void finishFetch(String result) {
		super.onPostExecute(result);
		busy=false;
	}
	
	public void setBusy(boolean busy) {
		this.busy=busy;
	}

	public void setMatchId(String matchId) {
		this.matchId=matchId;
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public String getMatchId() {
		return matchId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchData((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishFetch((String) result);
	}
}
