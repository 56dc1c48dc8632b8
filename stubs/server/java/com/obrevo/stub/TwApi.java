/*
 * Handles requests under /TwInterface/Service/ against the shared StubServer.store. Service.ashx
 * and Files.ashx go through command(), which needs the Class, Command, Attribute and Mac form
 * fields and checks Mac as an MD5 against the key pair for that Class, trying yesterday's, today's
 * and tomorrow's date. It then splits Attribute's <tag>value</tag> pairs into the map a, which
 * every handler reads. Apart from GetUserAndCommInfo, a command runs only when Account maps to a
 * twUsers LoginCode; it is then dispatched to a handler that reads or updates the twPlans records.
 * Any other path is URL-decoded and served as raw bytes from the store's files under "tw/", and
 * each request gets its own TwApi instance.
 */
package com.obrevo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.obrevo.stub.Store.arr;
import static com.obrevo.stub.Store.i;
import static com.obrevo.stub.Store.list;
import static com.obrevo.stub.Store.now;
import static com.obrevo.stub.Store.o;
import static com.obrevo.stub.Store.page;
import static com.obrevo.stub.Store.s;
import static com.obrevo.stub.Store.same;

/**
 * Stand-in for the inspection module's TW server: /TwInterface/Service/Service.ashx and
 * Files.ashx with the Class/Command/Attribute/Mac form protocol, answering {"Result":..,"data":..}.
 * Other GETs under /TwInterface/Service/ serve the guide attachments of the seed.
 */
final class TwApi {
    private static final Pattern TAG = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);
    private final Store st = StubServer.store;
    private final StubServer.Req q;
    private final Map<String, String> a = new LinkedHashMap<>();

    private TwApi(StubServer.Req q) {
        this.q = q;
    }

    static StubServer.Resp handle(StubServer.Req q) {
        String base = "/TwInterface/Service/";
        if (!q.path.startsWith(base)) return StubServer.Resp.status(404, "not found");
        String rest = q.path.substring(base.length());
        TwApi t = new TwApi(q);
        if (rest.equals("Service.ashx") || rest.equals("Files.ashx")) {
            return StubServer.Resp.json(t.command(rest.equals("Files.ashx")));
        }
        try {
            rest = URLDecoder.decode(rest, "UTF-8");
        } catch (Exception ignored) {
            // keep the raw path
        }
        byte[] b = t.st.files.get("tw/" + rest);
        if (b == null) return StubServer.Resp.status(404, "not found");
        return StubServer.Resp.bytes(b, "application/octet-stream");
    }

    private int intAttr(String k, int def) {
        try {
            return Integer.parseInt(a.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static JsonObject result(boolean ok, Object data) {
        return o("Result", ok, "data", data);
    }

    private String field(String k, boolean decode) {
        String v = q.form.get(k);
        if (v == null) return null;
        if (decode) {
            try {
                return URLDecoder.decode(v, "UTF-8");
            } catch (Exception e) {
                return v;
            }
        }
        return v;
    }

    private JsonObject command(boolean files) {
        // xUtils POSTs to Service.ashx carry URL-encoded values inside the multipart parts.
        boolean decode = !files && "POST".equals(q.method) && q.contentType.toLowerCase().startsWith("multipart/");
        String cls = field("Class", decode), cmd = field("Command", decode);
        String attr = field("Attribute", decode), mac = field("Mac", decode);
        if (cls == null || cmd == null || attr == null || mac == null) return result(false, "参数错误");
        String[] key = keyOf(cls);
        if (key == null) return result(false, "未知的Class:" + cls);
        if (!macOk(attr, mac, key)) return result(false, "Mac校验失败");
        String inner = attr.trim();
        if (inner.startsWith("<attributes>") && inner.endsWith("</attributes>")) {
            inner = inner.substring("<attributes>".length(), inner.length() - "</attributes>".length());
        }
        Matcher m = TAG.matcher(inner);
        while (m.find()) a.put(m.group(1), m.group(2));

        if (cmd.equals("GetUserAndCommInfo")) return userAndComm();
        JsonObject user = st.find("twUsers", "LoginCode", account());
        if (user == null) return result(false, "用户名或密码错误");
        switch (cmd) {
            case "GetTaskCount": return taskCount();
            case "DownloadTaskWithPager_v2": return downloadPlans();
            case "DownloadTaskObjectStandardWithPager": return downloadStandards();
            case "UploadTask": return uploadTask(user);
            case "ComprehensiveInspectionFiles": return uploadFiles();
            case "RectificationTaskList": return rectificationList();
            case "RectificationList":
            case "RectificationTaskIncidentList": return rectificationOrders();
            case "PointScanHistory": return scanHistory();
            case "GetStandardSimpleGuide": return guide();
            default: return result(false, "未知的命令:" + cmd);
        }
    }

    private static String[] keyOf(String cls) {
        switch (cls) {
            case "ComprehensiveInspectionManage": return new String[]{"20180126", "ComprehensiveInspectionManage"};
            case "ComprehensiveInspectionManage_RS": return new String[]{"20180905", "ComprehensiveInspectionManage_RS"};
            case "QualityManage": return new String[]{"20160324", "QualityManage"};
            case "Files": return new String[]{"20160324", "QualityManageFiles"};
            default: return null;
        }
    }

    /** MD5(Attribute + yyyyMMdd + KEY + SUFFIX); yesterday's and tomorrow's date are accepted around midnight. */
    private static boolean macOk(String attr, String mac, String[] key) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        for (int k = 0; k < 3; k++) {
            String day = Store.fmt("yyyyMMdd", c.getTime());
            if (md5(attr + day + key[0] + key[1]).equalsIgnoreCase(mac.trim())) return true;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return false;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Account is "2036-" + the OA login code. */
    private String account() {
        String acc = a.getOrDefault("Account", "");
        return acc.startsWith("2036-") ? acc.substring(5) : null;
    }

    private List<JsonObject> plansOfComm() {
        String comm = a.get("CommID");
        String user = s(st.find("twUsers", "LoginCode", account()), "UserCode");
        List<JsonObject> l = st.where("twPlans", p -> (comm == null || same(p, "CommID", comm))
                && i(p, "Uploaded", 0) == 0 && (!p.has("UserCodes") || arr(p, "UserCodes").toString().contains("\"" + user + "\"")));
        l.sort(Comparator.comparing(p -> s(p, "TaskId", "")));
        return l;
    }

    private JsonObject userAndComm() {
        JsonObject u = st.find("twUsers", "LoginCode", a.get("LoginCode"));
        if (u == null) return result(false, "该账号未开通巡查权限,请联系管理员");
        JsonObject c = null;
        for (JsonObject x : st.where("twComms", x -> same(x, "CommName", a.get("CommName")))) {
            if (c == null || same(x, "City", a.get("City"))) c = x;
        }
        if (c == null) return result(false, "未找到小区[" + a.get("CommName") + "]的巡查信息");
        JsonObject d = new JsonObject();
        d.add("UserInfo", o("UserCode", s(u, "UserCode"), "UserName", s(u, "UserName"), "MobileTel", s(u, "MobileTel")));
        d.add("CommInfo", o("CommID", s(c, "CommID"), "CommName", s(c, "CommName"), "City", s(c, "City")));
        return result(true, d);
    }

    private JsonObject taskCount() {
        JsonObject d = o("TaskQualityCount", 0, "RectificationCount", rectifications().size(), "MaintenanceTaskCount", 0,
                "PatrolTaskExec", 0, "CPCount", plansOfComm().size(), "ConfigState", 1);
        return result(true, d);
    }

    private JsonObject downloadPlans() {
        int pi = intAttr("PageIndex", 1);
        int ps = intAttr("PageSize", 1);
        JsonArray out = new JsonArray();
        for (JsonObject p : page(plansOfComm(), pi, ps)) {
            JsonObject v = p.deepCopy();
            v.remove("ObjectStandard");
            v.remove("UserCodes");
            v.remove("CommID");
            v.remove("Uploaded");
            int must = 0;
            for (JsonElement e : arr(p, "Point")) if (i(e.getAsJsonObject(), "IsMustCheck", 0) == 1) must++;
            v.addProperty("PointCount", arr(p, "Point").size());
            v.addProperty("MustCheckPointCount", must);
            v.addProperty("ObjectStandardCount", arr(p, "ObjectStandard").size());
            if (!v.has("ObjectStandardPageSize")) v.addProperty("ObjectStandardPageSize", 10);
            if (!v.has("Incidents")) v.add("Incidents", new JsonArray());
            if (!v.has("Files")) v.add("Files", new JsonArray());
            out.add(v);
        }
        return result(true, out);
    }

    private JsonObject downloadStandards() {
        JsonObject p = st.find("twPlans", "TaskId", a.get("TaskID"));
        if (p == null) return result(false, "任务不存在");
        int pi = intAttr("PageIndex", 1);
        int ps = intAttr("PageSize", 10);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(p, "ObjectStandard")) all.add(e.getAsJsonObject());
        return result(true, list(page(all, pi, ps)));
    }

    private JsonObject uploadTask(JsonObject user) {
        JsonObject p = st.find("twPlans", "TaskId", a.get("TaskID"));
        if (p == null) return result(false, "任务不存在");
        JsonArray data;
        try {
            data = JsonParser.parseString(a.getOrDefault("Data", "[]")).getAsJsonArray();
        } catch (Exception e) {
            return result(false, "Data格式错误");
        }
        int state = intAttr("PlanState", 0);
        p.addProperty("PlanState", state);
        p.addProperty("DidBeginTime", a.get("StartTime"));
        p.addProperty("FinishTime", a.get("EndTime"));
        for (JsonElement e : data) {
            JsonObject it = e.getAsJsonObject();
            for (JsonElement pe : arr(p, "Point")) {
                JsonObject pt = pe.getAsJsonObject();
                if (!same(pt, "IID", s(it, "IID"))) continue;
                pt.addProperty("ScanTime", s(it, "ScanTime"));
                pt.addProperty("ScanUserCode", s(user, "UserCode"));
                pt.addProperty("ScanUserName", s(user, "UserName"));
                pt.addProperty("PointState", 1);
                pt.add("IncidentID", arr(it, "IncidentID"));
                for (JsonElement ie : arr(it, "IncidentID")) addIncident(p, pt, ie.getAsString());
            }
            for (JsonElement se : arr(it, "ObjectStandard")) {
                JsonObject sv = se.getAsJsonObject();
                for (JsonElement oe : arr(p, "ObjectStandard")) {
                    JsonObject os = oe.getAsJsonObject();
                    if (!same(os, "IID", s(sv, "IID"))) continue;
                    boolean good = i(sv, "Qualified", 1) == 1;
                    os.addProperty("CheckResult", good ? "合格" : "不合格");
                    os.addProperty("Score", good ? 0 : Store.d(os, "StandardScore"));
                }
            }
        }
        if (state == 2) p.addProperty("Uploaded", 1);
        p.addProperty("UploadTime", now());
        return result(true, "上传成功");
    }

    private JsonObject uploadFiles() {
        JsonArray data;
        try {
            data = JsonParser.parseString(a.getOrDefault("Data", "[]")).getAsJsonArray();
        } catch (Exception e) {
            return result(false, "Data格式错误");
        }
        if (q.files.isEmpty()) return result(false, "未收到附件");
        for (JsonElement e : data) {
            JsonObject d = e.getAsJsonObject();
            String[] tp = s(d, "TaskId", "").split("\\|");
            JsonObject p = st.find("twPlans", "TaskId", tp[0]);
            if (p == null) return result(false, "任务不存在");
            StubServer.Part part = q.files.get(0);
            for (StubServer.Part f : q.files) if (f.fileName.equals(s(d, "FileName"))) part = f;
            String name = tp[0] + "/" + (tp.length > 1 ? tp[1] + "/" : "") + s(d, "FileName", part.fileName);
            st.files.put("tw/" + name, part.data);
            if (!p.has("Files")) p.add("Files", new JsonArray());
            p.getAsJsonArray("Files").add(o("TaskId", tp[0], "PointId", tp.length > 1 ? tp[1] : "", "FilePath", name,
                    "PhotoTime", s(d, "PhotoTime"), "AddPId", s(d, "AddPId")));
        }
        return result(true, "上传成功");
    }

    /** An incident reported at a point is a work task on the main server (saveWorkTask's id). */
    private void addIncident(JsonObject plan, JsonObject point, String workTaskId) {
        for (JsonElement e : arr(plan, "Incidents")) if (same(e.getAsJsonObject(), "IncidentID", workTaskId)) return;
        JsonObject wt = st.find("worktasks", "id", workTaskId);
        if (!plan.has("Incidents")) plan.add("Incidents", new JsonArray());
        plan.getAsJsonArray("Incidents").add(o("TaskId", s(plan, "TaskId"), "PointId", s(point, "PointId"),
                "IncidentID", workTaskId, "IncidentNum", wt == null ? workTaskId : s(wt, "number"),
                "IncidentContent", wt == null ? "" : s(wt, "remark"), "IncidentDate", wt == null ? now() : s(wt, "createDate"),
                "DispType", "整改", "DealState", "", "FinishUser", "", "EmergencyDegree", wt == null ? 0 : i(wt, "property", 1) - 1,
                "TypeName", wt == null ? "" : s(wt, "taskTypeName"), "WorkTaskId", workTaskId));
    }

    /** Rectification orders (one per incident, its state from the linked work task), by State, plan (TaskID) and page. */
    private JsonObject rectificationOrders() {
        String state = a.get("State");
        String taskId = a.get("TaskID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.all("twPlans")) {
            if (a.get("CommID") != null && !same(p, "CommID", a.get("CommID"))) continue;
            if (taskId != null && !taskId.isEmpty() && !same(p, "TaskId", taskId)) continue;
            for (JsonElement ie : arr(p, "Incidents")) {
                JsonObject x = ie.getAsJsonObject();
                JsonObject wt = st.find("worktasks", "id", s(x, "WorkTaskId", s(x, "IncidentID")));
                int ds = wt == null ? 1 : Math.min(i(wt, "dealState", 1), 4);
                if (state != null && !state.isEmpty() && !state.equals(String.valueOf(ds))) continue;
                JsonObject pt = null;
                for (JsonElement pe : arr(p, "Point")) if (same(pe.getAsJsonObject(), "PointId", s(x, "PointId"))) pt = pe.getAsJsonObject();
                JsonObject m = wt == null ? null : st.find("masters", "id", s(wt, "masterId"));
                rows.add(o("PointId", s(x, "PointId"), "TaskId", s(p, "TaskId"), "PlanName", s(p, "PlanName"),
                        "PointName", pt == null ? "" : s(pt, "PointName"), "BeginTime", s(p, "BeginTime"), "EndTime", s(p, "EndTime"),
                        "IncidentID", s(x, "IncidentID"), "IncidentId", s(x, "IncidentID"), "IncidentNum", s(x, "IncidentNum"),
                        "ClassName", s(x, "TypeName"), "TypeName", s(x, "TypeName"), "IncidentDate", s(x, "IncidentDate"),
                        "DealLimit", 24, "EmergencyDegree", i(x, "EmergencyDegree", 0), "IncidentContent", s(x, "IncidentContent"),
                        "RegionalPlace", pt == null ? "" : s(pt, "RegionalPlace"), "DealMan", m == null ? "" : s(m, "name"),
                        "DealSituation", wt == null ? "" : s(wt, "completeRemark", ""), "MainEndDate", wt == null ? "" : s(wt, "finishDate", ""),
                        "IID", pt == null ? "" : s(pt, "IID"), "CommId", s(p, "CommID"),
                        "number", wt == null ? s(x, "IncidentNum") : s(wt, "number"), "dealState", ds,
                        "id", wt == null ? i(x, "IncidentID", 0) : i(wt, "id", 0), "masterName", m == null ? "" : s(m, "name")));
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "IncidentDate", "")).reversed());
        return result(true, list(page(rows, intAttr("PageIndex", 1), intAttr("PageSize", 0))));
    }

    private List<JsonObject> rectifications() {
        String comm = a.get("CommID");
        return st.where("twPlans", p -> {
            if (comm != null && !same(p, "CommID", comm)) return false;
            if (arr(p, "Incidents").size() > 0) return true;
            for (JsonElement e : arr(p, "ObjectStandard")) if ("不合格".equals(s(e.getAsJsonObject(), "CheckResult"))) return true;
            return false;
        });
    }

    private JsonObject rectificationList() {
        JsonArray out = new JsonArray();
        for (JsonObject p : rectifications()) {
            out.add(o("TaskId", s(p, "TaskId"), "PlanName", s(p, "PlanName"), "BeginTime", s(p, "BeginTime"), "EndTime", s(p, "EndTime")));
        }
        return result(true, out);
    }

    private JsonObject scanHistory() {
        String pointId = a.get("PointID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.all("twPlans")) {
            for (JsonElement pe : arr(p, "Point")) {
                JsonObject pt = pe.getAsJsonObject();
                if (!same(pt, "PointId", pointId) || s(pt, "ScanTime", "").isEmpty()) continue;
                JsonArray inc = new JsonArray();
                for (JsonElement ie : arr(p, "Incidents")) {
                    JsonObject x = ie.getAsJsonObject();
                    if (!same(x, "PointId", pointId)) continue;
                    inc.add(o("IncidentID", s(x, "IncidentID"), "IncidentNum", s(x, "IncidentNum"),
                            "IncidentContent", s(x, "IncidentContent"), "IncidentDate", s(x, "IncidentDate"),
                            "DispType", s(x, "DispType"), "DealState", s(x, "DealState"), "FinishUser", s(x, "FinishUser")));
                }
                JsonObject row = o("TaskId", s(p, "TaskId"), "PointId", pointId, "PlanName", s(p, "PlanName"),
                        "BeginTime", s(p, "BeginTime"), "EndTime", s(p, "EndTime"), "ScanTime", s(pt, "ScanTime"),
                        "ScanUserName", s(pt, "ScanUserName"));
                row.add("Incidents", inc);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "ScanTime", "")).reversed());
        int pi = intAttr("PageIndex", 1);
        int ps = intAttr("PageSize", 10);
        return result(true, list(page(rows, pi, ps)));
    }

    private JsonObject guide() {
        JsonObject g = st.find("twGuides", "StandardId", a.get("StandardId"));
        if (g == null) return result(false, "未找到该标准的作业指导");
        JsonObject v = g.deepCopy();
        v.remove("StandardId");
        return result(true, v);
    }
}
