/*
 * Stand-in for the app's feed server, which can't be had here. It serves the results feed
 * (/results) and the match statistics feed (/match) over HTTPS on 127.0.0.1:8443, computed at each
 * request from a text file that the user writes, one line each:
 *   result <id> <flag> <sign> <score>    a match's result (flag F once it is final)
 *   prediction <id> <sign> <score>       one user's prediction
 * Start it with stubs/feed-server DATA, which makes its keystore.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import it.ixtelix.ENGPL2014.AppUtils;
import it.ixtelix.ENGPL2014.Digest;
import it.ixtelix.ENGPL2014.Hex;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {

	/**
	 * Arguments: the PKCS12 keystore, its password, the data file.
	 */
	public static void main(final String[] args) throws Exception {
		char[] password=args[1].toCharArray();
		KeyStore keyStore=KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(args[0]),password);
		KeyManagerFactory keyManagers=KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore,password);
		SSLContext ssl=SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(),null,null);

		HttpsServer server=HttpsServer.create(new InetSocketAddress("127.0.0.1",8443),0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/",new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int code=200;
				String body;
				try {
					body=answer(exchange.getRequestURI(),Files.readAllLines(Paths.get(args[2])));
					if (body==null) {
						code=404;
						body="";
					}
				} catch (Exception ex) {
					code=500;
					body=ex.toString();
				}
				byte[] bytes=body.getBytes("UTF-8");
				exchange.sendResponseHeaders(code,bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		System.out.println("feed server on https://localhost:8443/, data "+args[2]);
	}

	static String answer(URI uri,List lines) throws Exception {
		String mid=null;
		String[] params=String.valueOf(uri.getQuery()).split("&");
		for (int i=0;i<params.length;i++) {
			if (params[i].startsWith("MID=")) mid=params[i].substring(4);
		}

		if (uri.getPath().equals("/results")) {
			// One entry per result of the match (of every match without MID), hashed as the app
			// hashes a bet with that flag, sign and score.
			StringBuilder sb=new StringBuilder("<root>");
			int n=0;
			for (int i=0;i<lines.size();i++) {
				String[] f=((String) lines.get(i)).trim().split("\\s+");
				if (f.length==5 && f[0].equals("result") && (mid==null || f[1].equals(mid))) {
					n++;
					String entry=Hex.encode(new Digest("OPE"+(f[2].equals("F")?"1":"0")+f[3]+f[4]).digest().getBytes("UTF-8"));
					sb.append("<partita"+n+">").append(entry.toUpperCase(AppUtils.getLocale())).append("</partita"+n+">");
				}
			}
			return sb.append("</root>").toString();
		}
		if (uri.getPath().equals("/match")) {
			int total=0;
			TreeMap signs=new TreeMap();
			TreeMap scores=new TreeMap();
			signs.put("1",0);
			signs.put("X",0);
			signs.put("2",0);
			for (int i=0;i<lines.size();i++) {
				String[] f=((String) lines.get(i)).trim().split("\\s+");
				if (f.length==4 && f[0].equals("prediction") && f[1].equals(mid) && signs.containsKey(f[2])) {
					total++;
					signs.put(f[2],(Integer) signs.get(f[2])+1);
					scores.put(f[3],scores.containsKey(f[3])?(Integer) scores.get(f[3])+1:1);
				}
			}
			if (total==0) return "<root/>";
			StringBuilder sb=new StringBuilder("<root><Match"+mid+"><NumberOfPredictions>"+total+"</NumberOfPredictions>");
			sb.append("<FinalResult1>"+signs.get("1")+"</FinalResult1><FinalResultX>"+signs.get("X")+"</FinalResultX>");
			sb.append("<FinalResult2>"+signs.get("2")+"</FinalResult2>");
			Iterator ite=scores.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry score=(Map.Entry) ite.next();
				sb.append("<Result"+score.getKey()+">"+score.getValue()+"</Result"+score.getKey()+">");
			}
			return sb.append("</Match"+mid+"></root>").toString();
		}
		return null;
	}
}
