/*
 * Keeps the two service hosts and, for each, the index of the protocol in use, as static state
 * shared by every request. RequestConfig builds base urls from this state. NetRequest records the
 * protocol of each url that got a response and asks for the other protocol after repeated
 * failures. applyServerSetting can point every host at one server named by a system property.
 */
package com.belsavex.network.netReq;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dradera.mobile.statistics.net.NetSubmitter;

import com.belsavex.api.HostSchedule;

public class ServerUrls {

    public static final String[] PROTOCOLS = new String[] { "https://",
            "http://" };

    public static String apiHost = "api.app.example/";

    public static String gatewayHost = "api.gateway.example/";

    public static int apiProtocolIndex = 0; // default https

    public static int gatewayProtocolIndex = 0; // default https

    public static String getApiBaseUrl() {
        return PROTOCOLS[apiProtocolIndex] + apiHost;
    }

    // remembers which protocol last worked for the host of the given url
    public static void updateProtocol(String url) {
        int currentNumber = 0;
        if (!url.contains(PROTOCOLS[0]))
            currentNumber = 1;
        if (url.contains(apiHost))
            apiProtocolIndex = currentNumber;
        else if (url.contains(gatewayHost))
            gatewayProtocolIndex = currentNumber;
    }

    @Nullable
    public static String getGatewayBaseUrl() {
        return PROTOCOLS[gatewayProtocolIndex] + gatewayHost;
    }

    // returns the url with the next protocol, or null when none is left
    public static String toggleProtocol(String url) {
        int currentNumber = 0;
        // An https url goes from index 0 to 1 and comes back as http, replacing every occurrence
        // of the prefix. An http url reaches index 2 and gets null.
        if (!url.contains(PROTOCOLS[0]))
            currentNumber = 1;
        currentNumber += 1;
        if (currentNumber < PROTOCOLS.length)
            return url.replace(PROTOCOLS[currentNumber - 1],
                    PROTOCOLS[currentNumber]);
        return null;
    }

    /**
     * 服务器设置：系统属性 belsavex.server（如 http://127.0.0.1:8080/）把 v1 的两个主机和 v2 的各条线路都指向这台服务器；
     * 未设置时保持上面的默认地址。
     */
    public static void applyServerSetting() {
        String server = System.getProperty("belsavex.server");
        if (TextUtils.isEmpty(server))
            return;
        int index = server.startsWith(PROTOCOLS[1]) ? 1 : 0;
        apiHost = gatewayHost = server.substring(PROTOCOLS[index].length());
        apiProtocolIndex = gatewayProtocolIndex = index;
        for (int i = 0; i < HostSchedule.SERVER_HOST.length; i++)
            HostSchedule.SERVER_HOST[i] = server;
        HostSchedule.CUR_SUCCESS_HOST = null;
        // The regex replaces the scheme and host of submitUrl with the server and keeps its path,
        // adding a trailing slash when missing.
        NetSubmitter.submitUrl = NetSubmitter.submitUrl.replaceFirst("^\\w+://[^/]+/", server.endsWith("/") ? server : server + "/");
    }

}
