package com.obrevo.stub;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the plain web hosts the app opens (agreement page, H5 pages, demo image hosts): pages come from
 * the seed's "static" map (host + path), image hosts answer with the seed's default image.
 */
final class StaticSite {
    private StaticSite() {
    }

    static StubServer.Resp handle(StubServer.Req q) {
        Store st = StubServer.store;
        String page = Store.s(st.obj("static"), q.host + q.path);
        if (page != null) return StubServer.Resp.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        for (com.google.gson.JsonElement h : st.col("imageHosts")) {
            if (h.getAsString().equals(q.host)) {
                byte[] img = st.files.get(Store.s(st.db, "defaultImage"));
                if (img != null) return StubServer.Resp.bytes(img, "image/png");
            }
        }
        return StubServer.Resp.status(404, "not found: " + q.host + q.path);
    }
}
