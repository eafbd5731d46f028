/*
 * Logs in to Jira's REST session endpoint with the service account of the settings jira.user and
 * jira.password, and reuses the returned session cookie for later GET and JSON POST calls.
 * getSessionCookie sends the login body through postRequestJSON and turns the reply into a
 * "name=value" string. Callers pass that string to getTextWithCookie or
 * postRequestJSONWithCookie, so the login must come first.
 */
package de.soldaro.project.tasks.jiraSection

import grails.converters.JSON
import grails.util.Holders

class JiraAuthenticationUtilsService {

    /**
     * Timeouts are in milliseconds, as URLConnection expects them.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 500
    private static final Integer DEFAULT_READ_TIMEOUT = 2000
    private static final String user = Holders.config.jira.user
    private static final String password = Holders.config.jira.password

    // Logs in to Jira and returns the session cookie as "name=value", or null on failure
    String getSessionCookie(String baseUrl) {
        String data = "{\"username\":\"${user}\", \"password\":\"${password}\"}"
        String result = null

        try {
            // The path is appended directly, so baseUrl must end with "/": "x/" gives
            // "x/rest/auth/latest/session".
            result = postRequestJSON(baseUrl + "rest/auth/latest/session", data, "utf-8")
        } catch (Exception e) {
            log.warn("Exception trying to get the cookie from Jira", e)
            return null
        }

        // Parsing is outside the try, so a malformed reply throws instead of returning null.
        def json = JSON.parse(result)
        // For example, session name JSESSIONID and value abc give "JSESSIONID=abc".
        String sessionCookie = "${json.session.name}=${json.session.value}"
        return sessionCookie
    }

    /**
     * The timeouts have no defaults here, and connect or read failures reach the caller.
     */
    String getTextWithCookie(String url, String cookie, Integer connectionTimeout, Integer readTimeout, String charset = "utf-8") {
        URL myUrl = new URL(url)
        URLConnection urlConn = myUrl.openConnection()
        urlConn.setRequestProperty("Cookie", cookie)
        urlConn.setConnectTimeout(connectionTimeout)
        urlConn.setReadTimeout(readTimeout)
        urlConn.connect()
        return urlConn.inputStream.getText(charset)
    }

    String postRequestJSONWithCookie(String url, String data, String cookie, Integer connectionTimeout = DEFAULT_CONNECTION_TIMEOUT, Integer readTimeout = DEFAULT_READ_TIMEOUT, String charset = "utf-8") {
        URL urlSend = new URL(url)
        URLConnection conn = urlSend.openConnection()
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Cookie", cookie)
        conn.setConnectTimeout(connectionTimeout)
        conn.setReadTimeout(readTimeout)
        // Enabling output makes the connection send a body, so the request goes out as a POST.
        conn.setDoOutput(true)
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())
        wr.write(data)
        wr.close()
        // Reading the input stream sends the request and waits for the reply.
        return conn.inputStream.getText(charset)
    }

    private String postRequestJSON(String url, String data, String charset) {

        URL urlSend = new URL(url)
        URLConnection conn = urlSend.openConnection()
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT)
        conn.setReadTimeout(DEFAULT_READ_TIMEOUT)
        conn.setDoOutput(true)
        // The writer uses the platform default charset, while the charset parameter applies only
        // to decoding the reply.
        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())
        wr.write(data)
        wr.close()

        return conn.inputStream.getText(charset)
    }
}
