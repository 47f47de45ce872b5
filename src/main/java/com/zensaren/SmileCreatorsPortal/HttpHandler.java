/*
 * Fetches a URL with an HTTP GET and returns the body as UTF-8 text; any I/O failure is logged and
 * comes back as null.
 */
package com.zensaren.SmileCreatorsPortal;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    // GETs reqUrl and answers the response body, or null when the call fails.
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");

            // getInputStream throws for an error status such as 404, so those responses also end
            // in null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so a single '\n' is added back after every line,
                // including the last one; a body of "a\r\nb" comes back as "a\nb\n".
                response.append(line).append('\n');
            }
            reader.close();
            conn.disconnect();
            return response.toString();
        } catch (IOException e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
