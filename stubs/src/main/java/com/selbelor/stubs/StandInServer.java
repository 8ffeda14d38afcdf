/*
 * Stand-in for the game's score and flag server and for the ad servers.
 * None of the hosts the game names exists: the game reaches this server as
 * its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), and it
 * answers by path whatever host was asked. Scores posted live as long as the
 * server runs. Ads are plain placeholder images; no answer marks the
 * application paid or blocked.
 *
 * Start: java -cp stubs/target/classes com.selbelor.stubs.StandInServer [PORT]
 */
package com.selbelor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {

    /** Visibility of the ads: launch, middle and exit interstitials, banner (8th). */
    static final String ADS_STATUS = "10100001";

    private final Map<String, List<String[]>> mScores = new HashMap<String, List<String[]>>();
    private HttpServer mServer;

    public static StandInServer start(int aPort) throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", aPort), 0);
        standIn.mServer.createContext("/", standIn);
        standIn.mServer.start();
        return standIn;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public void handle(HttpExchange aExchange) throws IOException {
        String path = aExchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(aExchange.getRequestURI().getRawQuery());
        String host = aExchange.getRequestURI().getHost();
        if (host == null) {
            host = aExchange.getRequestHeaders().getFirst("Host");
        }
        String base = "http://" + host;
        byte[] body;
        String type = "text/html";
        if (path.endsWith("/TopTenScore.aspx")) {
            body = scores(query).getBytes("ISO-8859-1");
        } else if (path.endsWith("/Getflag.aspx")) {
            body = (base + "/CountryFlag/flags/" + query.get("country") + ".png").getBytes("ISO-8859-1");
        } else if (path.startsWith("/CountryFlag/flags/")) {
            body = image(30, 20, 0x3399CC);
            type = "image/png";
        } else if (path.endsWith("/get_mmit_largebanner_j2me.aspx")) {
            body = (base + "/ads/click/launch<br/>" + base + "/ads/launch.png<br/>0<br/>"
                    + ADS_STATUS + "<br/>30").getBytes("ISO-8859-1");
        } else if (path.endsWith("/get_mmit_ads_j2me.aspx")
                || (path.endsWith("/get_ads_j2me.aspx") && "1".equals(query.get("adsnumber")))) {
            body = (base + "/ads/bottom.png<br/>" + base + "/ads/click/bottom<br/>").getBytes("ISO-8859-1");
        } else if (path.endsWith("/get_ads_j2me.aspx")) {
            body = (base + "/ads/banner.png<br/>" + base + "/ads/click/banner1<br/>"
                    + base + "/ads/banner.png<br/>" + base + "/ads/click/banner2<br/>").getBytes("ISO-8859-1");
        } else if (path.endsWith("/shortads.aspx")) {
            body = (base + "/ads/promo.png#" + base + "/ads/click/promo").getBytes("ISO-8859-1");
        } else if (path.equals("/ads/launch.png")) {
            body = image(240, 200, 0xF39C12);
            type = "image/png";
        } else if (path.equals("/ads/banner.png")) {
            body = image(240, 60, 0x1ABC9C);
            type = "image/png";
        } else if (path.equals("/ads/bottom.png")) {
            body = image(240, 40, 0x9B59B6);
            type = "image/png";
        } else if (path.equals("/ads/promo.png")) {
            body = image(50, 50, 0xE74C3C);
            type = "image/png";
        } else {
            aExchange.sendResponseHeaders(404, -1);
            aExchange.close();
            return;
        }
        aExchange.getResponseHeaders().set("Content-Type", type);
        aExchange.sendResponseHeaders(200, body.length);
        OutputStream out = aExchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Records the score when Name, Country and Score are given, then answers
     * the top ten of the game code, best first: name#country#score&lt;br/&gt;
     * per entry, with a '#' after the score when a score was posted.
     */
    synchronized String scores(Map<String, String> aQuery) {
        String gameCode = aQuery.get("Gamecode");
        List<String[]> list = mScores.get(gameCode);
        if (list == null) {
            list = new ArrayList<String[]>();
            mScores.put(gameCode, list);
        }
        boolean posted = aQuery.containsKey("Name") && aQuery.containsKey("Country")
                && aQuery.containsKey("Score");
        if (posted) {
            String[] entry = {aQuery.get("Name"), aQuery.get("Country"), aQuery.get("Score")};
            int at = 0;
            while (at < list.size()
                    && Integer.parseInt(list.get(at)[2]) >= Integer.parseInt(entry[2])) {
                at++;
            }
            list.add(at, entry);
        }
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < list.size() && i < 10; i++) {
            String[] entry = list.get(i);
            answer.append(entry[0]).append('#').append(entry[1]).append('#').append(entry[2]);
            answer.append(posted ? "#<br/>" : "<br/>");
        }
        return answer.toString();
    }

    static Map<String, String> parseQuery(String aQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (aQuery != null) {
            for (String pair : aQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    static byte[] image(int aWidth, int aHeight, int aColor) throws IOException {
        BufferedImage image = new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(aColor));
        g.fillRect(0, 0, aWidth, aHeight);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] aArgs) throws IOException {
        int port = aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : 8099;
        StandInServer standIn = start(port);
        System.out.println("Stand-in server on 127.0.0.1:" + standIn.getPort());
    }
}
