/*
 * Stand-in for the app's backend (the game's server under /admin/api/v1/, which no machine here
 * can reach). It keeps users, bids, funds and withdrawals in memory and computes each reply from
 * what it was sent and what it stored. It does not check the Authorization header. OTPs and new
 * passwords are printed on the console, as the SMS would carry them.
 *
 *   java stubs/backend/Backend.java [port] [live version]     (defaults: 8080, 1.0)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

@SuppressWarnings("unchecked")
public class Backend {
    static final String BASE = "/admin/api/v1/";
    static final Random random = new Random();
    static final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    static final List<Map<String, Object>> bids = new ArrayList<>();
    static final List<Map<String, Object>> funds = new ArrayList<>();
    static final List<Map<String, Object>> withdrawals = new ArrayList<>();
    static final List<Map<String, Object>> transactions = new ArrayList<>();
    static final List<Map<String, Object>> markets = List.of(
            map("id", "1", "name", "SUNRISE", "open_at", "10:00 AM", "close_at", "11:00 AM", "result", "128-1", "marketstatus", "Bid is Closed For Today"),
            map("id", "2", "name", "MIDDAY", "open_at", "01:00 PM", "close_at", "03:00 PM", "result", "***-**-***", "marketstatus", "Bid is Running"),
            map("id", "3", "name", "NIGHT", "open_at", "09:00 PM", "close_at", "11:00 PM", "result", "***-**-***", "marketstatus", "Bid is Running"));
    static final String[] gameTypes = {"Single", "Jodi", "Single Patti", "Double Patti", "Triple Patti",
            "Half Sangam", "Full Sangam", "SP DP TP", "Red Bracket", "Family Jodi"};
    static final String[][] rates = {{"Single", "10-95"}, {"Jodi", "10-950"}, {"Single Patti", "10-1400"},
            {"Double Patti", "10-2800"}, {"Triple Patti", "10-7000"}, {"Half Sangam", "10-10000"}, {"Full Sangam", "10-100000"}};
    static final String adminMobile = "9000000001";
    static final String adminUpi = "admin@upi";
    static String liveVersion = "1.0";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        liveVersion = args.length > 1 ? args[1] : liveVersion;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, Backend::handle);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + BASE + ", live version " + liveVersion);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String endpoint = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, Object> in = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isBlank()) {
            in.putAll((Map<String, Object>) new Json(body).value());
        } else {
            form(body, in);
        }
        form(exchange.getRequestURI().getRawQuery(), in);
        Map<String, Object> out;
        try {
            out = answer(endpoint, in);
        } catch (RuntimeException e) {
            out = fail("Bad request: " + e.getMessage());
        }
        byte[] reply = json(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(out == null ? 404 : 200, reply.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(reply);
        }
    }

    static Map<String, Object> answer(String endpoint, Map<String, Object> in) {
        Map<String, Object> user = users.get(str(in.get("user_id")));
        switch (endpoint) {
            case "register": {
                for (Map<String, Object> each : users.values()) {
                    if (each.get("username").equals(in.get("username"))) {
                        return fail("Username already taken");
                    }
                }
                String id = String.valueOf(users.size() + 1);
                user = map("user_id", id, "name", in.get("name"), "mobile", in.get("mobile"), "username", in.get("username"),
                        "password", in.get("password"), "otp", otp(), "wallet", 0L, "authorization", "");
                users.put(id, user);
                System.out.println("OTP for " + user.get("mobile") + ": " + user.get("otp"));
                return ok("Registered", map("user_id", id, "name", user.get("name"), "mobile", user.get("mobile"),
                        "username", user.get("username"), "password", user.get("password"), "otp", user.get("otp")));
            }
            case "Otp":
                if (user == null || !user.get("otp").equals(str(in.get("otp")))) {
                    return fail("OTP does not match");
                }
                return ok("Mobile number verified", null);
            case "resent-otp": {
                if (user == null) {
                    return fail("Unknown user");
                }
                user.put("otp", otp());
                System.out.println("OTP for " + in.get("number") + ": " + user.get("otp"));
                Map<String, Object> out = ok("OTP sent", null);
                out.put("otp", Integer.parseInt((String) user.get("otp")));
                return out;
            }
            case "ForgetPassword":
                for (Map<String, Object> each : users.values()) {
                    if (each.get("mobile").equals(in.get("phonenumber"))) {
                        each.put("password", String.valueOf(100000 + random.nextInt(900000)));
                        System.out.println("New password for " + each.get("mobile") + ": " + each.get("password"));
                        return ok("New password sent", map("mobile", each.get("mobile"), "password", each.get("password")));
                    }
                }
                return fail("Mobile number not registered");
            case "login":
                for (Map<String, Object> each : users.values()) {
                    if (each.get("username").equals(in.get("username")) && each.get("password").equals(in.get("password"))) {
                        each.put("authorization", UUID.randomUUID().toString());
                        Map<String, Object> out = ok("Logged in", map("user_id", each.get("user_id"), "password", each.get("password"),
                                "mobile", each.get("mobile"), "username", each.get("username")));
                        out.put("authorization", each.get("authorization"));
                        out.put("amount", List.of(map("amount", str(each.get("wallet")))));
                        return out;
                    }
                }
                return fail("Invalid username or password");
            case "markets":
                return ok("Markets", markets);
            case "game-types": {
                List<Object> types = new ArrayList<>();
                for (int i = 0; i < gameTypes.length; i++) {
                    types.add(map("id", String.valueOf(i + 1), "name", gameTypes[i], "status", "1"));
                }
                return ok("Game types", types);
            }
            case "status-manage":
                return liveVersion.equals(in.get("version")) ? ok("Live", null) : fail("Version " + in.get("version") + " is not live");
            case "GetMobileNumber":
                return ok("Admin", List.of(map("mobile", adminMobile)));
            case "get-upi":
                return ok("UPI", List.of(map("upi", adminUpi)));
            case "Gamerates": {
                List<Object> list = new ArrayList<>();
                for (String[] rate : rates) {
                    list.add(map("gamename", rate[0], "price", rate[1]));
                }
                return ok("Game rates", list);
            }
            case "HowToPlayLink":
                return ok("How to play", List.of(map("link", "http://127.0.0.1/how-to-play",
                        "text", "Choose an open market, then a game, enter your number and points, and submit before the market closes.")));
            case "NotificationHistory": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> market : markets) {
                    list.add(map("message", market.get("name") + " opens at " + market.get("open_at") + ", result " + market.get("result"), "create_date", now()));
                }
                return ok("Notifications", list);
            }
            case "getUpdatedWalletAmount":
                return user == null ? fail("Unknown user") : balance(user, "Wallet");
            case "AddBidRecord": {
                if (user == null) {
                    return fail("Unknown user");
                }
                List<Object> placed = (List<Object>) in.get("bids");
                long total = 0;
                for (Object bid : placed) {
                    total += Long.parseLong(str(((Map<String, Object>) bid).get("points")));
                }
                if (total > (long) user.get("wallet")) {
                    return fail("Insufficient balance");
                }
                String marketName = "";
                for (Map<String, Object> market : markets) {
                    marketName = market.get("id").equals(str(in.get("id"))) ? (String) market.get("name") : marketName;
                }
                for (Object each : placed) {
                    Map<String, Object> bid = (Map<String, Object>) each;
                    bids.add(map("user_id", user.get("user_id"), "market_type", bid.get("selecttype"), "game_type", in.get("gametype"),
                            "bid", bid.get("panna"), "point", str(bid.get("points")), "create_date", bid.get("selectdate"), "market_name", marketName));
                }
                user.put("wallet", (long) user.get("wallet") - total);
                return balance(user, placed.size() + " bid(s) placed");
            }
            case "BidHistory": {
                List<Object> list = of(bids, in);
                return list.isEmpty() ? fail("No bids") : ok("Bid history", list);
            }
            case "AddWallet": {
                if (user == null) {
                    return fail("Unknown user");
                }
                long amount = Long.parseLong(str(in.get("amount")));
                user.put("wallet", (long) user.get("wallet") + amount);
                funds.add(entry(user, amount, "approved"));
                transactions.add(map("user_id", user.get("user_id"), "id", String.valueOf(transactions.size() + 1),
                        "transaction_id", in.get("transaction_id"), "amount", String.valueOf(amount), "payment_mode", "Google Pay",
                        "datetime", now(), "transaction_status", "SUCCESS"));
                return balance(user, "Funds added");
            }
            case "AddWithdrawl": {
                if (user == null) {
                    return fail("Unknown user");
                }
                long amount = Long.parseLong(str(in.get("amount")));
                if (amount > (long) user.get("wallet")) {
                    return fail("Insufficient balance");
                }
                user.put("wallet", (long) user.get("wallet") - amount);
                withdrawals.add(entry(user, amount, "pending"));
                return balance(user, "Withdraw request saved");
            }
            case "FundHistory":
                return ok("Fund history", of(funds, in));
            case "WithdrawlReport":
                return ok("Withdraw history", of(withdrawals, in));
            case "online-transaction": {
                Map<String, Object> out = ok("Transactions", null);
                out.put("get_data", of(transactions, in));
                return out;
            }
            default:
                return null;
        }
    }

    static Map<String, Object> balance(Map<String, Object> user, String message) {
        return ok(message, List.of(map("amount", str(user.get("wallet")))));
    }

    static Map<String, Object> entry(Map<String, Object> user, long amount, String status) {
        return map("username", user.get("username"), "amount", String.valueOf(amount), "user_id", user.get("user_id"),
                "status", status, "create_date", now());
    }

    /** The rows of list that belong to the request's user_id. */
    static List<Object> of(List<Map<String, Object>> list, Map<String, Object> in) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : list) {
            if (row.get("user_id").equals(str(in.get("user_id")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static Map<String, Object> ok(String message, Object data) {
        return data == null ? map("status", true, "message", message) : map("status", true, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return map("status", false, "message", message);
    }

    static String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String str(Object value) {
        return value == null ? "" : value instanceof Double && (Double) value % 1 == 0 ? String.valueOf(((Double) value).longValue()) : value.toString();
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static void form(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder out = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return out.append('"').toString();
        }
        return String.valueOf(value);
    }

    /** Reads the JSON that the app sends: objects, arrays, strings, numbers, true, false and null. */
    static class Json {
        final String text;
        int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (next() != '}') {
                    String key = (String) value();
                    expect(':');
                    map.put(key, value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (next() != ']') {
                    list.add(value());
                    if (next() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder out = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char d = text.charAt(at);
                    if (d == '\\') {
                        d = text.charAt(++at);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else {
                            d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
                        }
                    }
                    out.append(d);
                }
                at++;
                return out.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null : (Object) Double.valueOf(word);
        }

        char next() {
            skip();
            return text.charAt(at);
        }

        void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + at);
            }
            at++;
        }

        void skip() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }
    }
}
