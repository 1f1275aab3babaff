/*
 * Stand-in of the two servers the school app talks to, for runs and tests here: the app-code server
 * (GET /?AppCode=CODE answers with the school's ERP address) and that school's ERP server (/MobAPI/...,
 * /Topper/...). Neither real server can be had here, so one JDK HTTP server on 127.0.0.1 plays both, and
 * the ERP address it hands out is its own url().
 *
 * It keeps one school in school.json and small plain files in files/ beside it (the folder is the system
 * property stub.data, default stubs/school), and computes every reply from that data and the request:
 * GetToken checks the credentials and maps a new GUID to the student (bad ones get the Token "invalid");
 * calls that the app makes with an Authorization header need that GUID (else HTTP 401); month and year select
 * attendance (the month lists in the data are those of the current year, keyed by month number "1" to "12";
 * other years have none), Sundays and holiday days are computed; dues are summed from fee heads and receipts;
 * album, photo, session, receipt, student and document ids select what is sent (unknown ones: HTTP 404); files
 * carry Content-Disposition with their name. Unknown paths: HTTP 404.
 */
package school.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SchoolServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd-MM");
    private static final String[] PROFILE = {"StudentId", "BatchName", "EnrollmentNo", "Salutation", "FirstName",
            "MiddleName", "LastName", "FullName", "Address", "City", "District", "State", "PIN", "FullAddress",
            "Nationality", "Religion", "Caste", "DOB", "Gender", "FatherName", "FatherMobileNo", "MotherName",
            "LoginId", "Icons"};
    /** The calls that the app makes with its token (ApiService methods with an auth parameter, and MarkSheetView). */
    private static final Set<String> WITH_TOKEN = Set.of("/MobAPI/mProfile/GetStudent", "/MobAPI/mAttendance/GetAttendance",
            "/MobAPI/mHoliday/GetHoliday", "/MobAPI/mHomeWork/GetHomework", "/MobAPI/mGallery/GetAlbumList",
            "/MobAPI/mFee/GetReceiptList", "/MobAPI/mFee/TotalDue2", "/MobAPI/mAcademicSession/GetSessionIdList",
            "/MobAPI/mResult/GetAssessmentList", "/MobAPI/mResult/MarkSheetView", "/MobAPI/mMessage/GetAllMessages",
            "/MobAPI/mVideo/GetVideos", "/MobAPI/mSyllabusModelPaper/GetDocs");
    private static final String ALBUM_PHOTOS = "/MobAPI/mGallery/GetAlbumPhotoList/";

    private final JsonObject school;
    private final Path files;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer server;

    private SchoolServer(int port) throws IOException {
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/school"));
        school = JsonParser.parseString(Files.readString(dir.resolve("school.json"))).getAsJsonObject();
        files = dir.resolve("files");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
    public static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base url of both servers, e.g. "http://127.0.0.1:8080" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        SchoolServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        JsonObject student = stub.list("Students").get(0).getAsJsonObject();
        System.out.println("url: " + stub.url());
        System.out.println("school code: " + text(stub.school, "Code"));
        System.out.println("login: " + text(student, "Login") + "  password: " + text(student, "Password"));
    }

    /** A reply that ends the request early with an HTTP status. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String fileName;

        Reply(int status, String type, byte[] body, String fileName) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.fileName = fileName;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Fail f) {
            reply = new Reply(f.status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8), null);
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8), null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.fileName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName + "\"");
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (!ex.getRequestMethod().equals(path.equals("/MobAPI/Token/GetToken") ? "POST" : "GET")) {
            throw new Fail(405, "method not allowed");
        }
        JsonObject me = WITH_TOKEN.contains(path) || path.startsWith(ALBUM_PHOTOS) ? me(ex) : null;
        switch (path) {
            case "/": return appCode(q.get("AppCode"));
            case "/MobAPI/Token/GetToken": return token(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            case "/MobAPI/mProfile/GetStudent": return json(profile(me));
            case "/MobAPI/mAttendance/GetAttendance": return json(attendance(me, q));
            case "/MobAPI/mHoliday/GetHoliday": return json(holidays());
            case "/MobAPI/mHomeWork/GetHomework": return json(pick(list("Homework"), "Id", "Title", "Date", "Content", "Type"));
            case "/MobAPI/mDocument/GetTimeTable": return file(find(list("Students"), "StudentId", q.get("sid")), "TimeTable");
            case "/MobAPI/mDocument/GetExamSchedule": return file(find(list("Students"), "StudentId", q.get("sid")), "ExamSchedule");
            case "/MobAPI/mGallery/GetAlbumList": return json(albums());
            case "/MobAPI/mFee/GetReceiptList": return json(receipts(me));
            case "/MobAPI/mFee/GetReceiptView": return html(receiptPage(q.get("id")));
            case "/MobAPI/mFee/TotalDue2": return json(dues(me));
            case "/MobAPI/mAcademicSession/GetSessionIdList": return json(pick(list("Sessions"), "Id"));
            case "/MobAPI/mResult/GetAssessmentList": return json(assessments(me));
            case "/MobAPI/mResult/MarkSheetView": return html(markSheet(me, q.get("sesid")));
            case "/MobAPI/mMessage/GetAllMessages": return json(pick(me.getAsJsonArray("Messages"), "Type", "SentTime", "Message"));
            case "/MobAPI/mSchoolNews/GetNews": return json(news());
            case "/MobAPI/mTopper/GetToppers": return json(pick(list("Toppers"), "StudentName", "Percentage", "Batch", "tid"));
            case "/Topper/GetTopperPhoto": return file(find(list("Toppers"), "tid", q.get("tid")), "Photo");
            case "/MobAPI/mVideo/GetVideos": return json(pick(list("Videos"), "VideoId", "Name"));
            case "/MobAPI/mSyllabusModelPaper/GetDocs": return json(docs(q.get("DocType")));
            default: break;
        }
        String id;
        if ((id = tail(path, ALBUM_PHOTOS)) != null) {
            return json(pick(find(list("Albums"), "AlbumId", id).getAsJsonArray("Photos"), "PhotoId", "Caption"));
        }
        if ((id = tail(path, "/MobAPI/mProfile/ProfilePic/")) != null) {
            return file(find(list("Students"), "StudentId", id), "Photo");
        }
        if ((id = tail(path, "/MobAPI/mHomeWork/Download/")) != null) {
            return file(find(list("Homework"), "Id", id), "File");
        }
        if ((id = tail(path, "/MobAPI/mGallery/PhotoThumb/")) != null || (id = tail(path, "/MobAPI/mGallery/ShowPhoto/")) != null) {
            return file(find(photos(), "PhotoId", id), "File");
        }
        if ((id = tail(path, "/MobAPI/mSyllabusModelPaper/Download/")) != null) {
            return file(find(list("Docs"), "Id", id), "File");
        }
        throw new Fail(404, "no such path: " + path);
    }

    // ---- replies ----

    private Reply appCode(String code) {
        JsonObject reply = new JsonObject();
        boolean known = code != null && code.equalsIgnoreCase(text(school, "Code"));
        reply.addProperty("result", known ? "ok" : "unknown school code");
        if (known) {
            reply.addProperty("erpurl", url());
        }
        return json(reply);
    }

    private Reply token(Map<String, String> form) {
        String token = "invalid";
        for (JsonElement e : list("Students")) {
            JsonObject student = e.getAsJsonObject();
            if (text(student, "Login").equals(form.get("username")) && text(student, "Password").equals(form.get("password"))) {
                token = UUID.randomUUID().toString();
                tokens.put(token, student);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Token", token);
        return json(reply);
    }

    private JsonObject profile(JsonObject student) {
        JsonObject reply = new JsonObject();
        for (String key : PROFILE) {
            reply.add(key, student.get(key));
        }
        reply.addProperty("FullName", join(" ", text(student, "FirstName"), text(student, "MiddleName"), text(student, "LastName")));
        reply.addProperty("FullAddress", join(", ", text(student, "Address"), text(student, "City"),
                text(student, "State") + " " + text(student, "PIN")));
        reply.addProperty("LoginId", text(student, "Login"));
        List<String> tiles = new ArrayList<>();
        student.getAsJsonArray("Tiles").forEach(t -> tiles.add(t.getAsString()));
        reply.addProperty("Icons", "[" + String.join(", ", tiles) + "]");
        return reply;
    }

    private JsonObject attendance(JsonObject student, Map<String, String> q) {
        LocalDate today = LocalDate.now();
        int month = number(q.get("month"), today.getMonthValue());
        int year = number(q.get("year"), today.getYear());
        if (month < 1 || month > 12) {
            throw new Fail(400, "month must be 1-12");
        }
        YearMonth ym = YearMonth.of(year, month);
        JsonObject days = year == today.getYear() ? student.getAsJsonObject("Attendance").getAsJsonObject(String.valueOf(month)) : null;
        TreeSet<Integer> present = new TreeSet<>();
        TreeSet<Integer> absent = new TreeSet<>();
        if (days != null) {
            days.getAsJsonArray("Present").forEach(d -> present.add(d.getAsInt()));
            days.getAsJsonArray("Absent").forEach(d -> absent.add(d.getAsInt()));
        }
        TreeSet<Integer> sundays = new TreeSet<>();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            if (ym.atDay(d).getDayOfWeek() == DayOfWeek.SUNDAY) {
                sundays.add(d);
            }
        }
        TreeSet<Integer> holidays = new TreeSet<>();
        for (JsonElement e : list("Holidays")) {
            LocalDate end = day(e, "EndDate").atYear(year);
            for (LocalDate d = day(e, "StartDate").atYear(year); !d.isAfter(end); d = d.plusDays(1)) {
                if (d.getMonthValue() == month) {
                    holidays.add(d.getDayOfMonth());
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("atts", GSON.toJsonTree(present));
        reply.add("abs", GSON.toJsonTree(absent));
        reply.add("suns", GSON.toJsonTree(sundays));
        reply.add("hols", GSON.toJsonTree(holidays));
        return reply;
    }

    /** Holidays grouped under the name of the month they start in, months in calendar order. */
    private JsonArray holidays() {
        Map<Integer, JsonArray> byMonth = new TreeMap<>();
        for (JsonElement e : list("Holidays")) {
            byMonth.computeIfAbsent(day(e, "StartDate").getMonthValue(), m -> new JsonArray())
                    .add(pick(e.getAsJsonObject(), "HolidayName", "StartDate", "EndDate"));
        }
        JsonArray reply = new JsonArray();
        byMonth.forEach((month, value) -> {
            JsonObject group = new JsonObject();
            group.addProperty("Key", Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            group.add("Value", value);
            reply.add(group);
        });
        return reply;
    }

    private JsonArray albums() {
        JsonArray reply = new JsonArray();
        for (JsonElement e : list("Albums")) {
            JsonObject album = pick(e.getAsJsonObject(), "AlbumId", "Name");
            JsonArray photos = e.getAsJsonObject().getAsJsonArray("Photos");
            album.addProperty("Thumb", photos.size() > 0 ? text(photos.get(0).getAsJsonObject(), "PhotoId") : "");
            reply.add(album);
        }
        return reply;
    }

    private JsonArray photos() {
        JsonArray all = new JsonArray();
        list("Albums").forEach(a -> all.addAll(a.getAsJsonObject().getAsJsonArray("Photos")));
        return all;
    }

    private JsonArray receipts(JsonObject student) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("Receipts")) {
            JsonObject receipt = pick(e.getAsJsonObject(), "Id");
            receipt.addProperty("Paid", amount(receiptTotal(e.getAsJsonObject())).getAsString());
            receipt.add("ParsedDate", e.getAsJsonObject().get("ParsedDate"));
            reply.add(receipt);
        }
        return reply;
    }

    private JsonObject dues(JsonObject student) {
        JsonArray dues = new JsonArray();
        for (JsonElement e : student.getAsJsonArray("Fees")) {
            JsonObject head = e.getAsJsonObject();
            String name = text(head, "HeadName");
            double total = head.get("Fee").getAsDouble() + head.get("Misc").getAsDouble() - head.get("Disc").getAsDouble();
            double paid = 0;
            for (JsonElement r : student.getAsJsonArray("Receipts")) {
                JsonElement part = r.getAsJsonObject().getAsJsonObject("Heads").get(name);
                paid += part == null ? 0 : part.getAsDouble();
            }
            JsonObject due = pick(head, "HeadName", "Fee", "Misc", "Disc");
            due.add("Total", amount(total));
            due.add("Paid", amount(paid));
            due.add("Due", amount(total - paid));
            dues.add(due);
        }
        JsonObject reply = new JsonObject();
        reply.add("Dues", dues);
        return reply;
    }

    private String receiptPage(String id) {
        for (JsonElement s : list("Students")) {
            JsonObject student = s.getAsJsonObject();
            for (JsonElement r : student.getAsJsonArray("Receipts")) {
                JsonObject receipt = r.getAsJsonObject();
                if (text(receipt, "Id").equals(id)) {
                    StringBuilder rows = new StringBuilder();
                    receipt.getAsJsonObject("Heads").entrySet().forEach(h -> rows.append(row("td", h.getKey(),
                            amount(h.getValue().getAsDouble()).getAsString())));
                    return page("Fee receipt " + id, "<p>Receipt no. " + esc(id) + ", date " + esc(text(receipt, "ParsedDate"))
                            + "</p><p>" + esc(text(profile(student), "FullName")) + " (" + esc(text(student, "BatchName")) + ")</p>"
                            + "<table border=\"1\">" + row("th", "Head", "Amount") + rows
                            + row("th", "Total paid", amount(receiptTotal(receipt)).getAsString()) + "</table>");
                }
            }
        }
        throw new Fail(404, "no receipt " + id);
    }

    /** The current session is the newest, the last one listed. */
    private JsonObject assessments(JsonObject student) {
        JsonArray sessions = list("Sessions");
        JsonObject session = sessions.get(sessions.size() - 1).getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.add("Types", pick(session.getAsJsonArray("Types"), "Id", "Name"));
        reply.add("AllMarks", pick(marks(student, text(session, "Id")), "Type", "SubjectName", "ObtainedMarks", "MaxMarks"));
        return reply;
    }

    private String markSheet(JsonObject student, String sessionId) {
        JsonObject session = find(list("Sessions"), "Id", sessionId);
        Map<String, String> typeNames = new HashMap<>();
        session.getAsJsonArray("Types").forEach(t -> typeNames.put(text(t.getAsJsonObject(), "Id"), text(t.getAsJsonObject(), "Name")));
        StringBuilder rows = new StringBuilder(row("th", "Assessment", "Subject", "Marks", "Max"));
        double obtained = 0;
        double max = 0;
        for (JsonElement e : marks(student, sessionId)) {
            JsonObject mark = e.getAsJsonObject();
            rows.append(row("td", typeNames.getOrDefault(text(mark, "Type"), text(mark, "Type")), text(mark, "SubjectName"),
                    text(mark, "ObtainedMarks"), text(mark, "MaxMarks")));
            obtained += mark.get("ObtainedMarks").getAsDouble();
            max += mark.get("MaxMarks").getAsDouble();
        }
        String percent = max == 0 ? "-" : String.format(Locale.ROOT, "%.2f%%", 100 * obtained / max);
        rows.append(row("th", "Total", "", amount(obtained).getAsString(), amount(max).getAsString()));
        return page("Mark sheet " + text(session, "Name"), "<p>" + esc(text(profile(student), "FullName")) + " ("
                + esc(text(student, "BatchName")) + "), session " + esc(text(session, "Name")) + "</p><table border=\"1\">"
                + rows + "</table><p>Percentage: " + percent + "</p>");
    }

    private JsonObject news() {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : list("News")) {
            JsonObject item = e.getAsJsonObject();
            body.append("<h3>").append(esc(text(item, "Title"))).append("</h3><p><i>").append(esc(text(item, "Date")))
                    .append("</i></p><p>").append(esc(text(item, "Text"))).append("</p>");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("content", page(text(school, "Name") + " news", body.toString()));
        return reply;
    }

    private JsonArray docs(String docType) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : list("Docs")) {
            if (text(e.getAsJsonObject(), "DocType").equals(docType)) {
                reply.add(pick(e.getAsJsonObject(), "Id", "Name", "Extension"));
            }
        }
        return reply;
    }

    /** The file named by the record's key, sent with Content-Disposition; a record without one: 404. */
    private Reply file(JsonObject record, String key) throws IOException {
        JsonElement name = record.get(key);
        if (name == null || name.isJsonNull() || !Files.isRegularFile(files.resolve(name.getAsString()))) {
            throw new Fail(404, "no file");
        }
        String fileName = name.getAsString();
        String type = fileName.endsWith(".png") ? "image/png"
                : fileName.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(files.resolve(fileName)), fileName);
    }

    // ---- helpers ----

    private JsonObject me(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject student = token == null ? null : tokens.get(token.trim());
        if (student == null) {
            throw new Fail(401, "unknown token");
        }
        return student;
    }

    private JsonArray marks(JsonObject student, String sessionId) {
        JsonElement marks = student.getAsJsonObject("Marks").get(sessionId);
        return marks == null ? new JsonArray() : marks.getAsJsonArray();
    }

    private double receiptTotal(JsonObject receipt) {
        double total = 0;
        for (Map.Entry<String, JsonElement> head : receipt.getAsJsonObject("Heads").entrySet()) {
            total += head.getValue().getAsDouble();
        }
        return total;
    }

    private JsonArray list(String key) {
        return school.getAsJsonArray(key);
    }

    private JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "no " + key + " " + value);
    }

    private static JsonObject pick(JsonObject record, String... keys) {
        JsonObject reply = new JsonObject();
        for (String key : keys) {
            reply.add(key, record.get(key));
        }
        return reply;
    }

    private static JsonArray pick(JsonArray records, String... keys) {
        JsonArray reply = new JsonArray();
        records.forEach(e -> reply.add(pick(e.getAsJsonObject(), keys)));
        return reply;
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static MonthDay day(JsonElement holiday, String key) {
        return MonthDay.parse(text(holiday.getAsJsonObject(), key), DAY_MONTH);
    }

    /** An amount as a whole number when it is one, else rounded to two decimals. */
    private static JsonPrimitive amount(double value) {
        double cents = Math.round(value * 100) / 100.0;
        return cents == Math.rint(cents) ? new JsonPrimitive((long) cents) : new JsonPrimitive(cents);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number: " + value);
        }
    }

    private static String tail(String path, String prefix) {
        return path.startsWith(prefix) ? path.substring(prefix.length()) : null;
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (!part.trim().isEmpty()) {
                kept.add(part.trim());
            }
        }
        return String.join(separator, kept);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    private String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(text(school, "Name")) + "</h2>" + body + "</body></html>";
    }

    private static String row(String cell, String... values) {
        StringBuilder row = new StringBuilder("<tr>");
        for (String value : values) {
            row.append('<').append(cell).append('>').append(esc(value)).append("</").append(cell).append('>');
        }
        return row.append("</tr>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
