package de.soldaro.project.main

import de.soldaro.project.checklist.Checkpoint
import de.soldaro.project.checklist.DailyChecklist
import de.soldaro.project.enums.CheckpointStatus
import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EventSource
import de.soldaro.project.enums.ReleaseLocationStatus
import de.soldaro.project.events.ServerEvent
import de.soldaro.project.tasks.Release
import grails.plugin.quartz.QuartzGrailsPlugin
import org.eclipse.jetty.server.Server
import org.quartz.JobKey
import org.eclipse.jetty.webapp.WebAppContext
import spock.lang.Shared
import spock.lang.Specification
import spock.lang.Unroll
import spock.util.concurrent.PollingConditions
import standins.ErrbitStandIn
import standins.SmtpSink

/**
 * Starts the web application as `mvn jetty:run` does, on a free port and an in-memory database.
 */
class StartSpec extends Specification {

    @Shared Server server
    @Shared String base
    @Shared SmtpSink mails = new SmtpSink().start(0)
    @Shared ErrbitStandIn errbit = new ErrbitStandIn().start(8094, new File('stubs/data/errbit'))

    def setupSpec() {
        System.setProperty('release.project.db', 'jdbc:h2:mem:startSpec;DB_CLOSE_DELAY=-1')
        System.setProperty('grails.mail.port', mails.port.toString())
        server = new Server(0)
        WebAppContext app = new WebAppContext('src/main/webapp', '/')
        app.parentLoaderPriority = true
        server.handler = app
        server.start()
        base = "http://localhost:${server.connectors[0].localPort}"
    }

    def cleanupSpec() {
        server?.stop()
        mails.stop()
        errbit.stop()
    }

    def 'the root redirects to the checklist area'() {
        when:
        HttpURLConnection root = open('/')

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

    def 'the checklist page shows the checklists by day, and a checkpoint is marked and unmarked there'() {
        given:
        Long checkpointId = DailyChecklist.withTransaction {
            new DailyChecklist(day: 2, header: 'Tuesday').addToCheckpoints(
                    new Checkpoint(name: 'Second', position: 2, status: CheckpointStatus.PENDING)).save(flush: true)
            DailyChecklist monday = new DailyChecklist(day: 1, header: 'Monday')
                    .addToCheckpoints(new Checkpoint(name: 'Deploy', position: 2, status: CheckpointStatus.PENDING))
                    .addToCheckpoints(new Checkpoint(name: 'Backup', position: 1, status: CheckpointStatus.PENDING))
                    .save(flush: true)
            monday.checkpoints.find { it.name == 'Deploy' }.id
        }

        when:
        String page = new URL("$base/checklistArea/index").getText('UTF-8')

        then:
        page.indexOf('Monday') < page.indexOf('Tuesday')
        page.indexOf('Backup') < page.indexOf('Deploy')
        page.contains("/checkpoint/mark?checkpointId=$checkpointId")

        when:
        HttpURLConnection mark = open("/checkpoint/mark?checkpointId=$checkpointId")

        then:
        mark.responseCode == 302
        mark.getHeaderField('Location') == "$base/checklistArea/index"
        statusOf(checkpointId) == CheckpointStatus.DONE

        when:
        new URL("$base/checkpoint/unmark?checkpointId=$checkpointId").text

        then:
        statusOf(checkpointId) == CheckpointStatus.PENDING
    }

    def 'a daily checklist is created, updated and deleted on its admin pages; an invalid one is refused'() {
        when:
        post('/dailyChecklistAdmin/create', 'day=5&header=Friday&goals=Ship')
        DailyChecklist friday = DailyChecklist.withNewSession { DailyChecklist.findByHeader('Friday') }
        post('/dailyChecklistAdmin/update', "dailyChecklistId=${friday.id}&day=6&header=Saturday")

        then:
        new URL("$base/dailyChecklistAdmin/edit?checklistId=${friday.id}").getText('UTF-8').contains('Day 6 Saturday')

        when:
        new URL("$base/dailyChecklistAdmin/delete?checklistId=${friday.id}").text

        then:
        DailyChecklist.withNewSession { DailyChecklist.get(friday.id) } == null
        post('/dailyChecklistAdmin/update', 'day=1') == 404
        post('/dailyChecklistAdmin/create', 'day=x&header=Nothing') == 302
        DailyChecklist.withNewSession { DailyChecklist.findByHeader('Nothing') } == null
    }

    def 'checkpoints are created, edited and deleted on their admin pages; an empty name is refused'() {
        given:
        post('/dailyChecklistAdmin/create', 'day=4&header=Thursday&goals=Ship')
        Long checklistId = DailyChecklist.withNewSession { DailyChecklist.findByHeader('Thursday').id }

        when:
        post('/checkpointAdmin/create', "dailyChecklistId=$checklistId&name=Tag&description=Tag it&information=git&position=1")
        Long checkpointId = Checkpoint.withNewSession { Checkpoint.findByName('Tag').id }
        int updated = post('/checkpointAdmin/update',
                "checkpointId=$checkpointId&dailyChecklistId=$checklistId&name=Tag release&description=Tag it&information=git&position=2")

        then:
        updated == 302
        Checkpoint.withNewSession { Checkpoint.get(checkpointId).with { [name, position] } } == ['Tag release', 2]
        new URL("$base/dailyChecklistAdmin/edit?checklistId=$checklistId").getText('UTF-8').contains('Tag release')

        when:
        new URL("$base/checkpointAdmin/delete?checkpointId=$checkpointId&dailyChecklistId=$checklistId").text
        post('/checkpointAdmin/create', "dailyChecklistId=$checklistId&name=&description=Empty&information=x&position=1")

        then:
        Checkpoint.withNewSession { Checkpoint.get(checkpointId) } == null
        Checkpoint.withNewSession { Checkpoint.findByDescription('Empty') } == null
        new URL("$base/checkpointAdmin/delete").openConnection().responseCode == 404
    }

    def 'the daily reset job sets marked checkpoints back to pending'() {
        given:
        Long checkpointId = DailyChecklist.withTransaction {
            new DailyChecklist(day: 7, header: 'Sunday').addToCheckpoints(
                    new Checkpoint(name: 'Rest', position: 1, status: CheckpointStatus.DONE)).save(flush: true)
                    .checkpoints.first().id
        }

        when:
        QuartzGrailsPlugin.scheduler.triggerJob(JobKey.jobKey('DailyChecklistCleanerCronJob'))
        int waited = 0
        while (statusOf(checkpointId) != CheckpointStatus.PENDING && waited++ < 50) {
            sleep(100)
        }

        then:
        statusOf(checkpointId) == CheckpointStatus.PENDING
    }

    /** A request to the app that does not follow redirects. */
    def 'a release is made from the template, edited, staffed, rolled out, opened and closed; its overview is mailed'() {
        given: 'the production servers have been polled'
        ServerEvent.withTransaction {
            CountryType.values().each { new ServerEvent(source: EventSource.PRODUCTION_SERVER, name: "${it.abbreviation}-prod-app").save(flush: true) }
        }

        when:
        String page = postText('/release/createReleaseTemplate', '')
        Long releaseId = (page =~ /openRelease\?releaseId=(\d+)/)[0][1] as Long
        Long teamId = Release.withNewSession { Release.get(releaseId).releaseTeam.id }
        Long germanyId = Release.withNewSession { Release.get(releaseId).releaseLocations.find { it.countryType == CountryType.DE }.id }

        then:
        page.contains('Release Template created') && page.contains('PREPARED')
        postText('/release/updateRelease', "releaseId=$releaseId&releaseName=release-2027-1&releaseDate=2027-01-04&jiraTicketKey=")
                .contains('value="release-2027-1"')
        postText('/releaseTeam/updateReleaseTeam', "releaseTeamId=$teamId&manager=Ann&assistant=Bob&opsRepresentant=Carl&qaRepresentant=Dora&managerTeam=TEAM_43&assistantTeam=TEAM_44")
                .contains('ReleaseTeam updated successfully')
        postText('/releaseTeam/suggestNextReleaseDevTeams', 'managerTeam=TEAM_43&assistantTeam=TEAM_44').contains('manager team TEAM_44, assistant team TEAM_42')
        postText('/releaseLocation/updateReleaseLocation', "releaseLocationId=$germanyId&status=IN_PROGRESS&stableGitTag=v2027.1")
                .contains('<option value="IN_PROGRESS" selected="selected" >')
        post("/release/openRelease?releaseId=$releaseId", '') == 302
        postText("/release/showReleaseInformation?releaseId=$releaseId", '').contains('Ann')
        post("/release/closeRelease?releaseId=$releaseId", '') == 302
        new PollingConditions(timeout: 10).eventually {
            assert mails.messages.any { it.contains('Subject: Release Overview: release-2027-1') && it.contains('status: CLOSED') }
        }
        Release.withNewSession { Release.get(releaseId).releaseLocations*.status } == [ReleaseLocationStatus.DONE] * 3
        postText('/release/openRelease?releaseId=987654', '').contains('Error while trying to open the Release')
        postText('/release/editReleaseInformation', '').contains('Error in the parameters')
    }

    private String postText(String path, String form) {
        HttpURLConnection connection = open(path)
        connection.doOutput = true
        connection.outputStream.withWriter { it << form }
        connection.inputStream.getText('UTF-8')
    }

    private HttpURLConnection open(String path) {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection()
        connection.instanceFollowRedirects = false
        connection
    }

    private int post(String path, String form) {
        HttpURLConnection connection = open(path)
        connection.doOutput = true
        connection.outputStream.withWriter { it << form }
        connection.responseCode
    }

    private static CheckpointStatus statusOf(Long checkpointId) {
        Checkpoint.withNewSession { Checkpoint.get(checkpointId).status }
    }
}
