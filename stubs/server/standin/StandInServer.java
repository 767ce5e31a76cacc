/*
 * Stand-in for the app's servers, which cannot be had here: the EPG REST server
 * (http://epg.example/MaxTvEpg/maxtv/...), the SOAP services (http://tvservices.example/*.asmx and,
 * over TLS, https://portal.example/tvws/webtvservice.asmx) and the image hosts (images.example,
 * www.media-portal.example, www.vodstore.example). It listens on 127.0.0.1 ports 80 and 443, where
 * stubs/hosts points those names, and answers every request from the data files in stubs/data
 * and from the request itself: screens, channels with a daily schedule from which any time's
 * programme is computed, a video tree, users with their channel packages, and a plain solid
 * image for every image its data names. What the app posts and sends is kept for inspection.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {

	private static final String REST = "/MaxTvEpg/maxtv/";
	private static final int PAGE = 10;
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String NETWORK_MESSAGE = "\u0421\u043b\u0435\u0434\u0435\u045a\u0435\u0442\u043e \u043d\u0430 \u0422\u0412 \u043a\u0430\u043d\u0430\u043b\u0438\u0442\u0435 \u0435 \u0434\u043e\u0441\u0442\u0430\u043f\u043d\u043e \u0441\u0430\u043c\u043e \u043e\u0434 \u043c\u0440\u0435\u0436\u0438\u0442\u0435 \u043d\u0430 \u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438 \u0422\u0435\u043b\u0435\u043a\u043e\u043c \u0438\u043b\u0438 T-Mobile.";

	private static StandInServer running;

	private final JsonObject screens;
	private final JsonObject channels;
	private final JsonObject users;
	private final JsonObject vod;
	/** The image paths it answers; any other path gets 404. */
	public final Set<String> images = new HashSet<String>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	/** Every SOAP call, as its parameters plus "method". */
	public final List<Map<String, String>> soapCalls = new CopyOnWriteArrayList<Map<String, String>>();
	/** Bodies posted to device/android/register/. */
	public final List<JsonObject> registrations = new CopyOnWriteArrayList<JsonObject>();
	/** Bodies posted to log/add. */
	public final List<JsonObject> logs = new CopyOnWriteArrayList<JsonObject>();
	/** Open WebTV sessions: "sessionID|userName" to channel id. */
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	private StandInServer(File dir) throws IOException {
		screens = read(new File(dir, "data/screens.json"));
		channels = read(new File(dir, "data/channels.json"));
		users = read(new File(dir, "data/users.json"));
		vod = read(new File(dir, "data/vod.json"));
		for (JsonElement block : screens.getAsJsonArray("blocks")) {
			images.add(path(block.getAsJsonObject().get("content").getAsString()));
		}
		for (JsonElement screen : screens.getAsJsonArray("screens")) {
			images.add(path(screen.getAsJsonObject().get("background").getAsString()));
		}
		for (JsonElement channel : channels.getAsJsonArray("channels")) {
			images.add(path(channel.getAsJsonObject().get("logo").getAsString()));
		}
		for (JsonElement video : vod.getAsJsonArray("videos")) {
			images.add("/Upload/PictureVOD/" + video.getAsJsonObject().get("assetId").getAsString() + ".jpg");
		}
	}

	/**
	 * Starts the stand-in once, from the files under the folder stubs (or -Dstandin.dir), and
	 * returns it.
	 */
	public static synchronized StandInServer start() throws Exception {
		if (running == null) {
			File dir = new File(System.getProperty("standin.dir", "stubs"));
			StandInServer server = new StandInServer(dir);
			server.listen(dir);
			running = server;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			for (HttpServer server : running.servers) {
				server.stop(0);
			}
			running = null;
		}
	}

	private void listen(File dir) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dir, "portal.p12"))) {
			keyStore.load(in, "standin".toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "standin".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", this::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			servers.add(server);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (path.startsWith(REST)) {
				send(exchange, 200, "application/json", new Gson().toJson(rest(path.substring(REST.length()), body)));
			} else if (path.endsWith(".asmx")) {
				soap(exchange, body);
			} else if (images.contains(path)) {
				send(exchange, 200, "image/png", image(path));
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/* ---- REST: {"meta":{"code":200},"data":...} ---- */

	private JsonObject rest(String path, String body) {
		String[] part = path.split("/");
		JsonElement data = null;
		if (part[0].equals("screen")) {
			data = part.length == 3 ? screen(part[1], part[2], null) : screen(null, null, part[1]);
		} else if (part[0].equals("channels") && part[1].equals("all")) {
			JsonArray all = new JsonArray();
			for (JsonObject channel : list(channels, "channels")) {
				JsonObject small = new JsonObject();
				for (String key : new String[] { "orderId", "name", "logo" }) {
					small.add(key, channel.get(key));
				}
				small.addProperty("id", channel.get("id").getAsString());
				all.add(small);
			}
			data = all;
		} else if (part[0].equals("channels") && part[1].equals("category")) {
			long time = part.length > 3 ? Long.parseLong(part[3]) : System.currentTimeMillis();
			JsonArray found = new JsonArray();
			for (JsonObject channel : list(channels, "channels")) {
				for (JsonElement category : channel.getAsJsonArray("categories")) {
					if (category.getAsString().equals(part[2])) {
						found.add(channelAt(channel, time));
					}
				}
			}
			data = found;
		} else if (part[0].equals("channels")) {
			JsonObject channel = channel(part[1]);
			data = channel == null ? null : channelAt(channel, System.currentTimeMillis());
		} else if (part[0].equals("tvprograms") && part[1].equals("search")) {
			return search(new Gson().fromJson(body, JsonObject.class).get("word").getAsString(), Integer.parseInt(part[2]));
		} else if (part[0].equals("tvprograms") && part.length == 3) {
			JsonObject channel = channel(part[1]);
			if (channel != null) {
				data = new JsonArray();
				for (JsonObject programme : day(channel, startOfDay(Long.parseLong(part[2])))) {
					((JsonArray) data).add(programme);
				}
			}
		} else if (part[0].equals("tvprograms")) {
			data = programme(part[1]);
		} else if (part[0].equals("device")) {
			registrations.add(new Gson().fromJson(body, JsonObject.class));
			data = new JsonObject();
		} else if (part[0].equals("log")) {
			logs.add(new Gson().fromJson(body, JsonObject.class));
			data = new JsonObject();
		}
		return envelope(data);
	}

	private static JsonObject envelope(JsonElement data) {
		JsonObject meta = new JsonObject();
		JsonObject answer = new JsonObject();
		if (data == null) {
			meta.addProperty("code", 400);
			meta.addProperty("core_error_code", 400);
		} else {
			meta.addProperty("code", 200);
			answer.add("data", data);
		}
		answer.add("meta", meta);
		return answer;
	}

	private JsonObject screen(String deviceType, String orientation, String id) {
		for (JsonObject screen : list(screens, "screens")) {
			boolean wanted = id != null ? screen.get("id").getAsString().equals(id)
					: screen.get("deviceType").getAsString().equals(deviceType)
							&& screen.get("screenType").getAsString().equals(orientation);
			if (wanted) {
				JsonObject answer = screen.deepCopy();
				JsonArray blocks = new JsonArray();
				for (JsonElement blockId : screen.getAsJsonArray("blocks")) {
					for (JsonObject block : list(screens, "blocks")) {
						if (block.get("id").equals(blockId)) {
							blocks.add(block);
						}
					}
				}
				answer.add("blocks", blocks);
				return answer;
			}
		}
		return null;
	}

	/* ---- the schedule: each channel repeats its list of daily starts; a programme lasts until the next start ---- */

	private JsonObject channel(String id) {
		for (JsonObject channel : list(channels, "channels")) {
			if (channel.get("id").getAsString().equals(id)) {
				return channel;
			}
		}
		return null;
	}

	private static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	private static long at(long day, String hhmm) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(day);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		calendar.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)));
		return calendar.getTimeInMillis();
	}

	/** The programmes of the day that starts at midnight "day"; ids are channel-slot-yyyyMMdd. */
	private List<JsonObject> day(JsonObject channel, long day) {
		List<JsonObject> schedule = list(channel, "schedule");
		List<JsonObject> programmes = new ArrayList<JsonObject>();
		String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(day));
		for (int i = 0; i < schedule.size(); i++) {
			JsonObject slot = schedule.get(i);
			long start = at(day, slot.get("start").getAsString());
			long end = i + 1 < schedule.size() ? at(day, schedule.get(i + 1).get("start").getAsString())
					: at(startOfDay(day + DAY + DAY / 2), schedule.get(0).get("start").getAsString());
			JsonObject programme = new JsonObject();
			String id = channel.get("id").getAsString() + "-" + i + "-" + date;
			programme.addProperty("scheduleId", id);
			programme.addProperty("programId", id);
			programme.addProperty("title", slot.get("title").getAsString());
			copy(slot, "description", programme, "description");
			copy(slot, "actors", programme, "castActors");
			copy(slot, "director", programme, "castDirector");
			programme.addProperty("duration", (end - start) / 1000);
			programme.addProperty("startDateTime", start);
			programme.addProperty("endDateTime", end);
			programme.addProperty("seriesId", "");
			programmes.add(programme);
		}
		return programmes;
	}

	private JsonObject programmeAt(JsonObject channel, long time) {
		for (long day : new long[] { startOfDay(startOfDay(time) - DAY / 2), startOfDay(time) }) {
			for (JsonObject programme : day(channel, day)) {
				if (programme.get("startDateTime").getAsLong() <= time && time < programme.get("endDateTime").getAsLong()) {
					return programme;
				}
			}
		}
		return null;
	}

	/** "channel-slot-yyyyMMdd", or "channel-slot" for today's. */
	private JsonObject programme(String id) {
		String[] part = id.split("-");
		JsonObject channel = part.length >= 2 ? channel(part[0]) : null;
		if (channel == null) {
			return null;
		}
		long day = startOfDay(System.currentTimeMillis());
		if (part.length == 3) {
			try {
				day = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(part[2]).getTime();
			} catch (java.text.ParseException e) {
				return null;
			}
		}
		for (JsonObject programme : day(channel, day)) {
			if (programme.get("scheduleId").getAsString().startsWith(part[0] + "-" + part[1] + "-")) {
				return programme;
			}
		}
		return null;
	}

	private JsonObject channelAt(JsonObject channel, long time) {
		JsonObject programme = programmeAt(channel, time);
		SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.US);
		JsonObject answer = new JsonObject();
		answer.addProperty("id", channel.get("id").getAsString());
		answer.add("orderId", channel.get("orderId"));
		answer.add("name", channel.get("name"));
		answer.add("logo", channel.get("logo"));
		answer.add("programId", programme.get("programId"));
		answer.add("programNow", programme.get("title"));
		answer.add("startTime", programme.get("startDateTime"));
		answer.add("duration", programme.get("duration"));
		answer.addProperty("durationText", hhmm.format(new Date(programme.get("startDateTime").getAsLong())) + " - "
				+ hhmm.format(new Date(programme.get("endDateTime").getAsLong())));
		answer.add("streamUrl", channel.get("streamUrl"));
		answer.addProperty("hasEpg", true);
		answer.addProperty("hasStream", true);
		answer.add("recordingAvailability", channel.get("recording"));
		return answer;
	}

	/** Programmes of the coming week whose title holds the word, PAGE a page from page 0. */
	private JsonObject search(String word, int page) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis();
		for (JsonObject channel : list(channels, "channels")) {
			for (int d = 0; d < 7; d++) {
				for (JsonObject programme : day(channel, startOfDay(startOfDay(now) + d * DAY + DAY / 2))) {
					if (programme.get("endDateTime").getAsLong() > now
							&& programme.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
						JsonObject hit = new JsonObject();
						hit.add("id", programme.get("scheduleId"));
						hit.addProperty("channelId", channel.get("id").getAsString());
						hit.add("channelLogo", channel.get("logo"));
						hit.add("title", programme.get("title"));
						hit.add("startDateTime", programme.get("startDateTime"));
						hit.add("duration", programme.get("duration"));
						found.add(hit);
					}
				}
			}
		}
		Collections.sort(found, (a, b) -> Long.compare(a.get("startDateTime").getAsLong(), b.get("startDateTime").getAsLong()));
		JsonArray data = new JsonArray();
		for (JsonObject hit : found.subList(Math.min(page * PAGE, found.size()), Math.min((page + 1) * PAGE, found.size()))) {
			data.add(hit);
		}
		JsonObject answer = envelope(data);
		JsonObject pagination = new JsonObject();
		pagination.addProperty("currentPage", page);
		pagination.addProperty("hasNextPage", (page + 1) * PAGE < found.size());
		answer.add("pagination", pagination);
		return answer;
	}

	/* ---- SOAP: soap:Envelope/soap:Body/<Method>Response/<Method>Result ---- */

	private void soap(HttpExchange exchange, String body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		Element call = firstElement(firstElement(envelope));
		Map<String, String> in = new LinkedHashMap<String, String>();
		in.put("method", call.getLocalName());
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				in.put(n.getLocalName(), n.getTextContent());
			}
		}
		soapCalls.add(in);
		String method = in.get("method");
		String result = soapResult(method, in);
		if (result == null) {
			send(exchange, 500, "text/xml; charset=utf-8", "unknown method " + method);
			return;
		}
		send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result + "</" + method
				+ "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	private String soapResult(String method, Map<String, String> in) {
		if (method.equals("AuthenticateMojTelekomMyTMobile")) {
			return login(in.get("username"), in.get("password"), in.get("usertype"));
		} else if (method.equals("CheckActivateProductByUserNew")) {
			return checkActivate(in);
		} else if (method.equals("ChannelsCategoryGetList")) {
			StringBuilder xml = new StringBuilder();
			for (JsonObject category : list(channels, "categories")) {
				xml.append("<MaxTvChannelCategory>").append(el("IDChannelCategory", category.get("id").getAsString()))
						.append(el("Description", category.get("name").getAsString())).append("</MaxTvChannelCategory>");
			}
			return xml.toString();
		} else if (method.equals("GetVODCategoryHierarchy")) {
			String parent = in.get("category").isEmpty() ? "0" : in.get("category");
			StringBuilder xml = new StringBuilder();
			for (JsonObject category : list(vod, "categories")) {
				if (category.get("parent").getAsString().equals(parent)) {
					List<String> names = new ArrayList<String>();
					for (JsonObject sub : list(vod, "categories")) {
						if (sub.get("parent").equals(category.get("id"))) {
							names.add(sub.get("title").getAsString());
						}
					}
					xml.append("<MaxTvCategory>").append(el("IDCategory", category.get("id").getAsString()))
							.append(el("TitleMK", category.get("title").getAsString()))
							.append(el("SubCategoryNames", String.join(", ", names)))
							.append(el("HasSubCategories", String.valueOf(!names.isEmpty()))).append("</MaxTvCategory>");
				}
			}
			return xml.toString();
		} else if (method.equals("GetVODByCategory")) {
			return videos(in.get("category"), null, in.get("page_number"));
		} else if (method.equals("SearchVODByKeyWord")) {
			return videos(null, in.get("keyword"), in.get("page"));
		} else if (method.equals("GetVODByID")) {
			for (JsonObject video : list(vod, "videos")) {
				if (video.get("id").getAsString().equals(in.get("idVideo"))) {
					return video(video, 1);
				}
			}
			return "";
		} else if (method.equals("Record")) {
			return el("Message", record(in));
		} else if (method.equals("WebTV_Statistics")) {
			sessions.put(in.get("sessionID") + "|" + in.get("userName"), in.get("iDChannel"));
			return "1";
		} else if (method.equals("WebTV_ViewPermission")) {
			JsonObject user = user(in.get("userName"), null);
			if (user == null || !sessions.containsKey(in.get("sessionID") + "|" + in.get("userName"))) {
				return "-3";
			}
			return holds(user, in.get("iDChannel")) ? "1" : "-2";
		} else if (method.equals("WebTV_LogOut")) {
			return sessions.remove(in.get("sessionID") + "|" + in.get("userName")) != null ? "1" : "0";
		} else if (method.equals("GetMSISDNFromHeaderEnricment")) {
			return users.get("msisdn").getAsString();
		}
		return null;
	}

	private JsonObject user(String username, String type) {
		for (JsonObject user : list(users, "users")) {
			if (user.get("username").getAsString().equals(username) && (type == null || user.get("type").getAsString().equals(type))) {
				return user;
			}
		}
		return null;
	}

	private static boolean holds(JsonObject user, String channelId) {
		for (JsonElement channel : user.getAsJsonArray("channels")) {
			if (channel.getAsString().equals(channelId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A T-Home user logs in by user name, a T-Mobile one by number; a T-Mobile number that the
	 * mobile network itself reports (header enrichment) needs no password.
	 */
	private String login(String username, String password, String type) {
		JsonObject user = user(username, type);
		String message = "OK";
		if (user == null) {
			message = "NEMA VO BAZA";
		} else if (!user.get("password").getAsString().equals(password)
				&& !("2".equals(type) && password.isEmpty() && username.equals(users.get("msisdn").getAsString()))) {
			message = "NEMA ne pogodi pass";
		}
		StringBuilder xml = new StringBuilder();
		if (message.equals("OK")) {
			for (String key : new String[] { "IPTVAccount", "LFNumber", "MobNumber", "Konto", "PlatformType" }) {
				xml.append(el(key, user.get(key).getAsString()));
			}
		}
		return xml.append("<LoginResponse>").append(el("Id_Response", message.equals("OK") ? "1" : "-3"))
				.append(el("Response_Message", message)).append("</LoginResponse>").toString();
	}

	private String checkActivate(Map<String, String> in) {
		JsonObject account = null;
		for (JsonObject user : list(users, "users")) {
			for (String key : new String[] { "LFNumber", "MobNumber", "Konto" }) {
				if (!in.get(key).isEmpty() && user.get(key).getAsString().equals(in.get(key))) {
					account = user;
				}
			}
		}
		JsonObject channel = channel(in.get("IDChannel"));
		if (account == null || channel == null) {
			return el("IDChannel", "0") + el("Message", NETWORK_MESSAGE);
		}
		String xml = el("IDChannel", channel.get("id").getAsString()) + el("ChannelName", channel.get("name").getAsString())
				+ el("ChannelURL", channel.get("streamUrl").getAsString()) + el("ChannelURL_RTMP", channel.get("rtmpUrl").getAsString());
		if (holds(account, in.get("IDChannel"))) {
			return xml + el("Message", "");
		}
		return xml + el("Message", channel.get("name").getAsString() + " is not in your package. Send an SMS to add it.")
				+ el("SMSPhone", "1462") + el("SMSPoraka", "MAX " + channel.get("id").getAsString());
	}

	private String record(Map<String, String> in) {
		JsonObject account = null;
		for (JsonObject user : list(users, "users")) {
			if (!in.get("TVaccount").isEmpty() && user.get("IPTVAccount").getAsString().equals(in.get("TVaccount"))) {
				account = user;
			}
		}
		JsonObject channel = channel(in.get("channelID"));
		if (account == null) {
			return "There is no IPTV account " + in.get("TVaccount") + ".";
		} else if (channel == null) {
			return "There is no channel " + in.get("channelID") + ".";
		} else if (!holds(account, in.get("channelID"))) {
			return channel.get("name").getAsString() + " is not in your package.";
		}
		JsonObject programme = programme(in.get("programID"));
		String what = programme != null ? programme.get("title").getAsString() + " on " : "";
		return "Recording " + what + channel.get("name").getAsString() + ", " + in.get("day") + "." + in.get("month") + "."
				+ in.get("year") + " " + in.get("hour") + ":" + String.format("%02d", Integer.parseInt(in.get("min"))) + ", "
				+ Integer.parseInt(in.get("durationSeconds")) / 60 + " min.";
	}

	/** The videos of a category, or those whose title holds the keyword, PAGE a page from page 1. */
	private String videos(String category, String keyword, String page) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject video : list(vod, "videos")) {
			if (category != null ? video.get("category").getAsString().equals(category)
					: video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
				found.add(video);
			}
		}
		int pages = (found.size() + PAGE - 1) / PAGE;
		int from = (Integer.parseInt(page) - 1) * PAGE;
		StringBuilder xml = new StringBuilder();
		for (JsonObject video : found.subList(Math.min(from, found.size()), Math.min(from + PAGE, found.size()))) {
			xml.append("<MaxTvVideo>").append(video(video, pages)).append("</MaxTvVideo>");
		}
		return xml.toString();
	}

	private static String video(JsonObject video, int pages) {
		StringBuilder xml = new StringBuilder(el("IDVideo", video.get("id").getAsString()));
		String[][] fields = { { "Title", "title" }, { "Descr", "descr" }, { "Actors", "actors" }, { "Writers", "writers" },
				{ "Director", "director" }, { "Zanr", "genre" }, { "Runtime", "runtime" }, { "AssetID", "assetId" },
				{ "LicenceEnd", "licenceEnd" }, { "Price", "price" } };
		for (String[] field : fields) {
			if (video.has(field[1])) {
				xml.append(el(field[0], video.get(field[1]).getAsString()));
			}
		}
		return xml.append(el("TotalNoPages", String.valueOf(pages))).toString();
	}

	private static String el(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty " + parent.getNodeName());
	}

	/* ---- images: one solid square each, its colour taken from its path ---- */

	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/* ---- helpers ---- */

	private static String path(String url) {
		return url.replaceFirst("^https?://[^/]+", "");
	}

	private static void copy(JsonObject from, String key, JsonObject to, String as) {
		if (from.has(key)) {
			to.add(as, from.get(key));
		}
	}

	private static List<JsonObject> list(JsonObject object, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : object.getAsJsonArray(key)) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	private static JsonObject read(File file) throws IOException {
		try (FileReader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, JsonObject.class);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
