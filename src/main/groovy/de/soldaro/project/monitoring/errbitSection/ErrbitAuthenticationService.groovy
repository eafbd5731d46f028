/*
 * Signs in to a web app and then fetches pages with the session cookie it gets. login requests the
 * sign-in page and pulls the authenticity token from its HTML. It posts that token with the
 * credentials of the settings errbit.user and errbit.password through the same client and returns
 * the Set-Cookie value. getTextWithCookie sends that value on a separate URLConnection, so login
 * must run first.
 */
package de.soldaro.project.monitoring.errbitSection

import grails.util.Holders

import org.apache.http.HttpResponse
import org.apache.http.client.HttpClient
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpGet
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.message.BasicNameValuePair

class ErrbitAuthenticationService {

    private static final String USER_EMAIL = Holders.config.errbit.user
    private static final String USER_PASSWORD = Holders.config.errbit.password
    private static final String SIGN_IN = "/users/sign_in"
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 500
    private static final Integer DEFAULT_READ_TIMEOUT = 2000

    String login(String url) {
        url += SIGN_IN

        HttpClient client = new DefaultHttpClient()
        HttpGet conn = new HttpGet(url)

        HttpResponse response = client.execute(conn)
        String text = getTextFromResponse(response)

        // pick the authenticity token out of the sign-in form
        String tokenLine = text.split('\n').find { it =~ "authenticity_token.*value" }
        // Keeps the second space-separated piece shaped like value="...", then strips value= and
        // every quote, so value="abc" gives abc.
        String token = tokenLine.split(" ").findAll { it =~ 'value=\\".*\\"'}[1].replace("value=","").replaceAll("\\\"","")

        List postDataList = new ArrayList(1)
        postDataList.add(new BasicNameValuePair("authenticity_token", token))
        postDataList.add(new BasicNameValuePair("user[email]", USER_EMAIL))
        postDataList.add(new BasicNameValuePair("user[password]", USER_PASSWORD))

        HttpPost post = new HttpPost(url)
        post.setEntity(new UrlEncodedFormEntity(postDataList))
        HttpResponse response2 = client.execute(post)

        // Returns only the first Set-Cookie header. If there is none, find returns null and
        // reading its value throws.
        String cookie = response2.getAllHeaders().find{ it.name == "Set-Cookie" }.value
        // the client is not used again, so its connections are released
        client.getConnectionManager().shutdown()

        return cookie
    }

    /**
     * Reads the whole response body and joins its lines with no separator.
     */
    private String getTextFromResponse(HttpResponse response) {
        BufferedReader rd = new BufferedReader(
            new InputStreamReader(response.getEntity().getContent()))

        String line = ""
        String text = ""
        while ((line = rd.readLine()) != null) {
            text += line
        }
        text
    }

    String getTextWithCookie(String url, String cookie, String charset = "utf-8"){
        URL myUrl = new URL( url )
        URLConnection urlConn = myUrl.openConnection()
        urlConn.setRequestProperty("Cookie", cookie)
        // Both timeouts are in milliseconds: 500 to connect and 2000 to read.
        urlConn.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT)
        urlConn.setReadTimeout(DEFAULT_READ_TIMEOUT)

        urlConn.connect()
        urlConn.inputStream.getText(charset)
    }
}
