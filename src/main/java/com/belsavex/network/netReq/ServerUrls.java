package com.belsavex.network.netReq;

import android.support.annotation.Nullable;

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
        if (!url.contains(PROTOCOLS[0]))
            currentNumber = 1;
        currentNumber += 1;
        if (currentNumber < PROTOCOLS.length)
            return url.replace(PROTOCOLS[currentNumber - 1],
                    PROTOCOLS[currentNumber]);
        return null;
    }

}
