/*
 * A stand-in of the exam server, which can't be had: a small working replacement that answers
 * the paths the app posts to, computed from the seed data in seed.json and from what was sent
 * before (devices, accounts, SMS codes, exercise records and their answers). It keeps its state
 * in memory. The JDK's HTTP server; Gson for JSON. Requests are application/x-www-form-urlencoded
 * POSTs (query parameters are read too).
 *
 * Routes are matched on the last two segments of the path (".action" left off), so a path
 * answers whatever base or prefix the app puts before it. Every answer carries "rs" (1 done,
 * 0 refused with the reason in "resultMessage", -1 already submitted). The net layer's
 * JSONObjectCallback hands its callers the resultMessage object, or the whole body when there is
 * none, and sends an answer whose rs is not 1 to onError; JSONObjectCallback2 hands over the whole
 * body. So the answers its callers read at the top level stand at the top level, and where the
 * callers read "resultMessage" as an object the payload is there. Urls in the seed that start with "/" are served by this server
 * itself (pages, images, the update archive) and are answered as absolute urls.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer http;
    private ServerSocket front;
    private final JsonObject seed;
    private final Exercises exercises;
    private final Random random = new Random();

    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsTokens = new HashMap<>();
    private final Map<String, Long> devices = new HashMap<>();
    private final Map<String, int[]> machineChoices = new HashMap<>(); // machine -> {majorId, locationId}
    private final Map<String, String> setupDevices = new HashMap<>();
    private final Map<Integer, String> deviceTokens = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private long nextUuid = 860000000001L;
    private int nextUserId = 10001;

    static class User {
        int userId;
        String mobile;
        String password;
        String nickName;
        String userAuth;
        int isVip;
        int isTeacher;
    }

    private StubServer(HttpServer http, JsonObject seed) {
        this.http = http;
        this.seed = seed;
        this.exercises = new Exercises(seed);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = addUser(u.get("mobile").getAsString(), u.get("password").getAsString());
            user.nickName = u.get("nickName").getAsString();
            user.isVip = u.get("isVip").getAsInt();
            user.isTeacher = u.get("isTeacher").getAsInt();
        }
    }

    /** Starts a server on 127.0.0.1 at the port given (0: a free port). */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            StubServer server = new StubServer(http, loadSeed());
            server.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            daemon(() -> {
                while (true) {
                    Socket client = server.front.accept();
                    daemon(() -> relay(client, http.getAddress().getPort()));
                }
            });
            log("listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        http.stop(0);
    }

    // ---------------------------------------------------------------- front

    interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the connection or the server closed
            }
        }, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    /**
     * A browser (and OkHttp) sends '{', '}', '|', '^' and '`' unencoded in a query, as in the
     * channel suffix that the app puts after the consult url, and the JDK's server refuses such a
     * request line (400). So clients connect to this front, which encodes those characters in the
     * request line, asks the server to close the connection after its answer, and relays the rest.
     */
    private static void relay(Socket client, int serverPort) throws IOException {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            int eol = head.indexOf("\r\n");
            StringBuilder line = new StringBuilder();
            for (char ch : head.substring(0, eol).toCharArray()) {
                line.append("{}|^`".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
            }
            String headers = head.substring(eol + 2).replaceAll("(?im)^connection:.*\r\n", "");
            OutputStream out = server.getOutputStream();
            out.write((line + "\r\nConnection: close\r\n" + headers).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            daemon(() -> in.transferTo(out)); // the body
            server.getInputStream().transferTo(c.getOutputStream());
        }
    }

    /** The last code issued to that number, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Thread.currentThread().join();
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/resources/seed.json"));
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Params p = new Params();
            parseForm(ex.getRequestURI().getRawQuery(), p.map);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p.map);
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            p.origin = "http://" + (host != null ? host : "127.0.0.1:" + front.getLocalPort());
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) segs.add(s);
            }
            String dir = segs.size() >= 2 ? segs.get(segs.size() - 2) : "";
            String name = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            log(ex.getRequestMethod() + " " + path + " " + p.map);
            if (dir.equals("download") || dir.equals("img") || dir.equals("page")) {
                serveFile(ex, dir, name);
                return;
            }
            Obj answer;
            synchronized (this) {
                answer = route(dir + "/" + name.replaceFirst("\\.action$", ""), p);
            }
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", fail("unknown path " + path).json.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            log("  -> " + abbreviate(answer.json.toString()));
            send(ex, 200, "application/json; charset=utf-8", answer.json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail(String.valueOf(e)).json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Obj route(String key, Params p) {
        switch (key) {
            // accounts
            case "util/registeredDevice": return registeredDevice(p);
            case "userManage/checkAccountIsExist": return checkAccountIsExist(p);
            case "util/sendSMS":
            case "userManage/msgVerification":
            case "userManage/voiceMsgVerification": return sendCode(p);
            case "util/checkSMS": return checkSms(p);
            case "userManage/userLoginNew": return userLogin(p);
            case "userManage/forgetPassword": return forgetPassword(p);
            case "my_lesson/queryIsVIPByUserId": return userFlag(p, "isVip");
            case "my_lesson/queryIsTeacherByUserId": return userFlag(p, "isTeacher");
            // start
            case "start/getLocationInfo": return locationInfo(p);
            case "start/getCurrentMachineMajorInfoByLocation": return majorsByLocation(p);
            case "start/getSubjectListByMajorIdAndLocationId":
            case "start/getSubjectListByMajorId": return subjectsOfMajor(p);
            case "start/configSetupDevice": return configSetupDevice(p);
            case "start/checkLatestVersion": return checkLatestVersion(p);
            case "version/checkNewVersionV2": return checkNewVersion(p);
            case "push/configDeviceInfo": return configDeviceInfo(p);
            // home
            case "homePage/getPopupItem": return popupItem(p);
            case "homePage/getFreeClassListByRemoteMajorIdAndType": return freeClasses(p);
            case "homePage/getConsultUrl": return ok().with("url", absolute(p, seed.get("consultUrl").getAsString()));
            case "homePage/getLastExerciseRecord": return exercises.lastExercise(p.integer("studentId", 0), subjectIdsOfMajor(p.integer("majorId", 0)));
            // exercises
            case "chapterExercise/querySubjectExerciseNodes": return exercises.subjectNodes(p.integer("studentId", 0), p.integer("subjectId", 0));
            case "chapterExercise/queryQuestionByNode": return exercises.queryByNode(p.integer("studentId", 0), p.integer("lastLevelNodeId", -1), p.integer("recordId", -1));
            case "realExamExercise/queryRealExamPapersBySubjectId": return exercises.paperList(p.integer("studentId", 0), p.integer("subjectId", 0), p.integer("pageSize", 20), p.integer("pageNo", 1));
            case "realExamExercise/queryRealExamPaperContentByCondition": return exercises.queryPaper(p.integer("studentId", 0), "REAL_EXAM", p.str("paperCode"), p.integer("recordId", -1));
            case "mockExamination/queryMockExaminationPaperContent": return exercises.queryPaper(p.integer("studentId", 0), "MODEL_EXAM", p.str("paperCode"), p.integer("recordId", -1));
            case "dailyExercise/queryExerciseBySubject": return exercises.queryDaily(p.integer("studentId", 0), p.integer("subjectId", 0));
            case "dailyExercise/getDailyExerciseStatus": return exercises.dailyStatus(p.integer("studentId", 0), p.integer("subjectId", 0));
            case "chapterExercise/subjectExerciseSubmit":
            case "realExamExercise/submitRealExamExercise":
            case "mockExamination/submitMockExamination":
            case "dailyExercise/dailyExerciseSubmit":
            case "homework/submitHomework": return exercises.submit(p.integer("studentId", 0), p.integer("recordId", -1), p.str("answerList"));
            case "chapterExercise/getChapterExerciseResult": return exercises.chapterResult(p.integer("studentId", 0), p.integer("recordId", -1));
            case "realExamExercise/queryRealExamExerciseResult":
            case "dailyExercise/getDailyExerciseResult": return exercises.paperResult(p.integer("studentId", 0), p.integer("recordId", -1));
            case "common/getQuestionAnalysisAndStuAnswerByRecordId": return exercises.analysis(p.integer("studentId", 0), p.integer("recordId", -1));
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Obj registeredDevice(Params p) {
        String key = firstNonEmpty(p.str("imei"), p.str("androidId"), p.str("oaid"), p.str("macAddress"));
        Long uuid = key.isEmpty() ? null : devices.get(key);
        if (uuid == null) {
            uuid = nextUuid++;
            if (!key.isEmpty()) devices.put(key, uuid);
        }
        return ok().with("data", obj().with("uuid", uuid));
    }

    private Obj checkAccountIsExist(Params p) {
        return ok().with("isExist", usersByMobile.containsKey(p.str("account")) ? 1 : 0);
    }

    /** Issues a code to the number (the stand-in of the SMS gateway prints it); only checkSMS reads it. */
    private Obj sendCode(Params p) {
        String mobile = p.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": code " + code);
        return ok().with("resultMessage", "验证码已发送");
    }

    private Obj checkSms(Params p) {
        String mobile = p.str("mobile");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(p.str("code"))) {
            // answered, not refused: the caller reads a missing smsToken as a wrong code
            return ok().with("resultMessage", "验证码错误");
        }
        smsCodes.remove(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        smsTokens.put(mobile, token);
        return ok().with("smsToken", token);
    }

    private Obj userLogin(Params p) {
        String mobile = p.str("loginAccount");
        User user = usersByMobile.get(mobile);
        if ("code".equals(p.str("loginMethod"))) {
            String token = smsTokens.get(mobile);
            if (token == null || !token.equals(p.str("loginSMSToken"))) {
                return fail("验证码已失效，请重新获取");
            }
            smsTokens.remove(mobile);
            if (user == null) {
                if (!"true".equals(p.str("buildAccount"))) {
                    return fail("手机号码未注册");
                }
                user = addUser(mobile, p.str("loginPsw"));
                log("registered " + mobile + " as user " + user.userId);
            }
        } else if ("pwd".equals(p.str("loginMethod"))) {
            if (user == null) {
                return fail("手机号码未注册");
            }
            if (!user.password.equals(p.str("loginPsw"))) {
                return fail("密码错误");
            }
        } else {
            return fail("不支持的登录方式");
        }
        user.userAuth = UUID.randomUUID().toString().replace("-", "");
        Obj u = obj().with("userId", user.userId).with("imUserId", "im" + user.userId).with("mobile", user.mobile)
                .with("address", "").with("nickName", user.nickName).with("userName", user.mobile).with("sex", "")
                .with("imageUrl", "").with("signature", "").with("hasNicknameLog", 0).with("isVip", user.isVip);
        return ok().with("resultMessage", u).with("userAuth", user.userAuth);
    }

    private Obj forgetPassword(Params p) {
        User user = usersByMobile.get(p.str("loginAccount"));
        if (user == null) {
            return fail("手机号码未注册");
        }
        String token = smsTokens.remove(user.mobile);
        if (token == null || !token.equals(p.str("loginSMSToken"))) {
            return fail("验证码已失效，请重新获取");
        }
        if (p.str("newPassword").isEmpty()) {
            return fail("新密码不能为空");
        }
        user.password = p.str("newPassword");
        user.userAuth = UUID.randomUUID().toString().replace("-", "");
        return ok().with("resultMessage", obj().with("state", "success")).with("userAuth", user.userAuth);
    }

    private Obj userFlag(Params p, String flag) {
        User user = usersById.get(p.integer("userId", 0));
        int value = user == null ? 0 : flag.equals("isVip") ? user.isVip : user.isTeacher;
        return ok().with(flag, value);
    }

    private User addUser(String mobile, String password) {
        User user = new User();
        user.userId = nextUserId++;
        user.mobile = mobile;
        user.password = password;
        user.nickName = "学员" + mobile.substring(Math.max(0, mobile.length() - 4));
        usersByMobile.put(mobile, user);
        usersById.put(user.userId, user);
        return user;
    }

    // ---------------------------------------------------------------- start, device, version

    /** The machine a request comes from: the uuid the app was given, under whichever name it is sent. */
    private static String machine(Params p) {
        return firstNonEmpty(p.str("machineId"), p.str("uuid"), p.str("deviceUuid"));
    }

    private Obj locationInfo(Params p) {
        int[] choice = machineChoices.get(machine(p));
        int chosen = choice == null ? 0 : choice[1];
        Map<Integer, JsonObject> byId = new HashMap<>();
        Map<String, JsonArray> byPrefix = new TreeMap<>();
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("hasChosen", l.get("locationId").getAsInt() == chosen);
            byId.put(l.get("locationId").getAsInt(), l);
            byPrefix.computeIfAbsent(l.get("prefix").getAsString(), k -> new JsonArray()).add(l);
        }
        JsonArray hot = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("hotLocationIds")) {
            hot.add(byId.get(id.getAsInt()));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : byPrefix.entrySet()) {
            list.add(obj().with("prefix", g.getKey()).with("locations", g.getValue()).json);
        }
        return ok().with("hotLocations", hot).with("locationList", list);
    }

    private Obj majorsByLocation(Params p) {
        int locationId = p.integer("locationId", 0);
        String machine = machine(p);
        int[] choice = machineChoices.get(machine);
        JsonArray bachelors = new JsonArray();
        JsonArray associates = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("majors")) {
            JsonObject m = e.getAsJsonObject();
            if (!offeredAt(m, locationId)) continue;
            Obj item = obj().with("majorId", m.get("majorId").getAsInt())
                    .with("majorName", m.get("majorName").getAsString())
                    .with("type", m.get("type").getAsString())
                    .with("hasChosen", choice != null && choice[0] == m.get("majorId").getAsInt() ? 1 : 0);
            ("BACHELOR".equals(m.get("type").getAsString()) ? bachelors : associates).add(item.json);
        }
        return ok().with("bachelorMajorList", bachelors).with("associateMajorList", associates);
    }

    private Obj subjectsOfMajor(Params p) {
        JsonObject major = major(p.integer("majorId", 0));
        int locationId = p.integer("locationId", 0);
        JsonArray common = new JsonArray();
        JsonArray professional = new JsonArray();
        if (major != null && (!p.has("locationId") || offeredAt(major, locationId))) {
            for (JsonElement id : major.getAsJsonArray("commonSubjects")) common.add(exercises.subject(id.getAsInt()).json);
            for (JsonElement id : major.getAsJsonArray("professionalSubjects")) professional.add(exercises.subject(id.getAsInt()).json);
            if (!machine(p).isEmpty()) {
                int[] old = machineChoices.get(machine(p));
                machineChoices.put(machine(p), new int[]{major.get("majorId").getAsInt(), p.has("locationId") ? locationId : old == null ? 0 : old[1]});
            }
        }
        return ok().with("commonSubjectQuestionList", common).with("professionalSubjectQuestionList", professional);
    }

    private JsonObject major(int majorId) {
        for (JsonElement e : seed.getAsJsonArray("majors")) {
            if (e.getAsJsonObject().get("majorId").getAsInt() == majorId) return e.getAsJsonObject();
        }
        return null;
    }

    private List<Integer> subjectIdsOfMajor(int majorId) {
        List<Integer> ids = new ArrayList<>();
        JsonObject major = major(majorId);
        if (major != null) {
            for (JsonElement id : major.getAsJsonArray("commonSubjects")) ids.add(id.getAsInt());
            for (JsonElement id : major.getAsJsonArray("professionalSubjects")) ids.add(id.getAsInt());
        }
        return ids;
    }

    private static boolean offeredAt(JsonObject major, int locationId) {
        for (JsonElement id : major.getAsJsonArray("excludedLocations")) {
            if (id.getAsInt() == locationId) return false;
        }
        return true;
    }

    private Obj configSetupDevice(Params p) {
        if (p.str("deviceId").isEmpty()) {
            return fail("设备号为空");
        }
        setupDevices.put(p.str("deviceId"), p.str("appType"));
        return ok().with("resultMessage", "设备已登记");
    }

    private Obj configDeviceInfo(Params p) {
        if (p.integer("studentId", 0) <= 0 || p.str("deviceToken").isEmpty()) {
            return fail("缺少学员或推送标识");
        }
        deviceTokens.put(p.integer("studentId", 0), p.str("deviceToken"));
        return ok().with("resultMessage", "推送标识已登记");
    }

    private Obj checkLatestVersion(Params p) {
        JsonObject latest = seed.getAsJsonObject("latestVersion");
        boolean isLatest = compareVersions(p.str("version"), latest.get("versionName").getAsString()) >= 0;
        return ok().with("isLatest", isLatest ? 1 : 0)
                .with("versionName", latest.get("versionName").getAsString())
                .with("downloadUrl", absolute(p, latest.get("archive").getAsString()));
    }

    /** needUpdate: 0 forced (below the lowest version still served), 1 offered, 2 up to date. */
    private Obj checkNewVersion(Params p) {
        JsonObject latest = seed.getAsJsonObject("latestVersion");
        String version = p.str("version");
        int needUpdate = compareVersions(version, latest.get("versionName").getAsString()) >= 0 ? 2
                : compareVersions(version, latest.get("minVersion").getAsString()) < 0 ? 0 : 1;
        Obj detail = obj().with("versionCode", latest.get("versionCode").getAsInt())
                .with("versionName", latest.get("versionName").getAsString())
                .with("apkUrl", absolute(p, latest.get("archive").getAsString()))
                .with("versionDetail", latest.get("versionDetail").getAsString());
        return ok().with("needUpdate", needUpdate).with("detail", detail);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- home

    private Obj popupItem(Params p) {
        for (JsonElement e : seed.getAsJsonArray("popupItems")) {
            JsonObject item = e.getAsJsonObject();
            if (!contains(item.getAsJsonArray("majorIds"), p.integer("majorId", 0))) continue;
            Obj answer = ok().with("popupTitle", item.get("popupTitle").getAsString())
                    .with("directionType", item.get("directionType").getAsString())
                    .with("directionUrl", absolute(p, item.get("directionUrl").getAsString()))
                    .with("imageUrl", absolute(p, item.get("imageUrl").getAsString()));
            if (item.has("paramsMap")) answer.with("paramsMap", item.get("paramsMap").deepCopy());
            return answer;
        }
        return ok();
    }

    private Obj freeClasses(Params p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("freeClassList")) {
            JsonObject c = e.getAsJsonObject();
            if (!contains(c.getAsJsonArray("majorIds"), p.integer("majorId", 0))) continue;
            list.add(obj().with("className", c.get("className").getAsString())
                    .with("videoUrl", absolute(p, c.get("videoUrl").getAsString()))
                    .with("imageUrl", absolute(p, c.get("imageUrl").getAsString())).json);
        }
        return ok().with("freeClassList", list);
    }

    // ---------------------------------------------------------------- files

    private void serveFile(HttpExchange ex, String dir, String name) throws IOException {
        if (dir.equals("download") && seed.getAsJsonObject("latestVersion").get("archive").getAsString().endsWith("/" + name)) {
            send(ex, 200, "application/vnd.android.package-archive", archive());
        } else if (dir.equals("img") && name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(250, 140, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (dir.equals("page") && seed.getAsJsonObject("pages").has(name.replaceFirst("\\.html$", ""))) {
            String title = seed.getAsJsonObject("pages").get(name.replaceFirst("\\.html$", "")).getAsString();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The update archive: a small zip naming the package and the version it carries. */
    private byte[] archive() throws IOException {
        JsonObject latest = seed.getAsJsonObject("latestVersion");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/version.properties"));
            zip.write(("package=com.zenvetia.exam\nversionCode=" + latest.get("versionCode").getAsInt()
                    + "\nversionName=" + latest.get("versionName").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static class Params {
        final Map<String, String> map = new LinkedHashMap<>();
        String origin;

        String str(String key) {
            String v = map.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !str(key).isEmpty();
        }

        int integer(String key, int fallback) {
            try {
                return has(key) ? Integer.parseInt(str(key)) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A JSON object built by chained puts. */
    static class Obj {
        final JsonObject json = new JsonObject();

        Obj with(String key, Object value) {
            if (value == null) json.add(key, com.google.gson.JsonNull.INSTANCE);
            else if (value instanceof Obj) json.add(key, ((Obj) value).json);
            else if (value instanceof JsonElement) json.add(key, (JsonElement) value);
            else if (value instanceof Number) json.addProperty(key, (Number) value);
            else if (value instanceof Boolean) json.addProperty(key, (Boolean) value);
            else json.addProperty(key, value.toString());
            return this;
        }
    }

    static Obj obj() {
        return new Obj();
    }

    static Obj ok() {
        return obj().with("rs", 1);
    }

    static Obj fail(String message) {
        return obj().with("rs", 0).with("resultMessage", message);
    }

    private static String absolute(Params p, String url) {
        return url.startsWith("/") ? p.origin + url : url;
    }

    private static boolean contains(JsonArray array, int value) {
        for (JsonElement e : array) {
            if (e.getAsInt() == value) return true;
        }
        return false;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty() && !v.equals("0") && !v.equals("-1")) return v;
        }
        return "";
    }

    private static String abbreviate(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }
}
