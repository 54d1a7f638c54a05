/*
 * Fetches the results feed over HTTPS on a background thread and returns "OK" or the error text as
 * the task result. BetVerifier reads that result through get before parsing getResponse.
 */
package it.ixtelix.ENGPL2014.feed;

import android.os.AsyncTask;

import it.ixtelix.ENGPL2014.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class ResultFetchTask extends AsyncTask{
	private String response;
	/**
	 * Set when fetchData starts, and cleared on failure or in onPostExecute.
	 */
	boolean running;
	private String error;
	private HttpsURLConnection conn;
	/**
	 * When null, the base results URL is used with no MID parameter.
	 */
	public String matchId=null;
	
	public String getResponse() {
		return response;
	}
	
	protected String fetchData(String... args) {
		running=true;
		try {
			String target=AppUtils.getResultsUrl();
			if (matchId!=null) target+="&MID="+matchId;

			URL url = new URL(target);

			conn = (HttpsURLConnection) url.openConnection();
			conn.setReadTimeout((int) AppUtils.getTimeoutSeconds()*1000); // milliseconds
			conn.setConnectTimeout(15000); // milliseconds
			 
			InputStream in = conn.getInputStream();
			Reader reader = new InputStreamReader(in, "UTF-8");
			char[] buffer = new char[2048];
			StringBuilder sb = new StringBuilder();
			int read = reader.read(buffer);
	     
			while(read > 0) {
				sb.append(buffer, 0, read);
				read = reader.read(buffer);
			}
			// Set only after the whole body is read, so response stays null on any failure.
			response=sb.toString();
								 
			reader.close();
			in.close();
		} catch(Exception ex) {
			error=ex.getLocalizedMessage();
			running=false;
			return error;
		}
	
		// The same "OK" string that BetVerifier compares against.
		return "OK";
	}

	protected void finishFetch(String result) {
		super.onPostExecute(result);
		running=false;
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
