package com.obrevo.guest.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * STS credential provider for the OSS client: fetches a temporary key from the app server
 * (GET stsServer). The SDK calls getFederationToken on its own thread when the cached token
 * is missing or about to expire.
 */
public class STSGetter extends OSSFederationCredentialProvider {

    private final String stsServer;

    public STSGetter(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(stsServer).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            InputStream input = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            input.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // The four keys sit at the top level or inside "data".
            if (!json.has("AccessKeyId") && json.optJSONObject("data") != null) {
                json = json.getJSONObject("data");
            }
            String ak = json.getString("AccessKeyId");
            String sk = json.getString("AccessKeySecret");
            String token = json.getString("SecurityToken");
            String expiration = json.getString("Expiration");
            return new OSSFederationToken(ak, sk, token, expiration);
        } catch (Exception e) {
            throw new ClientException("获取STS授权失败", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
