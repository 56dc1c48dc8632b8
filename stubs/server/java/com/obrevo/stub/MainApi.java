/*
 * Answers the app's HTTP calls from an in-memory store instead of real back ends: handle makes one
 * MainApi per request, route picks a handler by host and path, and the handler reads the request's
 * JSON parameters, changes the shared store and returns a reply object, a raw Resp, or null, which
 * handle turns into a 404. Most replies use the code/message/data envelope of ok and err; a few
 * return top-level fields, and the cashier and parcel handlers use their own code/msg shapes.
 * Paths other than login, the version check and the service.example host need a loginToken header
 * whose token loginMultiCommunity put into the store's session map. Repair orders, work tasks and
 * patrol points move through numbered states only when the handler's state check passes, and most
 * repair and work-task steps append a flow entry to the record.
 */
package com.obrevo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.obrevo.stub.Store.arr;
import static com.obrevo.stub.Store.d;
import static com.obrevo.stub.Store.el;
import static com.obrevo.stub.Store.i;
import static com.obrevo.stub.Store.list;
import static com.obrevo.stub.Store.now;
import static com.obrevo.stub.Store.o;
import static com.obrevo.stub.Store.page;
import static com.obrevo.stub.Store.s;
import static com.obrevo.stub.Store.same;

/**
 * Stand-in for the app's main servers (api/user/cashier/fetcher/www.property.example, files/repair/sts.example):
 * the endpoints the app calls, each doing its work on the in-memory store.
 */
final class MainApi {
    private final StubServer.Req q;
    private final JsonObject p;
    private final Store st;

    private MainApi(StubServer.Req q) {
        this.q = q;
        this.p = q.p;
        this.st = StubServer.store;
    }

    static StubServer.Resp handle(StubServer.Req q) {
        MainApi a = new MainApi(q);
        Object r = a.route();
        if (r instanceof StubServer.Resp) return (StubServer.Resp) r;
        if (r == null) return StubServer.Resp.status(404, "no such endpoint: " + q.host + q.path);
        return StubServer.Resp.json((JsonElement) r);
    }

    // ---------------------------------------------------------------- replies

    static JsonObject ok(Object data) {
        return o("code", 0, "message", "成功", "data", data, "version", "1.0");
    }

    static JsonObject err(int code, String msg) {
        return o("code", code, "message", msg, "data", null, "version", "1.0");
    }

    /** Top-level reply (no data envelope): code 0 plus the given fields. */
    static JsonObject top(JsonObject fields) {
        JsonObject r = o("code", 0, "message", "成功");
        for (java.util.Map.Entry<String, JsonElement> e : fields.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private String str(String k) {
        return s(p, k);
    }

    private int num(String k, int def) {
        return i(p, k, def);
    }

    // ---------------------------------------------------------------- routing

    private Object route() {
        String path = q.path;
        String host = q.host;
        if (host.equals("files.example") || host.equals("repair.example")) {
            if (path.endsWith("/files/download")) return download();
            return null;
        }
        if (host.equals("www.property.example")) {
            if (path.equals("/sdk/rice_version.json")) return ok(st.obj("riceVersion"));
            return null;
        }
        // The upload credentials are the store's seeded sts object returned as stored, with its
        // fields copied both to the top level and under data, rather than credentials issued for
        // this request.
        if (path.equals("/aliOss/getTokenAPP")) return stsToken();
        if (path.equals("/cashier/paid")) return markPaid();
        if (path.equals("/stub/release")) return release();
        if (path.equals("/stub/expire")) return expire();
        // Payment and parcel lookups are answered here from the store too: the cashier hands back
        // a link to this server's own /cashier/paid path, and fastMail reads seeded tracking data.
        if (host.equals("cashier.property.example")) return path.equals("/cashier/gateway") ? cashier() : null;
        if (host.equals("fetcher.property.example")) return path.equals("/fastMail/query") ? fastMail() : null;
        if (host.equals("service.example")) path = path.replace("/master/worktask/", "/master/master/worktask/");

        String key;
        if (path.startsWith("/master/master/")) key = path.substring("/master/master/".length());
        else if (path.startsWith("/miApp/")) key = "MA/" + path.substring(7);
        else if (path.startsWith("/miMallWeb/")) key = "MW/" + path.substring(11);
        else if (path.startsWith("/miMallOrder/")) key = "MO/" + path.substring(13);
        else return null;
        if (key.endsWith("/")) key = key.substring(0, key.length() - 1);

        boolean open = key.equals("masterLogin/loginMultiCommunity") || key.equals("MasterMobile/version")
                || host.equals("service.example");
        if (!open && session() == null) return err(50001, "登录已过期,请重新登录");

        if (key.startsWith("masterLogin/") || key.equals("MasterMobile/version") || key.equals("task/updateMaster")
                || key.equals("task/queryRecentlyFunction") || key.equals("task/clickFunction")) return login(key);
        if (key.startsWith("task/") || key.startsWith("worker/") || key.startsWith("rushRepairOrder/")) return repairs(key);
        if (key.startsWith("worktask/") || key.startsWith("workObject/") || key.startsWith("workPoint/")) return worktasks(key);
        if (key.startsWith("patrolPlan/")) return patrol(key);
        if (key.startsWith("integral/") || key.startsWith("integralConfig/")) return integral(key);
        if (key.startsWith("masterCharge/") || key.startsWith("MA/masterCharge/")) return charges(key);
        if (key.startsWith("MA/master/")) return meters(key);
        if (key.startsWith("material/")) return materials(key);
        if (key.startsWith("MA/clerk/") || key.startsWith("MW/") || key.startsWith("MO/")) return planner(key);
        return null;
    }

    /** The master of the loginToken header ("phone,token"), or null. */
    private JsonObject session() {
        String h = q.headers.get("logintoken");
        if (h == null) return null;
        int c = h.indexOf(',');
        String token = c >= 0 ? h.substring(c + 1) : h;
        Integer id = st.sessions.get(token);
        return id == null ? null : st.find("masters", "id", id);
    }

    private String token() {
        String h = q.headers.getOrDefault("logintoken", "");
        int c = h.indexOf(',');
        return c >= 0 ? h.substring(c + 1) : h;
    }

    private JsonObject master(String key) {
        JsonObject m = st.find("masters", "id", str(key));
        return m != null ? m : session();
    }

    // ---------------------------------------------------------------- files, images

    /** Full URL for an image name: OSS object, uploaded file or already a URL. */
    String img(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name;
        if (st.files.containsKey("oss/" + name)) return "http://example-bucket.oss-cn-beijing.aliyuncs.com/" + name;
        try {
            return "https://files.example/master/master/files/download?filename=" + URLEncoder.encode(name, "UTF-8") + "&type=1";
        } catch (Exception e) {
            return name;
        }
    }

    JsonArray imgs(JsonArray names) {
        JsonArray a = new JsonArray();
        for (JsonElement e : names) if (!e.isJsonNull()) a.add(img(e.getAsString()));
        return a;
    }

    private Object download() {
        String name = str("filename");
        byte[] b = name == null ? null : st.files.get(name);
        if (b == null) return StubServer.Resp.status(404, "no file " + name);
        return StubServer.Resp.bytes(b, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
    }

    /** Keeps the multipart file parts; returns their stored names. */
    private JsonArray keepUploads() {
        JsonArray names = new JsonArray();
        for (StubServer.Part f : q.files) {
            String n = System.currentTimeMillis() + "_" + f.fileName;
            st.files.put(n, f.data);
            names.add(n);
        }
        return names;
    }

    private Object stsToken() {
        JsonObject t = st.obj("sts").deepCopy();
        JsonObject r = o("StatusCode", 200, "code", 0, "message", "成功");
        for (java.util.Map.Entry<String, JsonElement> e : t.entrySet()) r.add(e.getKey(), e.getValue());
        r.add("data", t);
        return r;
    }

    // ---------------------------------------------------------------- login / home

    private JsonObject loginPayload(JsonObject m, String token) {
        JsonObject master = m.deepCopy();
        master.remove("communityIds");
        master.remove("moduleNos");
        master.remove("dealType");
        JsonObject community = st.find("communities", "id", s(m, "communityId"));
        JsonArray comms = new JsonArray();
        for (JsonElement id : arr(m, "communityIds")) {
            JsonObject c = st.find("communities", "id", id.getAsString());
            if (c != null) comms.add(o("id", c.get("id"), "name", c.get("name")));
        }
        JsonObject mods = st.obj("modules").deepCopy();
        // work-order role of this master: "1" handles, "2" dispatches and accepts, otherwise the seed's "3"
        if (m.has("dealType")) mods.add("dealType", m.get("dealType"));
        Set<String> allowed = new HashSet<>();
        for (JsonElement e : arr(m, "moduleNos")) allowed.add(e.getAsString());
        JsonArray fm = new JsonArray();
        for (JsonElement e : arr(mods, "functionModules")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            JsonArray fs = new JsonArray();
            for (JsonElement f : arr(g, "functions")) {
                if (allowed.isEmpty() || allowed.contains(s(f.getAsJsonObject(), "moduleNo"))) fs.add(f);
            }
            g.add("functions", fs);
            if (fs.size() > 0) fm.add(g);
        }
        mods.add("functionModules", fm);
        JsonObject r = o("code", 0, "message", "登录成功", "loginToken", token,
                "tourismUrl", s(st.db, "tourismUrl"), "communitySize", comms.size());
        r.add("master", master);
        r.add("community", community);
        r.add("communityList", comms);
        r.add("modules", mods);
        return r;
    }

    private Object login(String key) {
        switch (key) {
            case "masterLogin/loginMultiCommunity": {
                JsonObject m = st.find("masters", "phone", str("phone"));
                if (m == null || !String.valueOf(str("password")).equals(s(m, "password"))) return err(1, "账号或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                st.sessions.put(token, i(m, "id", 0));
                if (str("channelId") != null) m.addProperty("channelId", str("channelId"));
                if (str("registrationId") != null) m.addProperty("registrationId", str("registrationId"));
                int cid = num("communityId", -1);
                if (cid != -1 && memberOf(m, cid)) m.addProperty("communityId", cid);
                return loginPayload(m, token);
            }
            case "masterLogin/getMasterCommunityList": {
                JsonObject m = st.find("masters", "phone", str("phone"));
                if (m == null) return err(1, "用户不存在");
                JsonObject r = loginPayload(m, token());
                return top(o("communityList", r.get("communityList")));
            }
            case "masterLogin/setMasterActivedCommunity": {
                JsonObject m = st.find("masters", "phone", str("phone"));
                if (m == null) return err(1, "用户不存在");
                int cid = num("communityId", -1);
                if (!memberOf(m, cid)) return err(1, "没有该小区的权限");
                m.addProperty("communityId", cid);
                return loginPayload(m, token());
            }
            case "masterLogin/getMasterQRCodeContent": {
                JsonObject m = st.find("masters", "phone", str("masterPhone"));
                if (m == null) return err(1, "用户不存在");
                return ok(o("type", "master", "id", m.get("id"), "name", m.get("name"), "phone", m.get("phone")).toString());
            }
            case "task/updateMaster": {
                JsonObject m = st.find("masters", "id", str("mId"));
                if (m == null) return err(1, "师傅不存在");
                m.addProperty("status", num("status", 0));
                return ok(null);
            }
            case "task/queryRecentlyFunction": {
                JsonObject clicks = st.obj("functionClicks");
                JsonObject mine = clicks.has(String.valueOf(str("masterId"))) ? clicks.getAsJsonObject(str("masterId")) : new JsonObject();
                List<JsonObject> fs = new ArrayList<>();
                JsonObject m = master("masterId");
                JsonArray groups = loginPayload(m, "").getAsJsonObject("modules").getAsJsonArray("functionModules");
                for (JsonElement g : groups) {
                    for (JsonElement f : arr(g.getAsJsonObject(), "functions")) {
                        if (mine.has(s(f.getAsJsonObject(), "id"))) fs.add(f.getAsJsonObject());
                    }
                }
                fs.sort(Comparator.comparingInt((JsonObject f) -> -i(mine, s(f, "id"), 0)));
                return ok(list(page(fs, 1, 4)));
            }
            case "task/clickFunction": {
                JsonObject clicks = st.obj("functionClicks");
                String mid = String.valueOf(str("masterId"));
                if (!clicks.has(mid)) clicks.add(mid, new JsonObject());
                JsonObject mine = clicks.getAsJsonObject(mid);
                String fid = String.valueOf(str("functionId"));
                mine.addProperty(fid, i(mine, fid, 0) + 1);
                return ok(null);
            }
            case "MasterMobile/version": {
                JsonObject v = st.obj("version");
                boolean isNew = i(v, "versionCode", 0) > num("versionNum", Integer.MAX_VALUE);
                return ok(o("isNew", isNew, "isForce", isNew && "true".equals(s(v, "isForce")),
                        "updateContent", s(v, "updateContent"), "versionName", s(v, "versionName"),
                        "versionCode", i(v, "versionCode", 0), "url", s(v, "url"), "downloadUrl", s(v, "url")));
            }
            default:
                return null;
        }
    }

    /** Stand-in setting (no real endpoint): publishes a new app version, as the release desk would. */
    private Object release() {
        JsonObject v = st.obj("version");
        v.addProperty("versionCode", num("versionCode", i(v, "versionCode", 0) + 1));
        v.addProperty("versionName", str("versionName") != null ? str("versionName") : s(v, "versionName"));
        v.addProperty("isForce", "true".equals(str("isForce")));
        if (str("updateContent") != null) v.addProperty("updateContent", str("updateContent"));
        JsonObject rice = st.obj("riceVersion");
        rice.addProperty("update", true);
        rice.addProperty("versionName", s(v, "versionName"));
        return ok(v);
    }

    /**
     * Stand-in setting (no real endpoint): ends every session of the worker with that phone, as the real servers
     * do when a login times out or the account logs in elsewhere; his next request gets the expired-token answer.
     */
    private Object expire() {
        JsonObject m = st.find("masters", "phone", str("phone"));
        if (m == null) return err(1, "用户不存在");
        int n = 0;
        for (java.util.Iterator<java.util.Map.Entry<String, Integer>> it = st.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == i(m, "id", 0)) {
                it.remove();
                n++;
            }
        }
        return ok(o("phone", s(m, "phone"), "expiredSessions", n));
    }

    private boolean memberOf(JsonObject m, Object cid) {
        if (m == null || cid == null) return false;
        for (JsonElement e : arr(m, "communityIds")) if (e.getAsString().equals(String.valueOf(cid))) return true;
        return false;
    }

    // ---------------------------------------------------------------- repair orders

    /** A repair order with every derived field the various screens read. */
    JsonObject rv(JsonObject r) {
        JsonObject v = r.deepCopy();
        JsonObject h = st.find("houses", "houseId", s(r, "houseId"));
        if (h != null) {
            for (String k : new String[]{"block", "unit", "room"}) v.add(k, h.get(k));
            v.addProperty("houseInfo", s(h, "block") + s(h, "unit") + s(h, "room"));
            if (!v.has("ownerName")) v.add("ownerName", h.get("ownerName"));
            if (!v.has("mobile")) v.add("mobile", h.get("mobile"));
            v.add("houseType", h.get("houseType"));
        }
        int ds = i(r, "dealState", 1);
        v.addProperty("rId", i(r, "id", 0));
        v.addProperty("repairId", i(r, "id", 0));
        v.addProperty("state", Math.max(0, Math.min(ds, 4) - 1));
        v.addProperty("phone", s(v, "mobile"));
        v.addProperty("orderTime", s(r, "createDate"));
        v.addProperty("createTime", s(r, "createDate"));
        if (!v.has("houseTypeName")) v.addProperty("houseTypeName", s(r, "tagName", ""));
        v.addProperty("repairsTypeName", s(r, "taskTypeName"));
        v.add("images", imgs(arr(r, "images")));
        if (!v.has("materials")) v.add("materials", new JsonArray());
        JsonObject m = st.find("masters", "id", s(r, "masterId"));
        v.addProperty("worker", m == null ? "" : s(m, "name"));
        v.addProperty("workerMobile", m == null ? "" : s(m, "phone"));
        v.addProperty("masterName", m == null ? null : s(m, "name"));
        int sub = oldSubState(r);
        v.addProperty("acceptState", sub);
        v.addProperty("accepState", String.valueOf(sub));
        // the code the finish form switches on (YZ_*): the order's own, else its type's
        if (s(r, "typeCode") == null) {
            JsonObject t = st.find("worktaskTypes", "id", s(r, "taskTypeId"));
            v.addProperty("typeCode", t == null ? null : s(t, "repairTypeCode"));
        }
        // when the order was last offered to the masters (grab lists count their minutes from it)
        v.addProperty("pushTime", s(r, "pushTime", s(r, "createDate")));
        v.addProperty("createDate", s(r, "createDate"));
        JsonArray flows = new JsonArray();
        for (JsonElement f : arr(r, "flows")) {
            JsonObject fo = f.getAsJsonObject().deepCopy();
            fo.add("images", imgs(arr(fo, "images")));
            if (!fo.has("materials")) fo.add("materials", new JsonArray());
            flows.add(fo);
        }
        v.add("flows", flows);
        return v;
    }

    /**
     * The sub-state the old lists read (acceptState): a finished order is 0 repaired, 1 the customer's own repair,
     * 2 closed; an order in repair is 0 repairing, 1 waiting for the contractor, 2 other. It follows from the
     * order's state and its completeState, the finish form's choice (1 repaired, 2 customer, 3 contractor, 4 other).
     */
    private static int oldSubState(JsonObject r) {
        int ds = i(r, "dealState", 1);
        int cs = i(r, "completeState", 0);
        if (ds == 6) return 2;
        if (ds >= 4) return cs == 2 ? 1 : 0;
        if (ds == 3) return cs == 3 ? 1 : cs == 4 ? 2 : 0;
        return 0;
    }

    private void flow(JsonObject r, String type, String detail, String remark, JsonArray images) {
        JsonObject m = session();
        JsonObject f = o("createDate", now(), "flowTypeName", type, "operatorPhone", m == null ? "" : s(m, "phone"),
                "operatorName", m == null ? "" : s(m, "name"), "operateDetail", detail, "remark", remark);
        f.add("images", images == null ? new JsonArray() : images);
        if (!r.has("flows") || !r.get("flows").isJsonArray()) r.add("flows", new JsonArray());
        r.getAsJsonArray("flows").add(f);
    }

    private static boolean indoor(JsonObject r) {
        return s(r, "tagName", "").contains("室内");
    }

    /** A taken indoor order gets the visit code that the owner's SMS carries (the SMS code of the seed). */
    private void sendVisitCode(JsonObject r) {
        if (indoor(r)) r.addProperty("visitCode", s(st.db, "smsCode"));
    }

    private boolean isComplaint(JsonObject r) {
        return i(r, "typeTag", 1) == 3;
    }

    private List<JsonObject> repairsOf(String communityId, String masterId, boolean complaint) {
        return st.where("repairs", r -> (communityId == null || same(r, "communityId", communityId))
                && (masterId == null || same(r, "masterId", masterId)) && isComplaint(r) == complaint);
    }

    private JsonObject stateList(List<JsonObject> mine, int dealState, int page, int size) {
        List<JsonObject> sel = new ArrayList<>();
        for (JsonObject r : mine) {
            int ds = i(r, "dealState", 1);
            if (ds == dealState) sel.add(rv(r));
        }
        sel.sort(Comparator.comparing((JsonObject r) -> s(r, "createDate", "")).reversed());
        JsonObject d = o("list", list(page(sel, page, size)));
        d.addProperty("uncount", count(mine, 2));
        d.addProperty("servicecount", count(mine, 3));
        d.addProperty("unevaluate", count(mine, 4));
        d.addProperty("finishcount", count(mine, 5));
        return d;
    }

    private int count(List<JsonObject> l, int ds) {
        int n = 0;
        for (JsonObject r : l) if (i(r, "dealState", 0) == ds) n++;
        return n;
    }

    private JsonObject repair(String key) {
        return st.find("repairs", "id", str(key));
    }

    private Object repairs(String key) {
        switch (key) {
            case "task/queryForTask": {
                if (p.has("mId")) { // old flow: state 1 not visited, 2 repairing, 3 finished, -1 all
                    List<JsonObject> mine = st.where("repairs", r -> same(r, "masterId", str("mId")) && !isComplaint(r));
                    int state = num("state", -1);
                    List<JsonObject> sel = new ArrayList<>();
                    int[] counts = new int[4];
                    for (JsonObject r : mine) {
                        int ds = i(r, "dealState", 1);
                        int old = ds == 2 ? 1 : ds == 3 ? 2 : ds >= 4 ? 3 : 0;
                        counts[old]++;
                        if (old > 0 && (state == -1 || state == old)) sel.add(rv(r));
                    }
                    JsonObject d = o("list", list(page(sel, num("page", 1), num("size", 0))),
                            "uncount", counts[1], "servicecount", counts[2], "finishcount", counts[3]);
                    JsonObject m = st.find("masters", "id", str("mId"));
                    d.addProperty("status", m == null ? 0 : i(m, "status", 0));
                    return ok(d);
                }
                boolean complaint = num("typeTag", 0) == 3;
                JsonObject d = stateList(repairsOf(str("communityId"), str("masterId"), complaint), num("dealState", 2),
                        num("page", 1), num("size", 10));
                JsonObject m = st.find("masters", "id", str("masterId"));
                d.addProperty("status", m == null ? 0 : i(m, "status", 0));
                return ok(d);
            }
            case "task/queryMonitorTask": {
                return ok(stateList(repairsOf(str("communityId"), null, false), num("dealState", 2), num("page", 1), num("size", 10)));
            }
            case "task/getPairById":
            case "task/queryRepairDetail": {
                JsonObject r = st.find("repairs", "id", key.endsWith("getPairById") ? str("rId") : str("repairId"));
                if (r == null) return err(1, "工单不存在");
                return ok(rv(r));
            }
            case "task/queryForType":
                return ok(st.col("repairTypes"));
            case "task/queryForCheckTime": {
                JsonObject h = st.find("houses", "houseId", str("houseId"));
                return ok(h == null ? null : h.get("checkTime"));
            }
            case "task/updateState":
            case "task/updateStateWithCode": {
                JsonObject r = repair("rId");
                if (r == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) != 2) return err(1, "工单状态已变更");
                if (key.endsWith("WithCode") && !String.valueOf(str("visitedCode")).trim().equals(s(r, "visitCode", "").trim()))
                    return err(1, "上门验证码错误");
                r.addProperty("dealState", 3);
                r.addProperty("visitDate", now());
                flow(r, "确认到达", "师傅已到达现场", null, null);
                return ok(null);
            }
            case "task/startDealRepair": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) != 2) return err(1, "工单状态已变更");
                // an indoor order starts only with the code the owner got by SMS when it was taken
                if (indoor(r) && s(r, "visitCode") != null) {
                    String code = str("visitedCode") == null ? "" : str("visitedCode").trim();
                    if (code.isEmpty()) return err(1, "请输入业主的上门验证码");
                    if (!code.equals(s(r, "visitCode").trim())) return err(1, "上门验证码错误");
                }
                r.addProperty("dealState", 3);
                r.addProperty("visitDate", now());
                if (p.has("images")) r.add("arriveImages", arr(p, "images"));
                flow(r, isComplaint(r) ? "开始处理" : "确认到达", "开始处理", str("remark"), imgs(arr(p, "images")));
                return ok(null);
            }
            case "task/perfectHomeCompleteSubmit": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) != 3) return err(1, "工单状态已变更");
                r.addProperty("dealState", 4);
                r.addProperty("submitDate", now());
                flow(r, "完成", "完美回家服务完成", str("remark"), imgs(arr(p, "images")));
                return ok(null);
            }
            case "task/repairCompleteSubmit":
            case "task/repairComplete":
            case "task/repairCompleteWithPictures": {
                JsonObject r = st.find("repairs", "id", key.equals("task/repairCompleteSubmit") ? str("repairId") : str("id"));
                if (r == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) != 3) return err(1, "工单状态已变更");
                JsonArray images = key.endsWith("WithPictures") ? keepUploads() : arr(p, "images");
                // the finish forms' choice: 1 repaired, 2 the customer's own repair, 3 contractor, 4 other (the old
                // form sends -1 for orders without a choice); the old lists read it through oldSubState
                int choice = num(p.has("completeState") ? "completeState" : "completeType", 1);
                if (choice < 1 || choice > 4) choice = 1;
                boolean waiting = !key.equals("task/repairCompleteSubmit") && (choice == 3 || choice == 4);
                r.addProperty("completeState", choice);
                if (!waiting) {
                    r.addProperty("dealState", 4);
                    r.addProperty("submitDate", now());
                    r.addProperty("finishDate", now());
                }
                r.addProperty("charge", num("charge", 0));
                r.addProperty("fee", (int) d(p, "fee"));
                if (str("taskTypeId") != null) r.addProperty("taskTypeId", str("taskTypeId"));
                if (str("secondTypeId") != null) {
                    r.addProperty("secondTypeId", str("secondTypeId"));
                    JsonObject t = st.find("secondTypes", "id", str("secondTypeId"));
                    if (t != null) r.add("secondTypeName", t.get("name"));
                }
                String remark = str(p.has("remark") ? "remark" : "descritpion");
                r.addProperty("masterRecord", remark);
                JsonArray mats = consume(arr(p, "consumeMaterials"), "1", s(r, "id"), p.has("isOther") ? "1" : "0");
                r.add("materials", mats);
                for (JsonElement e : arr(p, "masterIntegral")) {
                    JsonObject mi = e.getAsJsonObject();
                    addIntegral(s(mi, "masterId"), d(mi, "integral"));
                }
                JsonObject f = o("createDate", now(), "flowTypeName", "维修完成", "operatorPhone", s(session(), "phone"),
                        "operateDetail", "维修完成", "remark", remark);
                f.add("images", imgs(images));
                f.add("materials", mats);
                if (!r.has("flows")) r.add("flows", new JsonArray());
                r.getAsJsonArray("flows").add(f);
                return ok(null);
            }
            case "task/close": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) >= 4) return err(1, "工单已完成,不能关闭");
                r.addProperty("dealState", 6);
                r.addProperty("applyClose", 1);
                r.addProperty("closeTime", now());
                r.addProperty("closeReason", str("closeReason"));
                flow(r, "关闭工单", "关闭工单", str("closeReason"), null);
                return ok(null);
            }
            case "task/turnRepair": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                String target = p.has("mId") ? str("mId") : str("turnMasterId");
                JsonObject tm = target == null ? null : st.find("masters", "id", target);
                if (target != null && tm == null) return err(1, "师傅不存在");
                if (str("typeTag") != null) {
                    r.addProperty("tag", num("typeTag", 1));
                    JsonObject t = st.find("worktaskTypes", "id", str("worktaskTypeId"));
                    if (t != null) {
                        r.add("taskTypeId", t.get("id"));
                        r.add("taskTypeName", t.get("typeName"));
                        r.addProperty("typeCode", s(t, "repairTypeCode"));
                    }
                }
                if (tm == null) {
                    r.add("masterId", null);
                    r.addProperty("dealState", 1);
                    r.addProperty("pushTime", now());
                    r.add("visitCode", null);
                } else {
                    r.add("masterId", tm.get("id"));
                    r.addProperty("dealState", 2);
                    r.addProperty("ordersTime", now());
                    sendVisitCode(r);
                }
                flow(r, "转派", tm == null ? "转派至抢单池" : "转派给" + s(tm, "name"), str("turnDetail"), null);
                return ok(tm == null ? "转派成功" : "已转派给" + s(tm, "name"));
            }
            case "task/queryTurnRepair": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject r : st.where("repairs", r -> same(r, "communityId", str("communityId"))
                        && same(r, "masterId", str("masterId")) && i(r, "dealState", 0) == 2)) l.add(rv(r));
                return ok(list(page(l, num("page", 1), num("size", 10))));
            }
            case "task/submitReply": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                flow(r, "回复业主", str("remark"), str("remark"), null);
                return ok(null);
            }
            case "task/submitProgress":
            case "task/complainRepairCompleteSubmit": {
                JsonObject r = repair("repairId");
                if (r == null) return err(1, "工单不存在");
                if (str("secondTypeId") != null) {
                    r.addProperty("secondTypeId", str("secondTypeId"));
                    JsonObject t = st.find("secondTypes", "id", str("secondTypeId"));
                    if (t != null) r.add("secondTypeName", t.get("name"));
                }
                if (key.endsWith("submitProgress")) {
                    r.addProperty("isFollow", 1);
                    flow(r, "跟进", str("remark"), str("remark"), imgs(arr(p, "images")));
                } else {
                    if (i(r, "dealState", 0) != 3) return err(1, "工单状态已变更");
                    r.addProperty("dealState", 4);
                    r.addProperty("submitDate", now());
                    flow(r, "处理完成", str("remark"), str("remark"), imgs(arr(p, "images")));
                }
                return ok(null);
            }
            case "worker/getAllWorkers": {
                List<JsonObject> ws = new ArrayList<>();
                for (JsonObject m : mastersOf(str("communityId"))) ws.add(workerView(m));
                JsonObject r = top(o("workerlist", list(p.has("page") ? page(ws, num("page", 1), num("size", 10)) : ws),
                        "allNumber", ws.size(), "freeNumberList", countStatus(ws, 2), "busyNumber", countStatus(ws, 1),
                        "ralNumberList", countStatus(ws, 0)));
                return r;
            }
            case "worker/queryMaster": {
                List<JsonObject> ws = new ArrayList<>();
                for (JsonObject m : mastersOf(str("communityId"))) ws.add(workerView(m));
                int type = num("type", -1);
                List<JsonObject> sel = new ArrayList<>();
                for (JsonObject w : ws) if (type == -1 || i(w, "status", 0) == type) sel.add(w);
                return ok(o("countData", o("total", ws.size(), "free", countStatus(ws, 2), "busy", countStatus(ws, 1),
                        "rest", countStatus(ws, 0)), "listData", list(page(sel, num("page", 1), num("size", 10)))));
            }
            case "worker/sendOverTime": {
                JsonObject r = repair("repairId");
                if (r != null) r.addProperty("countdownStart", now());
                return ok(null);
            }
            case "rushRepairOrder/query": {
                int type = num("type", 1);
                List<JsonObject> pool = st.where("repairs", r -> same(r, "communityId", str("communityId"))
                        && i(r, "dealState", 0) == 1 && !isComplaint(r));
                List<JsonObject> sel = new ArrayList<>();
                int urg = 0, day = 0;
                for (JsonObject r : pool) {
                    boolean other = i(r, "category", 0) != 0;
                    if (!other && i(r, "property", 1) == 2) urg++;
                    if (!other && i(r, "property", 1) != 2) day++;
                    if (type == 3 ? other : !other && (type == 2) == (i(r, "property", 1) == 2)) sel.add(rv(r));
                }
                return top(o("currentTime", now(), "urgencyCount", urg, "everyDayCount", day, "data", list(sel)));
            }
            case "rushRepairOrder/queryRepairs": {
                int prop = num("property", 1);
                List<JsonObject> pool = st.where("repairs", r -> same(r, "communityId", str("communityId"))
                        && i(r, "dealState", 0) == 1 && !isComplaint(r));
                List<JsonObject> sel = new ArrayList<>();
                int urg = 0, day = 0;
                for (JsonObject r : pool) {
                    if (i(r, "property", 1) == 2) urg++;
                    else day++;
                    if (i(r, "property", 1) == prop) sel.add(rv(r));
                }
                sel.sort(Comparator.comparing((JsonObject r) -> s(r, "createDate", "")).reversed());
                return ok(o("countData", o("urgencyCount", urg, "everyDayCount", day),
                        "repairs", list(page(sel, num("page", 1), num("size", 10)))));
            }
            case "rushRepairOrder/rush":
            case "rushRepairOrder/orderRepair": {
                JsonObject r = repair("repairId");
                JsonObject m = master("masterId");
                boolean old = key.endsWith("rush");
                if (r == null || m == null) return err(1, "工单不存在");
                if (i(r, "dealState", 0) != 1) {
                    return old ? top(o("message", "该工单已被抢", "rushFlag", false)) : err(1, "该工单已被其他师傅抢走");
                }
                r.add("masterId", m.get("id"));
                r.addProperty("dealState", 2);
                r.addProperty("ordersTime", now());
                sendVisitCode(r);
                flow(r, "接单", s(m, "name") + "已接单", null, null);
                return old ? top(o("message", "抢单成功", "rushFlag", true)) : ok("抢单成功");
            }
            default:
                return null;
        }
    }

    private List<JsonObject> mastersOf(String communityId) {
        return st.where("masters", m -> communityId == null || memberOf(m, communityId));
    }

    private JsonObject workerView(JsonObject m) {
        JsonObject w = o("id", m.get("id"), "name", m.get("name"), "phone", m.get("phone"), "status", m.get("status"),
                "role", m.get("role"), "roleName", m.get("roleName"), "headImg", m.get("headImg"), "communityId", m.get("communityId"));
        List<JsonObject> rs = st.where("repairs", r -> same(r, "masterId", s(m, "id")));
        w.addProperty("unFinished", count(rs, 2));
        w.addProperty("onRepair", count(rs, 3));
        w.addProperty("finished", count(rs, 4) + count(rs, 5));
        w.addProperty("processing", count(rs, 3));
        w.addProperty("totalRepairNum", rs.size());
        return w;
    }

    private int countStatus(List<JsonObject> ws, int status) {
        int n = 0;
        for (JsonObject w : ws) if (i(w, "status", -9) == status) n++;
        return n;
    }

    /** Records consumed materials against the stock and the master's consumption history. */
    private JsonArray consume(JsonArray items, String taskType, String taskId, String isOther) {
        JsonArray mats = new JsonArray();
        if (items.size() == 0) return mats;
        JsonObject m = session();
        double total = 0;
        int cnt = 0;
        String wh = null;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            int qn = i(it, "quantity", 0);
            JsonObject stock = st.find("stock", "MaterialId", s(it, "materialId"));
            if (stock != null) stock.addProperty("StoreNum", i(stock, "StoreNum", 0) - qn);
            mats.add(o("materialName", s(it, "materialName"), "quantity", qn, "price", d(it, "price")));
            total += d(it, "price") * qn;
            cnt += qn;
            wh = s(it, "wareHouseName");
        }
        st.add("consumeRecords", o("number", "CL" + System.currentTimeMillis(), "createDate", now(),
                "masterId", m == null ? null : s(m, "id"), "masterName", m == null ? null : s(m, "name"),
                "masterRoleName", m == null ? null : s(m, "roleName"), "lastModifiedDate", now(), "wareHouseName", wh,
                "totalAmount", String.format("%.2f", total), "totalCount", cnt, "taskType", taskType, "taskId", taskId,
                "isOther", isOther, "materials", mats));
        return mats;
    }

    private void addIntegral(String masterId, double value) {
        String month = Store.fmt("yyyy-MM", new java.util.Date());
        JsonObject rec = null;
        for (JsonObject r : st.where("integrals", r -> same(r, "masterId", masterId) && same(r, "month", month))) rec = r;
        if (rec == null) rec = st.add("integrals", o("masterId", masterId, "month", month, "integral", 0, "today", 0));
        rec.addProperty("integral", d(rec, "integral") + value);
        rec.addProperty("today", d(rec, "today") + value);
    }

    // ---------------------------------------------------------------- work tasks, points, equipment

    JsonObject wv(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject c = st.find("masters", "id", s(t, "creatorId"));
        JsonObject m = st.find("masters", "id", s(t, "masterId"));
        v.addProperty("creatorName", c == null ? "" : s(c, "name"));
        v.addProperty("creatorRoleName", c == null ? "" : s(c, "roleName"));
        v.addProperty("creatorPhone", c == null ? "" : s(c, "phone"));
        v.addProperty("masterName", m == null ? "" : s(m, "name"));
        v.addProperty("masterPhone", m == null ? "" : s(m, "phone"));
        v.addProperty("headImg", m == null ? null : s(m, "headImg"));
        JsonObject pt = st.find("points", "id", s(t, "pointId"));
        v.addProperty("pointName", pt == null ? "" : s(pt, "name"));
        v.addProperty("pointAutoId", s(t, "pointId"));
        StringBuilder names = new StringBuilder();
        for (JsonElement e : arr(t, "pointObjIds")) {
            JsonObject ob = st.find("pointObjects", "id", e.getAsString());
            if (ob != null) names.append(names.length() > 0 ? "," : "").append(s(ob, "objectName"));
        }
        v.addProperty("pointObjNames", names.toString());
        JsonArray ids = new JsonArray();
        for (JsonElement e : arr(t, "pointObjIds")) ids.add(e.getAsString());
        v.add("pointObjIds", ids);
        v.addProperty("id", s(t, "id"));
        v.addProperty("currentDate", now());
        v.addProperty("currentTime", now());
        v.add("images", imgs(arr(t, "images")));
        JsonArray flows = new JsonArray();
        for (JsonElement f : arr(t, "flows")) {
            JsonObject fo = f.getAsJsonObject().deepCopy();
            fo.add("images", imgs(arr(fo, "images")));
            if (!fo.has("materials")) fo.add("materials", new JsonArray());
            flows.add(fo);
        }
        v.add("flows", flows);
        if (!v.has("complete")) v.addProperty("complete", 0);
        if (s(t, "typeCode") == null) {
            JsonObject type = st.find("worktaskTypes", "id", s(t, "taskTypeId"));
            v.addProperty("typeCode", type == null ? null : s(type, "typeCode"));
        }
        // overdue: each state has timeoutPeriod minutes from its start (created, taken, finished)
        String period = s(t, "timeoutPeriod", "120");
        v.addProperty("timeoutPeriod", period);
        int ds = i(t, "dealState", 1);
        boolean late = overdue(t, period);
        v.addProperty("orderTimeout", ds == 1 && late ? 1 : 0);
        v.addProperty("dealTimeout", ds == 2 && late ? 1 : 0);
        v.addProperty("auditTimeout", ds == 3 && late ? 1 : 0);
        v.addProperty("timeoutState", late ? "1" : "0");
        return v;
    }

    /**
     * Whether the task's current step ran past its limit: to be taken from createDate, to be handled from
     * ordersTime, to be accepted from finishDate. A done task counts as overdue when it was handled late.
     */
    private static boolean overdue(JsonObject t, String periodMinutes) {
        long limit;
        try {
            limit = Long.parseLong(periodMinutes.trim()) * 60000L;
        } catch (NumberFormatException e) {
            return false;
        }
        int ds = i(t, "dealState", 1);
        long now = System.currentTimeMillis();
        long start;
        long end = now;
        if (ds == 1) {
            start = Store.millis(s(t, "createDate"));
        } else if (ds == 2) {
            start = Store.millis(s(t, "ordersTime"));
        } else if (ds == 3) {
            start = Store.millis(s(t, "finishDate"));
        } else {
            start = Store.millis(s(t, "ordersTime"));
            end = Store.millis(s(t, "finishDate"));
        }
        return start >= 0 && end >= 0 && end - start > limit;
    }

    private void wflow(JsonObject t, String type, String detail, JsonArray images) {
        JsonObject m = session();
        JsonObject f = o("createDate", now(), "dealStateStr", dealStateName(i(t, "dealState", 1)), "flowTypeStr", type,
                "roleDesc", m == null ? "" : s(m, "roleName"), "operatorName", m == null ? "" : s(m, "name"),
                "operatorRolename", m == null ? "" : s(m, "roleName"), "operatorPhone", m == null ? "" : s(m, "phone"),
                "operateDetail", detail, "isCharge", 0);
        f.add("images", images == null ? new JsonArray() : images);
        if (!t.has("flows")) t.add("flows", new JsonArray());
        t.getAsJsonArray("flows").add(f);
    }

    private static String dealStateName(int ds) {
        switch (ds) {
            case 1: return "待处理";
            case 2: return "处理中";
            case 3: return "待验收";
            case 4: return "已完成";
            default: return "已关闭";
        }
    }

    private boolean inFilter(JsonObject t, String field, String key) {
        JsonArray f = arr(p, key);
        if (f.size() == 0) return true;
        for (JsonElement e : f) if (e.getAsString().equals(s(t, field))) return true;
        return false;
    }

    private Object worktasks(String key) {
        JsonObject task = st.find("worktasks", "id", p.has("taskId") ? str("taskId") : str("id"));
        String user = str("currentUserId");
        switch (key) {
            case "worktask/getWorktaskTypeList":
                return ok(st.col("worktaskTypes"));
            case "worktask/getSecondTaskType":
                return ok(list(st.where("secondTypes", t -> same(t, "tasktypeId", str("tasktypeId")))));
            case "worktask/getWorktaskTypeBySource": {
                JsonObject d = new JsonObject();
                for (String src : new String[]{"SOURCE_XJ", "SOURCE_ZJ", "SOURCE_EQUIP", "SOURCE_EQUIP_WB"}) {
                    JsonArray a = new JsonArray();
                    for (JsonObject t : st.all("worktaskTypes")) {
                        for (JsonElement e : arr(t, "sources")) {
                            if (e.getAsString().equals(src)) a.add(o("id", t.get("id"), "typeName", t.get("typeName")));
                        }
                    }
                    d.add(src, a);
                }
                return ok(d);
            }
            case "worktask/queryWorktaskTypeByBusiness": {
                List<JsonObject> l = st.where("worktaskTypes", t -> {
                    for (JsonElement e : arr(t, "business")) if (e.getAsString().equals(str("bussType"))) return true;
                    return false;
                });
                return ok(list(l));
            }
            case "worktask/saveWorkTask": {
                JsonObject type = st.find("worktaskTypes", "id", str("taskTypeId"));
                if (type == null) return err(1, "请选择报事类型");
                if (str("remark") == null || str("remark").trim().isEmpty()) return err(1, "请填写报事描述");
                int id = st.nextId("worktasks", "id");
                String number = "BS" + Store.fmt("yyyyMMdd", new java.util.Date()) + String.format("%04d", id);
                String xj = str("xjPlanId");
                String source = str("source") != null ? str("source") : xj == null ? "2" : "1";
                JsonObject t = o("id", id, "number", number, "communityId", str("communityId"), "creatorId", str("creatorId"),
                        "taskTypeId", str("taskTypeId"), "taskTypeName", s(type, "typeName"), "typeCode", s(type, "typeCode"),
                        "tag", 1, "property", num("property", 1), "source", i(o("s", source), "s", 2), "xjPlanId", xj,
                        "pointId", str("pointId"), "remark", str("remark"), "equipId", str("equipId"),
                        "equipName", str("equipName"), "dealState", 1, "complete", 0, "createDate", now(),
                        "ordersTime", null, "finishDate", null, "timeoutPeriod", "120");
                t.add("pointObjIds", arr(p, "pointObjIds"));
                t.add("images", arr(p, "images"));
                st.add("worktasks", t);
                // A report from a patrol plan point (xjPlanId = plan, pointId = community point) marks it reported.
                for (JsonObject pt : st.where("patrolPlanPoints", x -> xj != null && same(x, "patrolPlanId", xj)
                        && same(x, "communityPointId", str("pointId")))) pt.addProperty("isRepair", 0);
                wflow(t, "报事", "提交报事", imgs(arr(p, "images")));
                return ok(o("id", id, "number", number, "remark", str("remark")));
            }
            case "worktask/queryWorktaskByDealState": {
                String ds = str("dealState");
                List<JsonObject> comm = st.where("worktasks", t -> same(t, "communityId", str("communityId"))
                        && (i(t, "dealState", 0) == 1 || same(t, "masterId", user) || same(t, "creatorId", user)));
                List<JsonObject> sel = new ArrayList<>();
                int[] c = new int[5];
                for (JsonObject t : comm) {
                    JsonObject v = wv(t);
                    boolean f = inFilter(v, "property", "property") && inFilter(v, "source", "source")
                            && inFilter(v, "timeoutState", "timeoutState") && inFilter(v, "taskTypeId", "taskTypeId");
                    if (!f) continue;
                    int d = i(t, "dealState", 0);
                    if (d >= 1 && d <= 4) c[d]++;
                    if (same(t, "dealState", ds)) sel.add(v);
                }
                sel.sort(Comparator.comparing((JsonObject t) -> s(t, "createDate", "")).reversed());
                return ok(o("countData", o("daichuli", "" + c[1], "chulizhong", "" + c[2], "daiyanshou", "" + c[3], "wancheng", "" + c[4]),
                        "listData", list(page(sel, num("page", 1), num("size", 10)))));
            }
            case "worktask/queryTaskDetail":
                return task == null ? err(1, "工单不存在") : ok(wv(task));
            case "worktask/dealWorktask": {
                if (task == null) return err(1, "工单不存在");
                if (i(task, "dealState", 0) != 1) return err(1, "工单已被处理");
                task.addProperty("masterId", user);
                task.addProperty("dealState", 2);
                task.addProperty("complete", -1);
                task.addProperty("ordersTime", now());
                wflow(task, "接单", "立即处理", null);
                return ok(wv(task));
            }
            case "worktask/queryMaster": {
                List<JsonObject> ws = new ArrayList<>();
                for (JsonObject m : mastersOf(str("communityId"))) ws.add(workerView(m));
                int status = num("status", -1);
                List<JsonObject> sel = new ArrayList<>();
                for (JsonObject w : ws) if (status == -1 || i(w, "status", 0) == status) sel.add(w);
                return ok(o("countData", o("total", ws.size(), "free", countStatus(ws, 2), "busy", countStatus(ws, 1),
                        "rest", countStatus(ws, 0)), "listData", list(page(sel, num("page", 1), num("size", 10)))));
            }
            case "worktask/dealCompleteWorktask": {
                if (task == null) return err(1, "工单不存在");
                if (i(task, "dealState", 0) != 2) return err(1, "工单状态已变更");
                task.addProperty("dealState", 3);
                task.addProperty("complete", num("complete", 1));
                task.addProperty("finishDate", now());
                task.addProperty("completeRemark", str("remark"));
                if (str("secondTypeId") != null) task.addProperty("secondTypeId", str("secondTypeId"));
                JsonObject newType = st.find("worktaskTypes", "id", str("taskTypeId"));
                if (newType != null) {
                    task.addProperty("taskTypeId", s(newType, "id"));
                    task.add("taskTypeName", newType.get("typeName"));
                    task.add("typeCode", newType.get("typeCode"));
                }
                if (str("equipId") != null) task.addProperty("equipId", str("equipId"));
                if (str("equipName") != null) task.addProperty("equipName", str("equipName"));
                JsonArray mats = consume(arr(p, "consumeMaterials"), "2", s(task, "id"), "0");
                for (JsonElement e : arr(p, "masterIntegral")) addIntegral(s(e.getAsJsonObject(), "masterId"), d(e.getAsJsonObject(), "integral"));
                wflow(task, "处理完成", str("remark"), imgs(arr(p, "images")));
                JsonArray fl = task.getAsJsonArray("flows");
                fl.get(fl.size() - 1).getAsJsonObject().add("materials", mats);
                return ok(null);
            }
            case "worktask/fallbackWorktask": {
                if (task == null) return err(1, "工单不存在");
                // the acceptor sends a finished task back to its master for rework
                if (i(task, "dealState", 0) != 3) return o("code", 1, "message", "工单状态已变更", "data", "工单状态已变更");
                if (str("fallbackReason") == null || str("fallbackReason").trim().isEmpty())
                    return o("code", 1, "message", "请填写退回原因", "data", "请填写退回原因");
                task.addProperty("dealState", 2);
                task.addProperty("complete", -1);
                task.add("finishDate", null);
                wflow(task, "退回", str("fallbackReason"), imgs(arr(p, "htImages")));
                return ok("退回成功");
            }
            case "worktask/closeWorktask": {
                if (task == null) return err(1, "工单不存在");
                task.addProperty("dealState", 4);
                task.addProperty("closeDate", now());
                wflow(task, "关闭", "关闭工单", null);
                return ok(wv(task));
            }
            case "worktask/turnWorktask": {
                if (task == null) return err(1, "工单不存在");
                JsonObject m = st.find("masters", "id", str("masterId"));
                if (m == null) return err(1, "请选择转派师傅");
                task.add("masterId", m.get("id"));
                if (str("turnTypeId") != null) {
                    JsonObject t = st.find("worktaskTypes", "id", str("turnTypeId"));
                    task.addProperty("taskTypeId", str("turnTypeId"));
                    if (t != null) {
                        task.add("taskTypeName", t.get("typeName"));
                        task.add("typeCode", t.get("typeCode"));
                    }
                }
                wflow(task, "转派", "转派给" + s(m, "name") + ":" + str("turnReason"), null);
                return ok(null);
            }
            case "worktask/urgeWorktask": {
                if (task == null) return err(1, "工单不存在");
                task.addProperty("urgeCount", i(task, "urgeCount", 0) + 1);
                wflow(task, "催单", "催单", null);
                return ok(null);
            }
            case "worktask/remindCloseWorktask": {
                if (task == null) return err(1, "工单不存在");
                JsonArray people = new JsonArray();
                JsonObject c = st.find("masters", "id", s(task, "creatorId"));
                if (c != null) people.add(o("phone", s(c, "phone"), "name", s(c, "name")));
                return ok(people);
            }
            case "worktask/queryCommunityMaster": {
                JsonArray a = new JsonArray();
                for (JsonObject m : mastersOf(str("communityId"))) {
                    a.add(o("id", m.get("id"), "name", m.get("name"), "headImg", m.get("headImg"), "roleName", m.get("roleName")));
                }
                return ok(a);
            }
            case "worktask/decideInvalid": {
                if (task == null) return err(1, "工单不存在");
                task.addProperty("dealState", 5);
                task.addProperty("invalid", 1);
                wflow(task, "判定无效", "判定无效", null);
                return ok(null);
            }
            case "worktask/auditEvaluate": {
                if (task == null) return err(1, "工单不存在");
                if (i(task, "dealState", 0) != 3) return err(1, "工单状态已变更");
                task.addProperty("dealState", 4);
                task.addProperty("score", num("score", 5));
                task.addProperty("evaluationContent", str("evaluationContent"));
                wflow(task, "验收评价", str("evaluationContent"), null);
                return ok(null);
            }
            case "worktask/equipDetail": {
                JsonObject e = st.find("equipments", "deviceId", str("equipId"));
                return e == null ? err(1, "未找到该设备") : ok(e);
            }
            case "worktask/getRepairWorktaskType":
                return ok(list(st.where("repairWorktaskTypes", t -> str("tag") == null || same(t, "tag", str("tag")))));
            case "worktask/queryHistoryTask": {
                String xj = str("xjPlanId");
                List<JsonObject> l = st.where("worktasks", t -> same(t, "creatorId", str("creatorId"))
                        && historyKind(t).equals(xj));
                l.sort(Comparator.comparing((JsonObject t) -> s(t, "createDate", "")).reversed());
                List<JsonObject> v = new ArrayList<>();
                for (JsonObject t : page(l, num("page", 1), num("size", 10))) v.add(wv(t));
                return ok(list(v));
            }
            case "worktask/queryCommunityPoint":
                return ok(list(st.where("points", t -> same(t, "communityId", str("communityId")))));
            case "worktask/queryCommunityPointObject":
                return ok(list(page(st.where("pointObjects", t -> same(t, "pointId", str("pointId"))), num("page", 1), num("size", 10))));
            case "workObject/query":
                return ok(o("list", list(page(st.where("pointObjects", t -> same(t, "pointId", str("workPointId"))),
                        num("page", 1), num("size", 10)))));
            case "workPoint/query":
                return ok(o("list", list(st.where("points", t -> same(t, "communityId", str("communityId"))))));
            default:
                return null;
        }
    }

    /** xjPlanId of queryHistoryTask: "0" self-check, "1" patrol, "2" equipment patrol, "4" maintenance. */
    private static String historyKind(JsonObject t) {
        switch (i(t, "source", 2)) {
            case 1: return "1";
            case 3: return "2";
            case 4: return "4";
            default: return "0";
        }
    }

    // ---------------------------------------------------------------- patrol plans (rongketong)

    private Object patrol(String key) {
        JsonObject pp = st.find("patrolPlanPoints", "id", str("patrolPlanPointId"));
        switch (key) {
            case "patrolPlan/queryPatrolPlan": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject plan : st.where("patrolPlans", t -> same(t, "masterId", str("masterId")))) {
                    JsonObject v = plan.deepCopy();
                    v.addProperty("pointCount", st.where("patrolPlanPoints", x -> same(x, "patrolPlanId", s(plan, "id"))).size());
                    l.add(v);
                }
                return ok(list(page(l, num("page", 1), num("size", 10))));
            }
            case "patrolPlan/queryPatrolPlanPoint": {
                String name = str("pointName") == null ? "" : str("pointName");
                List<JsonObject> l = st.where("patrolPlanPoints", x -> same(x, "patrolPlanId", str("patrolPlanId"))
                        && i(x, "state", 1) == num("state", 1) && s(x, "pointName", "").contains(name));
                return ok(list(page(l, num("page", 1), num("size", 10))));
            }
            case "patrolPlan/queryPatrolPlanPointObject":
                return ok(list(page(st.where("patrolPlanObjects", x -> same(x, "patrolPlanId", str("patrolPlanId"))
                        && same(x, "communityPointId", str("communityPointId"))), num("page", 1), num("size", 10))));
            case "patrolPlan/setPatrolPlanPointObjectQualified": {
                if (pp == null) return err(1, "点位不存在");
                // The app reads the point flags isScan / isPicture / isRegist / isRepair as 1 = not yet, 0 = done.
                if (i(pp, "isScan", 1) != 0) return err(1, "请先扫描点位二维码");
                for (JsonElement e : arr(p, "objectIds")) {
                    JsonObject ob = st.find("patrolPlanObjects", "id", e.getAsString());
                    if (ob != null) ob.addProperty("isQualified", num("isQualified", 1));
                }
                List<JsonObject> objs = st.where("patrolPlanObjects", x -> same(x, "patrolPlanId", s(pp, "patrolPlanId"))
                        && same(x, "communityPointId", s(pp, "communityPointId")));
                boolean all = true, bad = false;
                for (JsonObject ob : objs) {
                    if (!ob.has("isQualified") || ob.get("isQualified").isJsonNull()) all = false;
                    else if (i(ob, "isQualified", 1) == 0) bad = true;
                }
                if (all) {
                    pp.addProperty("isQualified", bad ? 0 : 1);
                    pp.addProperty("isRegist", 0);
                }
                return ok(null);
            }
            case "patrolPlan/pointScanQRcode": {
                if (pp == null) return err(1, "点位不存在");
                if (!same(pp, "encryptPointId", str("encryptPointId"))) return err(1, "二维码与点位不匹配");
                pp.addProperty("isScan", 0);
                pp.addProperty("scanDate", now());
                JsonObject m = master("masterId");
                if (m != null) {
                    pp.add("masterId", m.get("id"));
                    pp.add("masterName", m.get("name"));
                }
                return ok(null);
            }
            case "patrolPlan/pointTakePhoto": {
                if (pp == null) return err(1, "点位不存在");
                for (JsonElement e : arr(p, "images")) {
                    st.add("pointPhotos", o("id", st.nextId("pointPhotos", "id"), "patrolPlanPointId", s(pp, "id"),
                            "image", e.getAsString()));
                }
                pp.addProperty("isPicture", 0);
                return ok(null);
            }
            case "patrolPlan/queryPointPhoto": {
                JsonArray a = new JsonArray();
                for (JsonObject ph : st.where("pointPhotos", x -> same(x, "patrolPlanPointId", str("patrolPlanPointId")))) {
                    a.add(o("id", ph.get("id"), "imgAddress", img(s(ph, "image"))));
                }
                return ok(a);
            }
            case "patrolPlan/deletePointPhoto": {
                Set<String> ids = new HashSet<>();
                for (JsonElement e : arr(p, "objectIds")) ids.add(e.getAsString());
                JsonArray keep = new JsonArray();
                for (JsonElement e : st.col("pointPhotos")) if (!ids.contains(s(e.getAsJsonObject(), "id"))) keep.add(e);
                st.db.add("pointPhotos", keep);
                if (pp != null && st.where("pointPhotos", x -> same(x, "patrolPlanPointId", s(pp, "id"))).isEmpty())
                    pp.addProperty("isPicture", 1);
                return ok(null);
            }
            case "patrolPlan/pointComplete": {
                if (pp == null) return err(1, "点位不存在");
                if (i(pp, "isScan", 1) != 0) return err(1, "请先扫描点位二维码");
                if (i(pp, "isPicture", 1) != 0) return err(1, "请先拍照");
                for (JsonObject ob : st.where("patrolPlanObjects", x -> same(x, "patrolPlanId", s(pp, "patrolPlanId"))
                        && same(x, "communityPointId", s(pp, "communityPointId")))) {
                    if (!ob.has("isQualified") || ob.get("isQualified").isJsonNull()) return err(1, "请完成所有巡查对象");
                }
                pp.addProperty("state", 2);
                JsonObject plan = st.find("patrolPlans", "id", s(pp, "patrolPlanId"));
                if (plan != null) {
                    boolean done = st.where("patrolPlanPoints", x -> same(x, "patrolPlanId", s(plan, "id")) && i(x, "state", 1) != 2).isEmpty();
                    plan.addProperty("state", done ? 3 : 1);
                }
                return ok(null);
            }
            case "patrolPlan/queryNotQualifiedObjectId": {
                JsonArray a = new JsonArray();
                for (JsonObject ob : st.where("patrolPlanObjects", x -> same(x, "patrolPlanId", str("patrolPlanId"))
                        && same(x, "communityPointId", str("communityPointId")) && same(x, "isQualified", 0))) {
                    a.add(i(ob, "id", 0));
                }
                return ok(a);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- integral

    private List<JsonObject> monthRecords(String month) {
        List<JsonObject> l = st.where("integrals", r -> same(r, "month", month)
                && st.find("masters", "id", s(r, "masterId")) != null
                && (str("communityId") == null || memberOf(st.find("masters", "id", s(r, "masterId")), str("communityId"))));
        return l;
    }

    private int rank(List<JsonObject> l, String masterId, String field) {
        l.sort(Comparator.comparingDouble((JsonObject r) -> -d(r, field)));
        for (int k = 0; k < l.size(); k++) if (same(l.get(k), "masterId", masterId)) return k + 1;
        return l.size() + 1;
    }

    private JsonObject rec(List<JsonObject> l, String masterId) {
        for (JsonObject r : l) if (same(r, "masterId", masterId)) return r;
        return o("masterId", masterId, "integral", 0, "satis", 0, "today", 0);
    }

    private static String num2(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }

    private JsonObject labels(JsonObject r) {
        JsonObject l = new JsonObject();
        JsonObject src = r.has("labelStat") ? r.getAsJsonObject("labelStat") : new JsonObject();
        for (String k : new String[]{"goodTech", "goodQuality", "visitFast", "techImprove", "qualityImprove", "visitSlow",
                "unSolved", "poorQuality", "lowEfficiency", "other"}) l.addProperty(k, i(src, k, 0));
        return l;
    }

    private JsonObject rankDetail(List<JsonObject> l, String field, String mid) {
        JsonObject m = st.find("masters", "id", mid);
        int myRank = rank(l, mid, field);
        JsonArray all = new JsonArray();
        for (int k = 0; k < l.size(); k++) {
            JsonObject mm = st.find("masters", "id", s(l.get(k), "masterId"));
            all.add(o("rank", k + 1, "masterName", s(mm, "name"), "score", num2(d(l.get(k), field)), "headImg", s(mm, "headImg", "")));
        }
        JsonObject mine = o("masterName", s(m, "name"), "rank", myRank, "score", num2(d(rec(l, mid), field)));
        JsonObject d = o("headImgPrefix", "", "totalScore", num2(d(rec(l, mid), field)));
        d.add("masterRank", mine);
        d.add("currentMasterRank", mine);
        d.add("allMasterRank", all);
        d.add("allSatisfaction", all);
        return d;
    }

    private Object integral(String key) {
        String mid = str("masterId");
        String month = Store.fmt("yyyy-MM", new java.util.Date());
        switch (key) {
            case "integral/masterMonthIntegral":
            case "integral/masterIntegral": {
                List<JsonObject> l = monthRecords(month);
                JsonObject r = rec(l, mid);
                JsonObject d = o("monthIntegral", num2(d(r, "integral")), "monthIntegralRank", rank(l, mid, "integral"),
                        "monthSatis", num2(d(r, "satis")), "monthSatisRank", rank(l, mid, "satis"));
                if (key.endsWith("masterIntegral")) {
                    d.addProperty("todayIntegral", num2(d(r, "today")));
                    d.addProperty("todayIntegralRank", rank(l, mid, "today"));
                    d.addProperty("allSatis", num2(d(r, "satis")));
                    d.addProperty("masterCount", l.size());
                    d.addProperty("todayComplain", i(r, "todayComplain", 0));
                    d.addProperty("monthComplain", i(r, "complainCount", 0));
                    d.addProperty("monthAdvice", i(r, "adviceCount", 0));
                    d.addProperty("monthPraise", i(r, "praiseCount", 0));
                    d.addProperty("checkMonth", month);
                    d.add("labelStat", labels(r));
                }
                return ok(d);
            }
            case "integral/monthIntegral":
            case "integral/monthSatisfaction": {
                String field = key.endsWith("monthIntegral") ? "integral" : "satis";
                JsonArray a = new JsonArray();
                List<JsonObject> mine = st.where("integrals", r -> same(r, "masterId", mid));
                mine.sort(Comparator.comparing((JsonObject r) -> s(r, "month", "")).reversed());
                for (JsonObject r : mine) {
                    a.add(o("month", s(r, "month"), "score", num2(d(r, field)), "rank", rank(monthRecords(s(r, "month")), mid, field)));
                }
                return ok(a);
            }
            case "integral/complainHistory":
            case "integral/advicePraiseHistory": {
                JsonArray a = new JsonArray();
                List<JsonObject> mine = st.where("integrals", r -> same(r, "masterId", mid));
                mine.sort(Comparator.comparing((JsonObject r) -> s(r, "month", "")).reversed());
                for (JsonObject r : mine) {
                    // PraiseAndComplaintHistoryAdapter splits checkMonth at "-" into month, then year: "MM-yyyy"
                    String ym = s(r, "month");
                    a.add(o("checkMonth", ym.substring(5) + "-" + ym.substring(0, 4), "complainCount", i(r, "complainCount", 0),
                            "adviceCount", i(r, "adviceCount", 0), "praiseCount", i(r, "praiseCount", 0)));
                }
                return ok(a);
            }
            case "integral/monthSatisfactionDetail": {
                List<JsonObject> l = monthRecords(str("checkMonth"));
                JsonObject d = rankDetail(l, "satis", mid);
                d.add("labelStat", labels(rec(l, mid)));
                return ok(d);
            }
            case "integral/todayIntegralDetail":
            case "integral/monthIntegralDetail": {
                boolean today = key.contains("today");
                List<JsonObject> l = monthRecords(today ? month : str("checkMonth"));
                JsonObject r = rec(l, mid);
                JsonObject d = rankDetail(l, today ? "today" : "integral", mid);
                d.add("repairStat", r.has("repairStat") ? r.get("repairStat") : o("satis", 0, "general", 0, "notSatis", 0, "evaluateTimeout", 0));
                d.add("worktaskStat", r.has("worktaskStat") ? r.get("worktaskStat") : o("satis", 0, "general", 0, "notSatis", 0, "invalid", 0));
                return ok(d);
            }
            case "integralConfig/queryByCode": {
                int level = num("level", 1);
                String code = str("code") == null ? "" : str("code");
                return ok(list(st.where("integralConfigs", c -> i(c, "level", 0) == level
                        && (level == 1 || same(c, "parentCode", code)))));
            }
            case "integralConfig/queryByParam": {
                String text = str("content") == null ? "" : str("content");
                return ok(list(st.where("integralConfigs", c -> i(c, "level", 0) == 3 && s(c, "name", "").contains(text))));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- property charges, cashier

    private Object charges(String key) {
        switch (key) {
            case "masterCharge/queryHouseCasCade": {
                String type = str("type");
                List<JsonObject> hs = st.where("houses", h -> same(h, "communityId", str("communityId"))
                        && (str("block") == null || same(h, "block", str("block")))
                        && (str("unit") == null || same(h, "unit", str("unit"))));
                JsonArray a = new JsonArray();
                Set<String> seen = new HashSet<>();
                for (JsonObject h : hs) {
                    if ("room".equals(type)) a.add(o("room", s(h, "room"), "houseId", s(h, "houseId"), "ownerId", s(h, "ownerId")));
                    else if (seen.add(s(h, type))) a.add(s(h, type));
                }
                return ok(a);
            }
            case "masterCharge/queryPayArrear": {
                JsonArray out = new JsonArray();
                // how the charging system bills the asked rooms: 0 item by item, 1 under maintenance, 2 grouped by fee
                int type = -1;
                for (JsonElement id : arr(p, "ids")) {
                    JsonObject h = st.find("houses", "houseId", id.getAsString());
                    if (h == null) continue;
                    if (type < 0) type = i(h, "arrearsType", 0);
                    List<JsonObject> items = st.where("arrears", a -> same(a, "houseId", s(h, "houseId")) && !same(a, "paid", true));
                    if (items.isEmpty()) continue;
                    double sum = 0;
                    StringBuilder names = new StringBuilder();
                    for (JsonObject it : items) {
                        sum += d(it, "amount");
                        if (names.indexOf(s(it, "payTypeName", "")) < 0) names.append(names.length() > 0 ? "、" : "").append(s(it, "payTypeName"));
                    }
                    JsonObject row = o("houseId", s(h, "houseId"), "block", s(h, "block"), "unit", s(h, "unit"), "room", s(h, "room"),
                            "payItemsStr", names.toString(), "payItemsSize", items.size(), "sumMoney", String.format("%.2f", sum));
                    row.add("payItems", list(items));
                    out.add(row);
                }
                return ok(o("type", Math.max(type, 0), "data", out));
            }
            case "masterCharge/getPayerInfo": {
                JsonObject h = st.find("houses", "houseId", str("houseId"));
                if (h == null) return err(1, "未找到房屋信息");
                return ok(o("ownerName", s(h, "ownerName"), "mobile", s(h, "mobile")));
            }
            case "masterCharge/checkPayer": {
                JsonObject h = st.find("houses", "houseId", str("houseId"));
                if (h == null) return err(2, "未找到房屋信息");
                if (same(h, "mobile", str("phone")) || same(h, "payerPhone", str("phone"))) return ok(s(h, "accountId"));
                h.addProperty("pendingPhone", str("phone"));
                // No SMS leaves this server: the reply only says a code was sent, and the phone is
                // kept as pendingPhone; checkPayerCode then accepts only the seed's payerSmsCode,
                // which the tester must know in advance.
                return o("code", 1, "message", "验证码已发送", "data", null);
            }
            case "masterCharge/checkPayerCode": {
                JsonObject h = st.find("houses", "houseId", str("houseId"));
                if (h == null) return err(2, "未找到房屋信息");
                // the payer-check dialog only accepts 6 digits (inputRange 6..6), so this code is its own seed
                if (!same(st.db, "payerSmsCode", str("code"))) return err(2, "验证码错误");
                h.addProperty("payerPhone", str("phone"));
                return ok(s(h, "accountId"));
            }
            case "MA/masterCharge/prePay": {
                JsonObject h = st.find("houses", "houseId", str("houseId"));
                if (h == null) return err(1, "未找到房屋信息");
                JsonArray ids = new JsonArray();
                double sum = 0;
                JsonArray items = new JsonArray();
                for (JsonElement e : arr(p, "ids")) {
                    JsonObject sel = e.getAsJsonObject();
                    for (JsonObject it : st.where("arrears", a -> same(a, "houseId", s(h, "houseId")) && !same(a, "paid", true)
                            && (sel.has("id") ? same(a, "id", s(sel, "id")) : same(a, "feesId", s(sel, "feesId"))))) {
                        ids.add(it.get("id"));
                        sum += d(it, "amount");
                        items.add(it);
                    }
                }
                if (ids.size() == 0) return err(1, "请选择缴费项目");
                String orderId = "PO" + System.currentTimeMillis();
                JsonObject order = o("orderId", orderId, "houseId", s(h, "houseId"), "amount", String.format("%.2f", sum),
                        "status", 0, "masterId", str("masterId"), "phone", str("phone"), "invoice", str("invoice"),
                        "accountId", str("accountId"), "createDate", now(), "communityId", s(h, "communityId"));
                order.add("arrearIds", ids);
                st.add("payOrders", order);
                JsonObject data = o("orderId", orderId, "amount", String.format("%.2f", sum), "subject", "物业费",
                        "houseId", s(h, "houseId"));
                // The sign is only the hex String.hashCode of the order id joined with the sum;
                // nothing in this class checks it, and the order stays unpaid (status 0) until
                // markPaid runs.
                return ok(o("data", data, "sign", Integer.toHexString((orderId + sum).hashCode())));
            }
            case "masterCharge/checkOrderStatus": {
                JsonObject order = st.find("payOrders", "orderId", str("tradeNo"));
                if (order == null) return o("code", 0, "message", "未支付");
                return o("code", i(order, "status", 0), "message", i(order, "status", 0) == 1 ? "支付成功" : "未支付");
            }
            case "masterCharge/queryMasterCharge": {
                List<JsonObject> l = st.where("payOrders", o -> same(o, "masterId", str("masterId")) && i(o, "status", 0) == 1);
                l.sort(Comparator.comparing((JsonObject o) -> s(o, "payDate", "")).reversed());
                JsonArray orders = new JsonArray();
                for (JsonObject po : page(l, num("page", 1), num("size", 10))) {
                    JsonObject h = st.find("houses", "houseId", s(po, "houseId"));
                    JsonObject c = st.find("communities", "id", s(po, "communityId"));
                    JsonArray itemStr = new JsonArray();
                    JsonArray details = new JsonArray();
                    for (JsonElement id : arr(po, "arrearIds")) {
                        JsonObject it = st.find("arrears", "id", id.getAsString());
                        if (it == null) continue;
                        itemStr.add(s(it, "payTypeName"));
                        details.add(o("payTypeName", s(it, "payTypeName"), "period", s(it, "startDate") + "至" + s(it, "endDate"),
                                "amount", s(it, "amount")));
                    }
                    JsonObject row = o("tradeNo", s(po, "orderId"), "orderTime", s(po, "payDate"), "amount", s(po, "amount"),
                            "communityName", c == null ? "" : s(c, "name"), "block", s(h, "block"), "unit", s(h, "unit"), "room", s(h, "room"));
                    JsonObject its = new JsonObject();
                    its.add("itemStr", itemStr);
                    its.add("details", details);
                    row.add("items", its);
                    orders.add(row);
                }
                return ok(o("orders", orders));
            }
            default:
                return null;
        }
    }

    private Object cashier() {
        JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
        JsonObject order = st.find("payOrders", "orderId", s(data, "orderId"));
        if (order == null) return o("code", "0001", "msg", "订单不存在");
        if (i(order, "status", 0) == 1) return o("code", "0002", "msg", "订单已支付");
        // A payType of "7" gives one channel name and anything else the other; the name only rides
        // in the returned link, and markPaid ignores it, so either channel pays the order in the
        // same way.
        String channel = "7".equals(str("payType")) ? "wxpay" : "alipay";
        order.addProperty("payType", str("payType"));
        return o("code", "0000", "msg", "成功", "data",
                o("codeURL", "https://cashier.property.example/cashier/paid?orderId=" + s(order, "orderId") + "&channel=" + channel));
    }

    /** The payer's side of the cashier stand-in: opening the QR URL pays the order (admin path for tests too). */
    private Object markPaid() {
        JsonObject order = st.find("payOrders", "orderId", str("orderId"));
        if (order == null) return err(1, "订单不存在");
        order.addProperty("status", 1);
        order.addProperty("payDate", now());
        // Opening the link is enough to settle the order: no money moves, the order gets status 1
        // and a payDate, and each listed arrear is flagged paid, so it drops out of queryPayArrear
        // and prePay.
        for (JsonElement id : arr(order, "arrearIds")) {
            JsonObject it = st.find("arrears", "id", id.getAsString());
            if (it != null) it.addProperty("paid", true);
        }
        return ok("支付成功");
    }

    // ---------------------------------------------------------------- meter reading

    private Object meters(String key) {
        switch (key) {
            case "MA/master/queryHouse": {
                JsonArray a = new JsonArray();
                for (JsonObject h : st.where("houses", h -> same(h, "communityId", str("communityId")))) {
                    a.add(o("id", i(h, "id", 0), "houseId", s(h, "houseId"), "block", s(h, "block"), "unit", s(h, "unit"),
                            "room", s(h, "room"), "quantity", i(h, "quantity", 0)));
                }
                return ok(a);
            }
            case "MA/master/batchGeneratePayLiving": {
                JsonArray readings = arr(p, "payLivingCheck");
                if (readings.size() == 0) return err(-1, "没有要上传的抄表数据");
                int payType = num("payType", 0);
                JsonArray rows = new JsonArray();
                for (JsonElement e : readings) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject h = st.find("houses", "houseId", s(r, "houseId"));
                    if (h == null) return err(-1, "房屋不存在:" + s(r, "houseId"));
                    int qn = i(r, "quantity", 0);
                    rows.add(o("year", num("year", 0), "month", num("month", 0), "block", s(h, "block"), "unit", s(h, "unit"),
                            "room", s(h, "room"), "quantity", qn, "houseId", s(h, "houseId")));
                    // Each reading becomes one arrear billed at a fixed price per unit (5.0 for
                    // payType 0, otherwise 0.5) on its whole quantity, with lastNumber always 0;
                    // for example a quantity of 12 with payType 0 gives an amount of 60.0.
                    st.add("arrears", o("id", st.nextId("arrears", "id"), "houseId", s(h, "houseId"), "type", 0, "isPayOther", 0,
                            "feesId", payType == 0 ? 2 : 3, "feesType", payType == 0 ? "水费" : "电费",
                            "payTypeName", payType == 0 ? "水费" : "电费", "amount", qn * (payType == 0 ? 5.0 : 0.5),
                            "price", payType == 0 ? "5.00" : "0.50", "year", num("year", 0), "month", num("month", 0),
                            "lastNumber", 0, "number", qn, "startDate", num("year", 0) + "-" + String.format("%02d", num("month", 1)) + "-01",
                            "endDate", num("year", 0) + "-" + String.format("%02d", num("month", 1)) + "-" + String.format("%02d", num("day", 1))));
                }
                JsonObject batch = o("id", st.nextId("meterBatches", "id"), "masterId", str("masterId"), "payType", payType,
                        "createDate", now(), "count", rows.size(), "communityId", str("communityId"));
                batch.add("readings", rows);
                st.add("meterBatches", batch);
                return ok(null);
            }
            case "MA/master/queryMasterCheckRecord": {
                List<JsonObject> l = st.where("meterBatches", b -> same(b, "masterId", str("masterId")) && same(b, "payType", str("payType")));
                l.sort(Comparator.comparing((JsonObject b) -> s(b, "createDate", "")).reversed());
                JsonArray a = new JsonArray();
                for (JsonObject b : page(l, num("pageNumber", 1), num("limit", 10))) {
                    a.add(o("id", b.get("id"), "createDate", b.get("createDate"), "count", b.get("count")));
                }
                return ok(o("content", a));
            }
            case "MA/master/queryMasterCheck": {
                JsonObject b = st.find("meterBatches", "id", str("id"));
                return ok(b == null ? new JsonArray() : b.get("readings"));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- materials

    private Object materials(String key) {
        switch (key) {
            case "material/getWarehouse": {
                JsonArray a = new JsonArray();
                for (JsonObject w : st.where("warehouses", w -> str("commName") == null || same(w, "commName", str("commName"))
                        || String.valueOf(str("commName")).endsWith("-" + s(w, "commName")))) {
                    a.add(o("wareHouseId", s(w, "wareHouseId"), "wareHouseName", s(w, "wareHouseName")));
                }
                return ok(a);
            }
            case "material/getWarehouseMaterial": {
                List<JsonObject> items = st.where("stock", x -> same(x, "WareHouseId", str("wareHouseId")));
                JsonArray big = new JsonArray();
                java.util.LinkedHashMap<String, java.util.LinkedHashMap<String, JsonArray>> tree = new java.util.LinkedHashMap<>();
                for (JsonObject it : items) {
                    tree.computeIfAbsent(s(it, "BigTypeName", ""), k -> new java.util.LinkedHashMap<>())
                            .computeIfAbsent(s(it, "MaterialTypeName", ""), k -> new JsonArray()).add(it);
                }
                for (java.util.Map.Entry<String, java.util.LinkedHashMap<String, JsonArray>> b : tree.entrySet()) {
                    JsonArray types = new JsonArray();
                    int bn = 0;
                    for (java.util.Map.Entry<String, JsonArray> t : b.getValue().entrySet()) {
                        int tn = 0;
                        for (JsonElement e : t.getValue()) tn += i(e.getAsJsonObject(), "StoreNum", 0);
                        bn += tn;
                        JsonObject to = o("MaterialTypeName", t.getKey(), "StoreNum", tn);
                        to.add("dataList", t.getValue());
                        types.add(to);
                    }
                    JsonObject bo = o("BigTypeName", b.getKey(), "StoreNum", bn);
                    bo.add("list", types);
                    big.add(bo);
                }
                return ok(big);
            }
            case "material/getMaterialConsumeRecord": {
                List<JsonObject> l = st.where("consumeRecords", r -> same(r, "masterId", str("masterId")));
                l.sort(Comparator.comparing((JsonObject r) -> s(r, "createDate", "")).reversed());
                return ok(list(page(l, num("page", 1), num("size", 10))));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- life planner, mall, parcels

    private JsonObject clerkOf(String phone) {
        return st.find("clerks", "clerkPhone", phone);
    }

    private Object planner(String key) {
        switch (key) {
            case "MA/clerk/checkClerk": {
                JsonObject c = clerkOf(str("phone"));
                if (c == null) return err(1, "您还不是生活规划师");
                return ok(c);
            }
            case "MA/clerk/getPropertyCompany":
                return ok(st.col("propertyCompanies"));
            case "MA/clerk/sendApplyCode":
                // Only the phone's length (11 characters) is checked and no code is sent;
                // applyClerk then accepts only the seed's smsCode.
                if (str("phone") == null || str("phone").length() != 11) return err(1, "手机号格式错误");
                return ok(null);
            case "MA/clerk/applyClerk": {
                if (!same(st.db, "smsCode", str("code"))) return err(2, "验证码错误");
                if (clerkOf(str("phone")) != null) return err(2, "该手机号已注册");
                if (st.find("propertyCompanies", "id", str("propertyCompanyId")) == null) return err(2, "请选择物业公司");
                JsonObject c = o("clerkId", String.valueOf(1000 + st.col("clerks").size() + 1), "clerkName", str("name"),
                        "clerkPhone", str("phone"), "masterId", str("relId"), "propertyCompanyId", str("propertyCompanyId"));
                st.add("clerks", c);
                return ok(c);
            }
            case "MW/productForRecommend/recommendForMiDaoJia":
                return ok(st.obj("recommend"));
            case "MW/productForGroupPurchase/queryCommunityPurchaseForMDJ":
                return ok(st.obj("groupPurchase"));
            case "MW/communityGroupPurchaseActivity/getActivity": {
                JsonObject a = st.find("groupActivities", "communityId", str("communityId"));
                return a == null ? o("code", 0, "message", "暂无活动") : ok(a);
            }
            case "MO/masterOrder/queryOrderByClerkId": {
                String status = str("status");
                List<JsonObject> l = st.where("mallOrders", x -> same(x, "clerkId", str("clerkId"))
                        && ("-1".equals(status) || status == null || same(x, "status", status)));
                l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_date", "")).reversed());
                return ok(o("content", list(page(l, num("page", 1), num("size", 10)))));
            }
            case "MO/masterOrder/cancelOrder":
            case "MO/masterOrder/confirmReceipt": {
                JsonObject ord = st.find("mallOrders", "order_id", str("orderId"));
                if (ord == null || !same(ord, "user_id", str("userId"))) return err(1, "订单不存在");
                if (key.endsWith("cancelOrder")) {
                    if (i(ord, "status", 0) != 1) return err(1, "该订单不能取消");
                    ord.addProperty("status", 0);
                    ord.addProperty("bonus_state", 0); // a cancelled order's bonus is never settled
                } else {
                    if (i(ord, "status", 0) != 6 && i(ord, "status", 0) != 2) return err(1, "该订单不能确认收货");
                    ord.addProperty("status", 3);
                }
                return ok(null);
            }
            case "MO/masterOrder/getProductDetail": {
                JsonObject pr = st.find("products", "groundingId", str("groundingId"));
                return pr == null ? err(1, "商品不存在") : ok(pr);
            }
            case "MO/masterOrder/queryShareByClerkId": {
                List<JsonObject> l = st.where("mallOrders", x -> same(x, "clerkId", str("clerkId")) && i(x, "share", 0) == 1
                        && i(x, "bonus_state", 1) == num("status", 1));
                JsonArray a = new JsonArray();
                for (JsonObject x : page(l, num("page", 1), num("size", 10))) {
                    JsonObject v = x.deepCopy();
                    v.addProperty("phone", s(x, "link_phone"));
                    a.add(v);
                }
                return ok(o("content", a));
            }
            case "MO/clerk/queryClerkRecord":
                return ok(o("content", list(page(st.where("clerkRecords", x -> same(x, "clerkId", str("clerkId"))),
                        num("page", 1), num("size", 10)))));
            case "MO/clerk/queryOrderByOrderId": {
                JsonObject ord = st.find("mallOrders", "order_id", str("orderNo"));
                return ord == null ? err(1, "订单不存在") : ok(ord);
            }
            case "MO/clerk/queryClerkBonus": {
                double total = 0, plan = 0;
                for (JsonObject x : st.where("mallOrders", x -> same(x, "clerkId", str("clerkId")))) {
                    if (i(x, "bonus_state", 0) == 2) total += d(x, "clerk_bonus");
                    else if (i(x, "bonus_state", 0) == 1 && i(x, "status", 0) > 1) plan += d(x, "clerk_bonus"); // unpaid/cancelled: not settled
                }
                return ok(o("totalBonus", String.format("%.2f", total), "planSettle", String.format("%.2f", plan)));
            }
            default:
                return null;
        }
    }

    private Object fastMail() {
        // Tracking comes only from the seeded express records, matched on the mail number; an
        // unknown number gets code "0001" and no carrier is asked.
        JsonObject e = st.find("express", "mailNo", str("mailId"));
        if (e == null) return o("code", "0001", "msg", "未查询到物流信息");
        JsonObject body = o("mailNo", s(e, "mailNo"), "expSpellName", s(e, "expSpellName"));
        body.add("data", e.get("data"));
        return o("code", "0000", "showapi_res_body", body);
    }
}
