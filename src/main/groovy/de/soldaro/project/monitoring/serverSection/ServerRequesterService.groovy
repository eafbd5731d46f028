/*
 * Builds server status view models for a monitoring screen from base URLs held in the flat Grails
 * config, keyed by environment and country abbreviations. The public methods resolve a URL and
 * getStatus appends /appInfo, fetches the JSON there with short timeouts and hands it to
 * prepareResponseData. In getStatus any exception becomes null, so prepareResponseData reports
 * DOWN; a non-empty JSON reply gives UP with git and build details.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.enums.ServerStatus
import de.soldaro.project.monitoring.MonitoringRequesterService

import grails.converters.JSON
import grails.util.Holders

import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import org.codehaus.groovy.grails.web.json.JSONElement

class ServerRequesterService extends MonitoringRequesterService {

    /**
     * Timeouts in milliseconds: half a second to connect and two seconds to read, so a dead server
     * is reported quickly.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 500
    private static final Integer DEFAULT_READ_TIMEOUT = 2000

    public ServerViewModel getCmsStatus(CountryType countryType, EnvironmentType environmentType) {
        // The key has the form external.server.<environment abbreviation>.<country
        // abbreviation>.cms, the same pattern getAppStatus uses with portal.
        String configUrl = "external.server."+environmentType.abbreviation+"."+countryType.abbreviation+".cms"
        String url = Holders.flatConfig.get(configUrl)+"/appInfo"
        JSONElement resultData = null
        try {
            resultData = connectWithCertificate(url)
        } catch (Exception e){
            resultData = null
        }
        ServerViewModel model = prepareResponseData(resultData)
        return model
    }

    public ServerViewModel getAppStatus(CountryType countryType, EnvironmentType environmentType) {
        String configUrl = "external.server."+environmentType.abbreviation+"."+countryType.abbreviation+".portal"
        String url = Holders.flatConfig.get(configUrl)
        return getStatus(url)
    }

    public ServerViewModel getAppTomcat1Status(CountryType countryType) {
        String configUrl = "external.server.production."+countryType.abbreviation+".appServer"
        // Only the production app server is queried; this Tomcat is reached on port 8081 of that
        // host, the other on 8080.
        String url = Holders.flatConfig.get(configUrl)+":8081"
        return getStatus(url)
    }

    public ServerViewModel getAppTomcat2Status(CountryType countryType) {
        String configUrl = "external.server.production."+countryType.abbreviation+".appServer"
        String url = Holders.flatConfig.get(configUrl)+":8080"
        return getStatus(url)
    }

    /**
     * A missing config key reaches here as null, and Groovy string concatenation turns it into
     * text starting with "null", which fails as a URL; the exception is caught below and the
     * server shows as DOWN.
     */
    private ServerViewModel getStatus(String baseUrl) {
        String url = baseUrl+"/appInfo"
        JSONElement resultData = null
        try {
            resultData = connect(url)
        } catch (Exception e){
            resultData = null
        }
        ServerViewModel model = prepareResponseData(resultData)
        return model
    }


    private JSONElement connect(String url) throws SocketTimeoutException {
        if (!url) {
            return null
        }
        // Groovy's getText with a parameter map applies both timeouts; a timeout or HTTP error is
        // thrown to the caller rather than handled here.
        String text = url.toURL().getText( connectTimeout: DEFAULT_CONNECTION_TIMEOUT , readTimeout: DEFAULT_READ_TIMEOUT)
        JSONElement data = JSON.parse(text)
        return data
    }

    // Connects over HTTPS trusting only the CA certificate read from caFile (external.server.cms.caFile)
    private JSONElement connectWithCertificate(String url) throws SocketTimeoutException {
        if (!url) {
            return null
        }
        String caFile = Holders.config.external.server.cms.caFile
        FileInputStream fis = new FileInputStream(caFile)
        X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new BufferedInputStream(fis))
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType())
        // An empty keystore must be initialised by load before setCertificateEntry can add the CA
        // under alias "1".
        ks.load(null, null)
        ks.setCertificateEntry("1", ca)
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(ks)
        SSLContext context = SSLContext.getInstance("TLS")
        context.init(null, tmf.getTrustManagers(), null)
        URL myUrl = url.toURL()
        HttpsURLConnection connection = (HttpsURLConnection) myUrl.openConnection()
        connection.setSSLSocketFactory(context.getSocketFactory())
        connection.setConnectTimeout(DEFAULT_CONNECTION_TIMEOUT)
        connection.setReadTimeout(DEFAULT_READ_TIMEOUT)
        connection.connect()
        String text = connection.inputStream.getText('utf-8')
        JSONElement data = JSON.parse(text)
        return data
    }

    private ServerViewModel prepareResponseData(JSONElement data) {
        ServerViewModel model = new ServerViewModel()
        // Groovy truth treats both null and an empty parsed JSON object as false, so either one
        // means DOWN.
        if (!data) {
            model.status = ServerStatus.DOWN
            return model
        }
        model.status = ServerStatus.UP
        model.gitRevision = data.gitRevision
        // The literal text CET is cut out of the build time and the space before it trimmed, so
        // "12:00 CET" becomes "12:00", as the data binding of a stored ServerEvent keeps it.
        model.warBuildTime = data.warBuildTime.replace("CET", "").trim()
        model.gitBranch = data.gitBranch
        return model
    }
}
