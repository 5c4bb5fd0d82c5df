/*
 * Sends one Request as a blocking HTTP POST with a JSON content type and 30 second connect and
 * read timeouts. The body goes through DesEncryptor.encrypt before it is written. The whole
 * response is read into memory, passed to request.parse, and the result goes to
 * callback.onSuccess. A non-200 status, a bad URL or an I/O failure is reported through
 * callback.onError with a short message.
 */
package com.dradera.mobile.statistics.a;

import com.dradera.mobile.statistics.DesEncryptor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpClient<T> {


    public void send(Request<T> request) {
        HttpURLConnection con = null;
        InputStream is = null;
        ByteArrayOutputStream byteOut = null;
        try {
            URL url = new URL(request.getUrl());
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setRequestMethod("POST");
            con.setUseCaches(false);// 设置请求不使用缓存
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setConnectTimeout(30 * 1000);// 连接超时设置为30秒
            con.setReadTimeout(30 * 1000);// 读取数据超时设置为30秒
            con.connect();
            // When the body is null, the POST is sent with no body.
            if (request.getBody() != null) {
                DataOutputStream dos = new DataOutputStream(
                        con.getOutputStream());
                byte[] bytes = DesEncryptor.encrypt(request.getBody());
                dos.write(bytes, 0, bytes.length);
                dos.flush();
                dos.close();
            }
            int rCode = con.getResponseCode();
            // Only exactly 200 counts as success; any other code, 204 included, goes to onError
            // and the response is never parsed.
            if (rCode != 200) {
                request.callback.onError("服务器错误 code=" + rCode);
                con.disconnect();
                return;
            }
            is = con.getInputStream();
            byteOut = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 8];
            int n;
            // read returns -1 at end of stream, which ends the loop; each chunk is up to 8 KB.
            while ((n = is.read(buff)) > 0) {
                byteOut.write(buff, 0, n);
            }
            // parse gets the raw bytes; turning them into text or objects is left to the Request
            // subclass.
            T t = request.parse(byteOut.toByteArray());
            request.callback.onSuccess(t);
            con.disconnect();
        } catch (MalformedURLException e) {
            request.callback.onError("地址解析失败");
        } catch (UnsupportedEncodingException e) {
            request.callback.onError("数据异常");
            e.printStackTrace();
        } catch (ProtocolException e) {
            request.callback.onError("网络连接失败");
            e.printStackTrace();
        } catch (IOException e) {
            request.callback.onError("网络连接失败");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            try {
                if (is != null)
                    is.close();
                if (byteOut != null)
                    byteOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
