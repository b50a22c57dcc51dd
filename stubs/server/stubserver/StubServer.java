/*
 * Stand-in for the app's backend, which can't be had here: one small HTTP server that answers every
 * call the app makes (the countries, main, radar, ads, notices, commands and catalogue services),
 * from in-memory data that it keeps and changes. Demo data is seeded at start; see README.
 * Run: StubServer [port]  (0 = a free port).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves an HTTP JSON API on the loopback address from in-memory collections, which seed fills
 * with a demo user, four vehicles with a day of position reports each, notices, ads, a catalogue
 * and one past command. Each request goes through handle, which reads the method, the lower-cased
 * path, the query and the body. Paths under /app/galeria/ get a generated one-colour PNG; every
 * other path goes to route, called while holding this server's lock so that handlers never run
 * concurrently over the shared maps and lists. route answers a few paths without login and
 * requires a live bearer token from login for the rest, which lasts TOKEN_SECONDS. Handlers report
 * failures by throwing Reply, which handle turns into that status and a JSON Message body, while
 * any other runtime exception becomes a 500.
 */
public final class StubServer {
    public static final String DEMO_USER = "demo";
    public static final String DEMO_PASSWORD = "demo1234";
    static final long TOKEN_SECONDS = 3600;

    final Gson gson = new Gson();
    final HttpServer http;
    final AtomicLong ids = new AtomicLong(1000);

    public static final class User {
        long id; String username, password, firstName, lastName, phone, email;
        List<Long> companies = new ArrayList<>();
        public final List<String> pushTokens = new ArrayList<>();
    }
    public static final class Session { User user; long expiresAt; }
    static final class Vehicle {
        long vehicleId, deviceId, companyId; String imei, description, plate; int type;
    }
    static final class Position { long id; long time; double lat, lon; int speed; String event; double odometer, battery; }
    static final class Command { long deviceId, companyId, time; int commandId; String user; }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    final Map<Long, String> companies = new LinkedHashMap<>();
    final List<Vehicle> vehicles = new ArrayList<>();
    final Map<String, List<Position>> positions = new HashMap<>();
    public final Map<Long, JsonObject> events = new LinkedHashMap<>();
    public final Map<Long, JsonObject> pois = new LinkedHashMap<>();
    public final List<JsonObject> radarAlerts = new ArrayList<>();
    final List<JsonObject> ads = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    public final List<Command> commands = new ArrayList<>();
    final JsonArray catalog = new JsonArray();
    public int installs;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        seed();
    }

    public StubServer start() { http.start(); return this; }
    public void stop() { http.stop(0); }
    public int port() { return http.getAddress().getPort(); }
    /** This server's "host:port", as the countries reply gives it. */
    public String hostPort() { return "127.0.0.1:" + port(); }
    public String url() { return "http://" + hostPort(); }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Stub server on " + server.url() + " (user " + DEMO_USER + " / " + DEMO_PASSWORD + ")");
    }

    // ---------------------------------------------------------------- dates

    static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }
    static String positionDate(long t) { return format("yyyy-MM-dd'T'HH:mm:ssZ", t); }
    static String deviceDate(long t) { return format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", t); }
    static String volleyDate(long t) { return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", t); }

    /** The app's range bound: local "yyyy-MM-ddTHH:mm:ss" then an offset "[-]H:MM", positive when unsigned. */
    static long parseBound(String value) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        long local = f.parse(value.substring(0, 19)).getTime();
        String offset = value.substring(19);
        if (offset.isEmpty()) return local;
        boolean negative = offset.startsWith("-");
        String[] hm = offset.replace("-", "").replace("+", "").split(":");
        long minutes = Long.parseLong(hm[0]) * 60 + (hm.length > 1 ? Long.parseLong(hm[1]) : 0);
        return local - (negative ? -minutes : minutes) * 60000;
    }

    // ---------------------------------------------------------------- demo data

    void seed() {
        companies.put(1L, "Yama Motors Demo");
        User user = new User();
        user.id = 7; user.username = DEMO_USER; user.password = DEMO_PASSWORD;
        user.firstName = "Demo"; user.lastName = "Usuario"; user.phone = "+57 300 000 0000"; user.email = "demo@mail.example";
        user.companies.add(1L);
        users.put(user.username, user);

        long now = System.currentTimeMillis();
        addVehicle(1, "Camioneta", "ABC123", 2, "359000000000001", 4.65, -74.05, now);
        addVehicle(1, "Moto reparto", "XYZ12A", 6, "359000000000002", 4.61, -74.08, now);
        addVehicle(1, "Carlos", "CARLOS", 4, "359000000000003", 4.70, -74.03, now);
        addVehicle(1, "Sedán", "DEF456", 2, "359000000000004", 4.63, -74.10, now);

        notice(1, 0, now - 3600_000L, "Bienvenido", "Gracias por instalar la aplicación.");
        notice(2, 0, now - 86400_000L, "Mantenimiento gratis", "Revisión de 1000 km sin costo en talleres autorizados.");
        notice(3, (int) user.id, now - 7200_000L, "Su moto está lista", "Puede retirarla en el taller.");

        ad(1, "Servicio técnico", "Talleres autorizados en todo el país", "service", 1, "https://dealer.example/servicio", 0);
        ad(2, "Promoción de temporada", "Descuento en cascos y accesorios", "promotion", 2, "https://store.example/promo", 0);

        catalogItem("Deportivas", 1, "YZF-R3", "<p>Deportiva de 321 cc.</p>", "r3-1.png", "r3-2.png");
        catalogItem("Deportivas", 2, "MT-03", "<p>Naked de 321 cc.</p>", "mt03.png");
        catalogItem("Urbanas", 3, "NMAX", "<p>Scooter de 155 cc.</p>", "nmax.png");

        Command c = new Command();
        c.deviceId = vehicles.get(0).deviceId; c.companyId = 1; c.commandId = 2; c.time = now - 86400_000L; c.user = DEMO_USER;
        commands.add(c);
    }

    void addVehicle(long company, String description, String plate, int type, String imei, double lat, double lon, long now) {
        Vehicle v = new Vehicle();
        v.vehicleId = ids.incrementAndGet(); v.deviceId = 500 + vehicles.size(); v.companyId = company;
        v.description = description; v.plate = plate; v.type = type; v.imei = imei;
        vehicles.add(v);
        List<Position> list = new ArrayList<>();
        // One report every 10 minutes over the last day, moving along a small loop.
        for (int i = 144; i >= 0; i--) {
            Position p = new Position();
            p.id = ids.incrementAndGet();
            p.time = now - i * 600_000L;
            double angle = i * Math.PI / 36;
            p.lat = lat + 0.01 * Math.sin(angle);
            p.lon = lon + 0.01 * Math.cos(angle);
            p.speed = type == 4 ? 4 : (int) (30 + 25 * Math.abs(Math.sin(angle)));
            p.event = i % 24 == 0 ? "Encendido" : "Normal";
            p.odometer = 150_000 + (144 - i) * 1_200;
            p.battery = type == 4 ? 100 - (144 - i) * 0.4 : 0;
            list.add(p);
        }
        positions.put(imei, list);
    }

    public void notice(int id, int userId, long time, String title, String description) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id); n.addProperty("user_id", userId); n.addProperty("status", 1);
        n.addProperty("fechaRegistro", volleyDate(time)); n.addProperty("titulo", title); n.addProperty("descripcion", description);
        notices.add(n);
    }

    void ad(long id, String title, String description, String type, int order, String url, int open) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id); a.addProperty("title", title); a.addProperty("description", description);
        a.addProperty("type", type); a.addProperty("order", order); a.addProperty("url", url); a.addProperty("open", open);
        a.addProperty("image", url() + "/app/galeria/ad" + id + ".png");
        ads.add(a);
    }

    void catalogItem(String category, int id, String name, String description, String... images) {
        JsonObject group = null;
        for (JsonElement e : catalog) if (e.getAsJsonObject().get("name").getAsString().equals(category)) group = e.getAsJsonObject();
        if (group == null) {
            group = new JsonObject(); group.addProperty("name", category); group.add("listado", new JsonArray());
            catalog.add(group);
        }
        JsonObject item = new JsonObject();
        item.addProperty("idItems", id); item.addProperty("nombreItems", name); item.addProperty("descripcionItems", description);
        for (int i = 0; i < 4; i++) item.addProperty("imagen" + (i + 1) + "Items", i < images.length ? images[i] : "");
        group.getAsJsonArray("listado").add(item);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Reply extends RuntimeException {
        final int status; final String body;
        Reply(int status, String body) { super(null, null, false, false); this.status = status; this.body = body; }
    }
    static Reply error(int status, String message) {
        JsonObject o = new JsonObject(); o.addProperty("Message", message);
        return new Reply(status, o.toString());
    }

    static final class Call {
        String method, path, body; Map<String, String> query = new HashMap<>(); HttpExchange exchange;
        String q(String key) {
            for (Map.Entry<String, String> e : query.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
            return null;
        }
        JsonObject json() { return new Gson().fromJson(body, JsonObject.class); }
        Map<String, String> form() { return parseQuery(body); }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call();
            call.exchange = exchange;
            call.method = exchange.getRequestMethod();
            call.path = exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            call.query = parseQuery(exchange.getRequestURI().getRawQuery());
            call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (call.path.startsWith("/app/galeria/")) {
                type = "image/png";
                out = placeholderPng(call.path);
            } else {
                Object result;
                synchronized (this) { result = route(call); }
                out = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            status = r.status;
            out = r.body.getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = error(500, String.valueOf(e)).body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
    }

    /** The user whose live token ends the Authorization header; 401 otherwise. */
    User auth(Call call) {
        String header = call.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || header.isBlank()) throw error(401, "Authorization has been denied for this request.");
        String[] words = header.trim().split("\\s+");
        Session session = sessions.get(words[words.length - 1]);
        if (session == null || session.expiresAt < System.currentTimeMillis()) throw error(401, "Authorization has been denied for this request.");
        return session.user;
    }

    Object route(Call c) {
        String p = c.path;
        String vs = "/visualsatwebapi/";
        switch (c.method + " " + p) {
            case "GET /api/avl-optime/country-co": return countries();
            case "POST /visualsatwebapi/token": return login(c.form());
            case "GET /api/message.php": return adsFor(c.q("country"));
            case "GET /api/avl-optime/app-publicidad": return noticesFor(c.q("User_Id"));
            case "POST /api/avl-optime/appcounter": installs++; return success("Sucess");
            case "GET /api/avl-optime/app-historialdevice": return commandHistory(c.q("User_Id"), c.q("vehicleId"));
            case "GET /app/api.php": return catalog();
        }
        User user = auth(c);
        switch (c.method + " " + p) {
            case "POST /visualsatwebapi/api/login/updatepassword": return changePassword(user, c.form());
            case "GET /visualsatwebapi/api/user/usermin": return profile(user);
            case "POST /visualsatwebapi/api/user/savetoken": return saveToken(user, c.json());
            case "GET /api/mobile/avl-optime/mydevices": return devices(user);
            case "GET /visualsatwebapi/api/position/lastmin": return lastPositions(user, c.q("deviceId"));
            case "GET /visualsatwebapi/api/position/allmin": return positionsInRange(user, c.q("deviceId"), c.q("beginDate"), c.q("endDate"));
            case "POST /visualsatwebapi/api/vehicle/uservehicleassociated": return registerDevice(user, c.json());
            case "GET /visualsatwebapi/api/event/byuser": return ofCompany(events, user, Long.parseLong(c.q("companyId")));
            case "POST /visualsatwebapi/api/event": return saveEvent(user, c.json());
            case "GET /visualsatwebapi/api/event/types": return eventTypes();
            case "GET /visualsatwebapi/api/event/conditions": return eventConditions(c.q("eventTypeCode"));
            case "GET /visualsatwebapi/api/maintenance/types": return maintenanceTypes();
            case "GET /visualsatwebapi/api/geofence/pois": return ofCompany(pois, user, Long.parseLong(c.q("companyId")));
            case "POST /visualsatwebapi/api/geofence": return savePoi(user, c.json());
            case "POST /api/alertradar": return radarAlert(user, c.json());
            case "GET /api/avl-optime/app-estadodevice": return commandState(user, Long.parseLong(c.q("DeviceId")));
            case "POST /api/command/refrespennding": return sendCommand(user, c.json());
        }
        if (c.method.equals("DELETE") && p.startsWith(vs + "api/geofence/")) return deletePoi(user, Long.parseLong(p.substring((vs + "api/geofence/").length())));
        throw error(404, "No route for " + c.method + " " + p);
    }

    // ---------------------------------------------------------------- handlers

    JsonObject countries() {
        JsonArray list = new JsonArray();
        String[][] all = {{"1", "COLOMBIA"}, {"2", "VENEZUELA"}};
        for (String[] country : all) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Long.parseLong(country[0])); o.addProperty("Description", country[1]);
            o.addProperty("Api", hostPort()); o.addProperty("IP", hostPort());
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true); reply.addProperty("message", ""); reply.addProperty("cant", list.size());
        reply.add("country", list);
        return reply;
    }

    JsonObject login(Map<String, String> form) {
        User user = users.get(form.get("username"));
        if (!"password".equals(form.get("grant_type"))) throw error(400, "unsupported_grant_type");
        if (user == null || !user.password.equals(form.get("password"))) throw error(400, "El usuario o la contraseña son incorrectos.");
        Session session = new Session();
        session.user = user;
        session.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, session);
        JsonArray companyList = new JsonArray();
        for (long id : user.companies) {
            JsonObject o = new JsonObject(); o.addProperty("Id", id); o.addProperty("Name", companies.get(id));
            companyList.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token); reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS); reply.addProperty("id", String.valueOf(user.id));
        reply.addProperty("userId", user.username); reply.addProperty("FirstName", user.firstName);
        reply.addProperty("LastName", user.lastName); reply.addProperty("Companies", companyList.toString());
        return reply;
    }

    JsonObject profile(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("FirstName", user.firstName); o.addProperty("LastName", user.lastName);
        o.addProperty("Phone", user.phone); o.addProperty("Email", user.email);
        return o;
    }

    boolean saveToken(User user, JsonObject body) {
        if (!body.has("Token") || body.get("Token").getAsString().isEmpty()) throw error(400, "Token vacío");
        if (!user.pushTokens.contains(body.get("Token").getAsString())) user.pushTokens.add(body.get("Token").getAsString());
        return true;
    }

    boolean changePassword(User user, Map<String, String> form) {
        if (!user.password.equals(form.get("Password"))) return false;
        String next = form.get("NewPassword");
        if (next == null || next.length() < 4 || !next.equals(form.get("ConfirmNewPassword"))) throw error(400, "La nueva contraseña no es válida.");
        user.password = next;
        return true;
    }

    List<Vehicle> vehiclesOf(User user) {
        List<Vehicle> list = new ArrayList<>();
        for (Vehicle v : vehicles) if (user.companies.contains(v.companyId)) list.add(v);
        return list;
    }

    Vehicle vehicleByImei(User user, String imei) {
        for (Vehicle v : vehiclesOf(user)) if (v.imei.equals(imei)) return v;
        throw error(404, "Dispositivo desconocido");
    }

    JsonArray devices(User user) {
        JsonArray list = new JsonArray();
        for (Vehicle v : vehiclesOf(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("VehicleId", v.vehicleId); o.addProperty("VehicleDescription", v.description);
            o.addProperty("Subfleet", v.companyId); o.addProperty("SubfleetDescription", companies.get(v.companyId));
            o.addProperty("Device", v.imei); o.addProperty("DeviceId", String.valueOf(v.deviceId));
            o.addProperty("VehicleType", v.type); o.addProperty("Plate", v.plate);
            List<Position> ps = positions.get(v.imei);
            if (ps != null && !ps.isEmpty()) {
                Position last = ps.get(ps.size() - 1);
                o.addProperty("Latitude", last.lat); o.addProperty("Longitude", last.lon);
                o.addProperty("LocalizedDate", deviceDate(last.time)); o.addProperty("Speed", last.speed);
                o.addProperty("Odometer", last.odometer); o.addProperty("OpenDoor", last.battery);
                o.addProperty("EventTypeDescription", last.event); o.addProperty("Code", last.event);
                o.addProperty("EventColor", "Normal".equals(last.event) ? "1565C0" : "E53935");
            } else {
                o.addProperty("Latitude", 0.0); o.addProperty("Longitude", 0.0);
                o.addProperty("Speed", 0); o.addProperty("Odometer", 0.0); o.addProperty("OpenDoor", 0.0);
                o.addProperty("EventTypeDescription", "");
            }
            o.addProperty("Hourmeter", 0.0);
            list.add(o);
        }
        return list;
    }

    JsonObject positionJson(Position p) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", p.id); o.addProperty("LocalizedDate", positionDate(p.time));
        o.addProperty("Latitude", p.lat); o.addProperty("Longitude", p.lon);
        o.addProperty("Speed", p.speed); o.addProperty("Event", p.event);
        return o;
    }

    JsonArray lastPositions(User user, String imei) {
        List<Position> ps = positions.getOrDefault(vehicleByImei(user, imei).imei, new ArrayList<>());
        JsonArray list = new JsonArray();
        for (Position p : ps.subList(Math.max(0, ps.size() - 20), ps.size())) list.add(positionJson(p));
        return list;
    }

    JsonArray positionsInRange(User user, String imei, String begin, String end) {
        long from, to;
        try {
            from = parseBound(begin);
            to = parseBound(end);
        } catch (ParseException | RuntimeException e) {
            throw error(400, "Rango de fechas inválido");
        }
        JsonArray list = new JsonArray();
        for (Position p : positions.getOrDefault(vehicleByImei(user, imei).imei, new ArrayList<>())) {
            if (p.time >= from && p.time <= to + 999) list.add(positionJson(p));
        }
        return list;
    }

    JsonObject registerDevice(User user, JsonObject body) {
        long company = body.get("companyId").getAsLong();
        String serial = body.get("Device_Id").getAsString().trim();
        if (!user.companies.contains(company)) throw error(403, "Empresa no autorizada");
        if (serial.isEmpty()) throw error(400, "Serial vacío");
        for (Vehicle v : vehicles) if (v.imei.equals(serial)) throw error(409, "El dispositivo ya está registrado");
        Vehicle v = new Vehicle();
        v.vehicleId = ids.incrementAndGet(); v.deviceId = 500 + vehicles.size(); v.companyId = company;
        v.imei = serial; v.plate = serial; v.type = 2;
        v.description = body.has("VehicleDescription") ? body.get("VehicleDescription").getAsString() : serial;
        vehicles.add(v);
        return body;
    }

    JsonArray eventTypes() {
        JsonArray list = new JsonArray();
        String[][] all = {{"1", "LOWBATTERY", "Batería baja"}, {"2", "ON", "Encendido"}, {"3", "SPEED", "Exceso de velocidad"},
                {"4", "MAINTENANCE", "Mantenimiento"}, {"5", "POI", "Punto de interés"}};
        for (String[] t : all) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Long.parseLong(t[0])); o.addProperty("Code", t[1]); o.addProperty("Description", t[2]);
            list.add(o);
        }
        return list;
    }

    /** Whether the POI conditions include "Both" (a server may list only entering and leaving). */
    public boolean poiBothCondition = true;

    JsonArray eventConditions(String typeCode) {
        JsonArray list = new JsonArray();
        Object[][] all = {{11L, 1, "LOWBATTERY", "LessThan", "Menor que"}, {12L, 3, "SPEED", "GreaterThan", "Mayor que"},
                {13L, 5, "POI", "Entering", "Entrando"}, {14L, 5, "POI", "Leaving", "Saliendo"}, {15L, 5, "POI", "Both", "Entrando y saliendo"}};
        for (Object[] c : all) {
            if (!((String) c[2]).equalsIgnoreCase(typeCode)) continue;
            if (!poiBothCondition && "Both".equals(c[3])) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", (Long) c[0]); o.addProperty("EventTypeId", (Integer) c[1]); o.addProperty("Code", (String) c[3]);
            o.addProperty("Subgroup", (String) c[2]); o.addProperty("TranslateGroupId", 1); o.addProperty("Description", (String) c[4]);
            list.add(o);
        }
        return list;
    }

    JsonArray maintenanceTypes() {
        JsonArray list = new JsonArray();
        String[][] all = {{"21", "Otro"}, {"22", "Soat"}, {"23", "Cambio de aceite"}};
        for (String[] t : all) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Long.parseLong(t[0])); o.addProperty("Description", t[1]); o.addProperty("TranslateGroup", 1);
            list.add(o);
        }
        return list;
    }

    /** The stored objects (events or POIs) of one of the user's companies. */
    static JsonArray ofCompany(Map<Long, JsonObject> stored, User user, long company) {
        if (!user.companies.contains(company)) throw error(403, "Empresa no autorizada");
        JsonArray list = new JsonArray();
        for (JsonObject o : stored.values()) if (o.get("CompanyId").getAsLong() == company) list.add(o);
        return list;
    }

    static boolean missing(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    /** Create or update by Id; the posted alarm list replaces the stored one. */
    JsonObject saveEvent(User user, JsonObject event) {
        long company = event.has("CompanyId") ? event.get("CompanyId").getAsLong() : user.companies.get(0);
        if (!user.companies.contains(company)) throw error(403, "Empresa no autorizada");
        long id = missing(event, "Id") ? 0 : event.get("Id").getAsLong();
        if (id == 0 || !events.containsKey(id)) id = ids.incrementAndGet();
        event.addProperty("Id", id);
        event.addProperty("CompanyId", company);
        JsonArray alarms = event.has("EventAlarms") && event.get("EventAlarms").isJsonArray() ? event.getAsJsonArray("EventAlarms") : new JsonArray();
        for (JsonElement a : alarms) {
            JsonObject alarm = a.getAsJsonObject();
            if (missing(alarm, "Id")) alarm.addProperty("Id", ids.incrementAndGet());
            if (!alarm.has("ContactMails")) alarm.add("ContactMails", new JsonArray());
        }
        event.add("EventAlarms", alarms);
        if (event.has("Extended") && event.get("Extended").isJsonObject()) {
            JsonObject ext = event.getAsJsonObject("Extended");
            if (missing(ext, "Id")) ext.addProperty("Id", ids.incrementAndGet());
            if (missing(ext, "Speed")) ext.addProperty("Speed", 0);
            if (missing(ext, "Battery")) ext.addProperty("Battery", 0f);
            if (missing(ext, "MaintenanceTypeId")) ext.addProperty("MaintenanceTypeId", 0);
        }
        events.put(id, event);
        return event;
    }

    JsonObject savePoi(User user, JsonObject poi) {
        long company = poi.get("CompanyId").getAsLong();
        if (!user.companies.contains(company)) throw error(403, "Empresa no autorizada");
        long id = poi.has("Id") ? poi.get("Id").getAsLong() : 0;
        if (id == 0 || !pois.containsKey(id)) id = ids.incrementAndGet();
        poi.addProperty("Id", id);
        pois.put(id, poi);
        return poi;
    }

    JsonObject deletePoi(User user, long id) {
        JsonObject poi = pois.get(id);
        if (poi == null || !user.companies.contains(poi.get("CompanyId").getAsLong())) throw error(404, "Punto de interés desconocido");
        pois.remove(id);
        // Events that watch this POI go with it.
        events.values().removeIf(e -> e.has("Extended") && e.get("Extended").isJsonObject()
                && !missing(e.getAsJsonObject("Extended"), "GeoFenceId") && e.getAsJsonObject("Extended").get("GeoFenceId").getAsLong() == id);
        return poi;
    }

    JsonObject radarAlert(User user, JsonObject body) {
        if (!user.username.equals(body.get("UserId").getAsString())) throw error(403, "Usuario no autorizado");
        radarAlerts.add(body);
        JsonObject reply = success("Success");
        reply.addProperty("Message", body.getAsJsonArray("Notifications").size() + " alertas recibidas");
        return reply;
    }

    static JsonObject success(String key) {
        JsonObject o = new JsonObject(); o.addProperty(key, 1); return o;
    }

    JsonArray adsFor(String country) {
        JsonArray list = new JsonArray();
        for (JsonObject a : ads) list.add(a);
        return list;
    }

    JsonObject noticesFor(String userId) {
        JsonArray data = new JsonArray();
        for (JsonObject n : notices) {
            int owner = n.get("user_id").getAsInt();
            if (owner == 0 || String.valueOf(owner).equals(userId)) data.add(n);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Sucess", 1);
        reply.add("Data", data);
        return reply;
    }

    Vehicle vehicleByDeviceId(long deviceId) {
        for (Vehicle v : vehicles) if (v.deviceId == deviceId) return v;
        return null;
    }

    JsonObject commandState(User user, long deviceId) {
        JsonArray data = new JsonArray();
        for (Command c : commands) {
            if (c.deviceId != deviceId || !user.companies.contains(c.companyId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("DeviceCommand_Id", c.commandId); o.addProperty("DeviceId", c.deviceId); o.addProperty("Company_Id", c.companyId);
            data.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Sucess", data.size() > 0 ? 1 : 0);
        reply.add("Data", data);
        return reply;
    }

    JsonObject sendCommand(User user, JsonObject body) {
        long company = body.get("Company_Id").getAsLong();
        JsonArray commandIds = body.getAsJsonArray("DeviceCommand_Id"), deviceIds = body.getAsJsonArray("DeviceId");
        JsonObject reply = new JsonObject();
        Vehicle vehicle = deviceIds.size() == 1 ? vehicleByDeviceId(deviceIds.get(0).getAsLong()) : null;
        int command = commandIds.size() == 1 ? commandIds.get(0).getAsInt() : 0;
        if (vehicle == null || vehicle.companyId != company || !user.companies.contains(company) || (command != 1 && command != 2)) {
            reply.addProperty("Success", 0);
            reply.addProperty("Response", "Comando rechazado");
            return reply;
        }
        Command c = new Command();
        c.deviceId = vehicle.deviceId; c.companyId = company; c.commandId = command; c.time = System.currentTimeMillis(); c.user = user.username;
        commands.add(c);
        reply.addProperty("Success", 1);
        reply.addProperty("Response", "Comando enviado");
        return reply;
    }

    JsonObject commandHistory(String userId, String vehicleId) {
        User user = null;
        for (User u : users.values()) if (String.valueOf(u.id).equals(userId)) user = u;
        JsonArray data = new JsonArray();
        if (user != null) {
            for (int i = commands.size() - 1; i >= 0; i--) {
                Command c = commands.get(i);
                Vehicle v = vehicleByDeviceId(c.deviceId);
                if (v == null || !user.companies.contains(v.companyId)) continue;
                if (vehicleId != null && !vehicleId.isEmpty() && !vehicleId.equals(String.valueOf(v.vehicleId))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Plate", v.plate);
                o.addProperty("Description", (c.commandId == 1 ? "Apagado" : "Encendido") + " - " + v.description);
                o.addProperty("Date", volleyDate(c.time)); o.addProperty("Code", String.valueOf(c.commandId));
                data.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Sucess", data.size() > 0 ? 1 : 0);
        reply.add("Data", data);
        return reply;
    }

    JsonObject catalog() {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", catalog.size() == 0);
        reply.addProperty("message", catalog.size() == 0 ? "No Data." : "");
        reply.add("categorias", catalog);
        return reply;
    }

    /** A 32x32 image of one colour, taken from the file name, so each picture differs. */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        int size = 32;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
