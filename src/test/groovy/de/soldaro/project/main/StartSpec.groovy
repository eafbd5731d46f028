package de.soldaro.project.main

import org.eclipse.jetty.server.Server
import org.eclipse.jetty.webapp.WebAppContext
import spock.lang.Shared
import spock.lang.Specification
import spock.lang.Unroll

/**
 * Starts the web application as `mvn jetty:run` does, on a free port and an in-memory database.
 */
class StartSpec extends Specification {

    @Shared Server server
    @Shared String base

    def setupSpec() {
        System.setProperty('release.project.db', 'jdbc:h2:mem:startSpec;DB_CLOSE_DELAY=-1')
        server = new Server(0)
        WebAppContext app = new WebAppContext('src/main/webapp', '/')
        app.parentLoaderPriority = true
        server.handler = app
        server.start()
        base = "http://localhost:${server.connectors[0].localPort}"
    }

    def cleanupSpec() {
        server?.stop()
    }

    def 'the root redirects to the checklist area'() {
        when:
        HttpURLConnection root = (HttpURLConnection) new URL("$base/").openConnection()
        root.instanceFollowRedirects = false

        then:
        root.responseCode == 302
        root.getHeaderField('Location') == "$base/checklistArea/index"
    }

    @Unroll
    def 'the #area area opens in the layout with the menu of the six areas'() {
        when:
        HttpURLConnection page = (HttpURLConnection) new URL("$base/${area}Area").openConnection()
        String html = page.inputStream.getText('UTF-8')

        then:
        page.responseCode == 200
        ['checklist', 'tasks', 'monitoring', 'events', 'analysis', 'management'].every { html.contains("href=\"/${it}Area/index\"") }

        where:
        area << ['checklist', 'tasks', 'monitoring', 'events', 'analysis', 'management']
    }
}
