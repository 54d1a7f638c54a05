/*
 * Base for Robolectric tests that need the feeds. Before each test it starts an HTTPS server on
 * localhost with a newly made certificate, makes HttpsURLConnection trust that certificate and
 * points feed.url at the server. Subclasses then fill answers, write the "bets" preferences with
 * store() and build results entries with entry().
 */
package it.ixtelix.ENGPL2014;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Serves the feeds over HTTPS on localhost: answers holds each body by path and MID, as
 * "/results3"; a request with no answer fails with 500.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestCase {
	protected final Context context=RuntimeEnvironment.getApplication();
	protected final HashMap answers=new HashMap();
	private final MockWebServer server=new MockWebServer();

	@Before
	public void startFeed() throws Exception {
		// The subject alternative name has to match the host in feed.url, or hostname verification
		// rejects the connection.
		HeldCertificate certificate=new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
		// This setting is process-wide: every HttpsURLConnection opened afterwards trusts only
		// this certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
		server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory());
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				// A request without a MID parameter builds a key that ends in "null", e.g.
				// "/resultsnull".
				String body=(String) answers.get(request.getUrl().encodedPath()+request.getUrl().queryParameter("MID"));
				return body==null?new MockResponse.Builder().code(500).build():new MockResponse.Builder().body(body).build();
			}
		});
		// Port 0 lets the system pick a free port, which is why feed.url can be set only after the
		// server has started.
		server.start(InetAddress.getByName("localhost"),0);
		System.setProperty("feed.url",server.url("/").toString());
	}

	@After
	public void stopFeed() {
		server.close();
	}

	/**
	 * Writes keys and values into the app's "bets" preferences, as the screens that place bets do.
	 */
	protected void store(String... keysAndValues) {
		SharedPreferences.Editor editor=context.getSharedPreferences("bets",Context.MODE_PRIVATE).edit();
		// Keys and values go in pairs, all as strings, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0;i<keysAndValues.length;i+=2) editor.putString(keysAndValues[i],keysAndValues[i+1]);
		editor.commit();
	}

	/**
	 * The results feed's entry for a winning sign and score.
	 */
	protected static String entry(boolean finalResult,String sign,String score) throws Exception {
		// The SHA-1 hex text is hex-encoded again and upper-cased, which gives 80 characters. For
		// example, entry(true,"1","2-1") digests "OPE112-1".
		return Hex.encode(new Digest("OPE"+(finalResult?"1":"0")+sign+score).digest().getBytes("UTF-8")).toUpperCase(AppUtils.getLocale());
	}
}
