/*
 * Stand-in for the app servers' /appInfo: the production Tomcats (ports 8080 and 8081 on
 * 127.0.0.1 for DE, 127.0.0.2 for FR, 127.0.0.3 for US), the portals on port 8095 (/<name>/appInfo)
 * and the CMS over HTTPS on port 8443 (/<name>/appInfo), with its own certificate, made by the
 * JDK's keytool under target/stand-ins; cms-ca.crt.pem there is the CA file the app trusts. Each
 * server answers the entry of stubs/data/servers.json under its address ("127.0.0.2:8081") or
 * its name ("de-prod-portal"), read anew on every request; a server without an entry is not found.
 */
package standins

import groovy.json.JsonSlurper

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.eclipse.jetty.server.Handler
import org.eclipse.jetty.server.HttpConfiguration
import org.eclipse.jetty.server.HttpConnectionFactory
import org.eclipse.jetty.server.SecureRequestCustomizer
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.server.SslConnectionFactory
import org.eclipse.jetty.util.ssl.SslContextFactory

class AppServerStandIn {

    static final Map<String, String> TOMCAT_HOSTS = [de: '127.0.0.1', fr: '127.0.0.2', us: '127.0.0.3']
    List<Server> servers = []

    AppServerStandIn start(File data, File keyDirectory) {
        Closure appInfo = { HttpServletRequest request, HttpServletResponse response ->
            String name = request.requestURI - '/appInfo' - '/'
            String key = name ?: "${request.localAddr}:${request.localPort}".toString()
            Map info = (new JsonSlurper().parse(data, 'UTF-8') as Map)[key]
            if (info && request.requestURI.endsWith('/appInfo')) {
                Http.json(response, 200, info)
            } else {
                Http.answer(response, 404, 'text/plain', 'not found')
            }
        }
        TOMCAT_HOSTS.values().each { host ->
            [8080, 8081].each { servers << Http.serve(new InetSocketAddress(host, it), appInfo) }
        }
        servers << Http.serve(new InetSocketAddress(8095), appInfo)
        servers << serveHttps(8443, keyDirectory, appInfo)
        this
    }

    private static Server serveHttps(int port, File keyDirectory, Closure handler) {
        File keyStore = new File(keyDirectory, 'cms.p12')
        if (!keyStore.file) {
            keyDirectory.mkdirs()
            String keytool = new File(System.getProperty('java.home'), 'bin/keytool').path
            run(keytool, '-genkeypair', '-alias', 'cms', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
                    '-dname', 'CN=localhost', '-ext', 'SAN=dns:localhost,ip:127.0.0.1', '-storetype', 'PKCS12',
                    '-keystore', keyStore.path, '-storepass', 'stand-in', '-keypass', 'stand-in')
            run(keytool, '-exportcert', '-rfc', '-alias', 'cms', '-keystore', keyStore.path, '-storepass', 'stand-in',
                    '-file', new File(keyDirectory, 'cms-ca.crt.pem').path)
        }
        Server server = new Server()
        SslContextFactory.Server ssl = new SslContextFactory.Server()
        ssl.keyStorePath = keyStore.path
        ssl.keyStorePassword = 'stand-in'
        ssl.keyStoreType = 'PKCS12'
        HttpConfiguration https = new HttpConfiguration()
        https.addCustomizer(new SecureRequestCustomizer(false))
        ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, 'http/1.1'), new HttpConnectionFactory(https))
        connector.port = port
        server.addConnector(connector)
        server.handler = Http.jettyHandler(handler)
        server.start()
        server
    }

    private static void run(String... command) {
        Process process = new ProcessBuilder(command).inheritIO().start()
        if (process.waitFor() != 0) {
            throw new IllegalStateException("${command[0..1]} failed")
        }
    }

    void stop() { servers*.stop() }
}
