/*
 * Both public methods share one private post. It builds a form-encoded body from the pairs, sends
 * it with HttpURLConnection and reads the whole reply as UTF-8 text. Any exception, including the
 * one getInputStream throws for an error status, is logged and turned into an empty string.
 */
package com.galbeto.likeu.other;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts name/value pairs form-encoded to a URL and returns the reply's text; "" when the request
 * fails.
 */
public class JSONParser {

    public String getJSONFromUrlLogin(String url, List<NameValuePair> params) {
        return post(url, params);
    }

    public String getJSONFromUrlSenddata(String url, List<NameValuePair> params) {
        return post(url, params);
    }

    private String post(String url, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                // Puts & only between pairs, so the body has no leading or trailing separator.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                // A pair with a null value is sent as its bare name: [a=1, b=null] gives "a=1&b".
                if (pair.getValue() != null) {
                    form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput makes the request carry a body. Writing to the output stream sends it.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until end of stream, so a reply of any length is kept whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("JSONParser", "" + url, e);
            return "";
        }
    }
}
