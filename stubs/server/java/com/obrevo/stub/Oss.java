/*
 * Stores PUT or POST bodies under "oss/" plus the key and serves them back on other methods.
 */
package com.obrevo.stub;

import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * Stand-in for the aliyun OSS bucket (example-bucket at oss-cn-beijing.aliyuncs.com, plain HTTP): keeps the
 * objects the SDK PUTs (virtual-host or path style) in memory and serves them back on GET.
 */
final class Oss {
    private Oss() {
    }

    static StubServer.Resp handle(StubServer.Req q) {
        String path;
        try {
            path = URLDecoder.decode(q.path.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            path = q.path;
        }
        String key = path.startsWith("/") ? path.substring(1) : path;
        if (!q.host.startsWith("example-bucket.")) { // path style: /<bucket>/<key>
            int slash = key.indexOf('/');
            key = slash < 0 ? "" : key.substring(slash + 1);
        }
        Store st = StubServer.store;
        StubServer.Resp r;
        if ("PUT".equals(q.method) || "POST".equals(q.method)) {
            if (key.isEmpty()) return StubServer.Resp.status(400, "no object key");
            st.files.put("oss/" + key, q.body);
            r = new StubServer.Resp();
            r.headers.put("ETag", "\"" + md5(q.body) + "\"");
        } else {
            byte[] b = st.files.get("oss/" + key);
            if (b == null) return StubServer.Resp.status(404, "NoSuchKey");
            String k = key.toLowerCase();
            // The content type is guessed from the key's ending, unlike OSS, which returns the
            // Content-Type given at upload.
            r = StubServer.Resp.bytes(b, k.endsWith(".png") ? "image/png" : k.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
            r.headers.put("ETag", "\"" + md5(b) + "\"");
        }
        r.headers.put("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
        return r;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
