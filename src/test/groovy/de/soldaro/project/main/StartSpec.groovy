/*
 * Drives the whole application over HTTP. setupSpec starts it in an embedded Jetty on a free port
 * with an in-memory H2 database, while the Bamboo, Errbit, Jira, app server and SMTP counterparts
 * listen where Config.groovy points. Each feature sends browser-like requests and checks the HTML,
 * rows read back in fresh GORM sessions, and the mails SmtpSink caught. Polling jobs run only
 * through poll. Shared fields last for the whole spec, so all features work on one database and
 * see rows that earlier features left.
 */
package de.soldaro.project.main

import de.soldaro.project.checklist.Checkpoint
import de.soldaro.project.checklist.DailyChecklist
import de.soldaro.project.enums.CheckpointStatus
import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EventSource
import de.soldaro.project.enums.ReleaseLocationStatus
import de.soldaro.project.events.BambooEvent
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
import standins.AppServerStandIn
import standins.BambooStandIn
import standins.ErrbitStandIn
import standins.JiraStandIn
import standins.SmtpSink

/**
 * Starts the web application as `mvn jetty:run` does, on a free port and an in-memory database.
 */
class StartSpec extends Specification {

    @Shared Server server
    @Shared String base
    /**
     * start(0) lets it pick its own port; setupSpec passes mails.port to the app as
     * grails.mail.port.
     */
    @Shared SmtpSink mails = new SmtpSink().start(0)
    /**
     * Port 8094 is the one Config.groovy's Errbit addresses use; one feature clears its sessions,
     * stops it and starts its server again.
     */
    @Shared ErrbitStandIn errbit = new ErrbitStandIn().start(8094, new File('stubs/data/errbit'))
    /**
     * Port 8097 matches jira.baseUrl in Config.groovy, and the ticket link checked in the Jira
     * feature starts with it.
     */
    @Shared JiraStandIn jira = new JiraStandIn().start(8097, new File('stubs/data/jira.json'))
    /** The stand-ins' data files, copied so that a test can change them; the branches are this year's. */
    @Shared File bambooData = copyOfData('bamboo.json')
    @Shared File serverData = copyOfData('servers.json')
    @Shared BambooStandIn bamboo = new BambooStandIn().start(8093, bambooData)
    @Shared AppServerStandIn appServers = new AppServerStandIn().start(serverData, new File('target/stand-ins'))

    /**
     * Every property is set before server.start(), because Config.groovy and DataSource.groovy
     * read them with System.getProperty while the application loads; set afterwards, they would
     * have no effect.
     */
    def setupSpec() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database for the life of the JVM instead of
        // dropping it when its last connection closes.
        System.setProperty('release.project.db', 'jdbc:h2:mem:startSpec;DB_CLOSE_DELAY=-1')
        System.setProperty('grails.mail.port', mails.port.toString())
        System.setProperty('external.server.cms.caFile', 'target/stand-ins/cms-ca.crt.pem')
        // A Quartz cron that fires only at midnight on 1 January 2099, so the polling jobs do not
        // run by themselves during the spec and every run comes from poll.
        System.setProperty('monitoring.sections.requester.cronExpression', '0 0 0 1 1 ? 2099')
        server = new Server(0)
        WebAppContext app = new WebAppContext('src/main/webapp', '/')
        // The web app loads classes from the test's class loader first, so the domain classes and
        // QuartzGrailsPlugin that the spec calls statically are the ones the app uses.
        app.parentLoaderPriority = true
        server.handler = app
        server.start()
        base = "http://localhost:${server.connectors[0].localPort}"
        // the production servers are polled once, as the job does after the start
        poll('ServerCronJob') { ServerEvent.withNewSession { ServerEvent.countByName('us-prod-app') } == 1 }
    }

    def cleanupSpec() {
        server?.stop()
        [mails, errbit, jira, bamboo, appServers]*.stop()
    }

    def 'the root redirects to the checklist area'() {
        // open does not follow redirects, so the 302 itself and its Location header can be
        // checked.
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
            // Tuesday is saved before Monday, and Monday gets Deploy (position 2) before Backup
            // (position 1), so the page order checked below cannot come from insertion order.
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

        // Checklists are expected by day (1 before 2) and checkpoints by position (1 before 2),
        // and Deploy's mark link must carry its id.
        then:
        page.indexOf('Monday') < page.indexOf('Tuesday')
        page.indexOf('Backup') < page.indexOf('Deploy')
        page.contains("/checkpoint/mark?checkpointId=$checkpointId")

        when:
        HttpURLConnection mark = open("/checkpoint/mark?checkpointId=$checkpointId")

        then:
        mark.responseCode == 302
        mark.getHeaderField('Location') == "$base/checklistArea/index"
        // statusOf reads through a new session, so it sees what the app's request committed rather
        // than a cached object.
        statusOf(checkpointId) == CheckpointStatus.DONE

        when:
        new URL("$base/checkpoint/unmark?checkpointId=$checkpointId").text

        then:
        statusOf(checkpointId) == CheckpointStatus.PENDING
    }

    def 'a daily checklist is created, updated and deleted on its admin pages; an invalid one is refused'() {
        when:
        post('/dailyChecklistAdmin/create', 'day=5&header=Friday&goals=Ship')
        // A new session finds the checklist that the create request committed; its id drives the
        // update, edit and delete requests.
        DailyChecklist friday = DailyChecklist.withNewSession { DailyChecklist.findByHeader('Friday') }
        post('/dailyChecklistAdmin/update', "dailyChecklistId=${friday.id}&day=6&header=Saturday")

        then:
        new URL("$base/dailyChecklistAdmin/edit?checklistId=${friday.id}").getText('UTF-8').contains('Day 6 Saturday')

        when:
        new URL("$base/dailyChecklistAdmin/delete?checklistId=${friday.id}").text

        then:
        DailyChecklist.withNewSession { DailyChecklist.get(friday.id) } == null
        // Without dailyChecklistId the command fails validation, and
        // DailyChecklistAdminController.update answers 404.
        post('/dailyChecklistAdmin/update', 'day=1') == 404
        // The invalid day makes create redirect (302) back to index, and the next line checks that
        // nothing with the header Nothing was saved.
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
            // The checkpoint starts DONE so the job has something to reset; its id comes back from
            // the transaction.
            new DailyChecklist(day: 7, header: 'Sunday').addToCheckpoints(
                    new Checkpoint(name: 'Rest', position: 1, status: CheckpointStatus.DONE)).save(flush: true)
                    .checkpoints.first().id
        }

        when:
        QuartzGrailsPlugin.scheduler.triggerJob(JobKey.jobKey('DailyChecklistCleanerCronJob'))
        // The status is checked every 100 ms for at most 50 sleeps, about five seconds; if the job
        // has not reset it by then, the then block fails.
        int waited = 0
        while (statusOf(checkpointId) != CheckpointStatus.PENDING && waited++ < 50) {
            sleep(100)
        }

        then:
        statusOf(checkpointId) == CheckpointStatus.PENDING
    }

    def 'a release is made from the template, edited, staffed, rolled out, opened and closed; its overview is mailed'() {
        when:
        String page = postText('/release/createReleaseTemplate', '')
        // The id is taken from the openRelease link in the template page;
        // openRelease?releaseId=17, for instance, gives 17.
        Long releaseId = (page =~ /openRelease\?releaseId=(\d+)/)[0][1] as Long
        Long teamId = Release.withNewSession { Release.get(releaseId).releaseTeam.id }
        Long germanyId = Release.withNewSession { Release.get(releaseId).releaseLocations.find { it.countryType == CountryType.DE }.id }

        then:
        page.contains('Release Template created') && page.contains('PREPARED')
        postText('/release/updateRelease', "releaseId=$releaseId&releaseName=release-2027-1&releaseDate=2027-01-04&jiraTicketKey=")
                .contains('value="release-2027-1"')
        postText('/releaseTeam/updateReleaseTeam', "releaseTeamId=$teamId&manager=Ann&assistant=Bob&opsRepresentant=Carl&qaRepresentant=Dora&managerTeam=TEAM_43&assistantTeam=TEAM_44")
                .contains('ReleaseTeam updated successfully')
        // TEAM_43 and TEAM_44 move on to TEAM_44 and TEAM_42, as
        // DevelopmentTeam.getNextDevelopmentTeam wraps the last team round to the first.
        postText('/releaseTeam/suggestNextReleaseDevTeams', 'managerTeam=TEAM_43&assistantTeam=TEAM_44').contains('manager team TEAM_44, assistant team TEAM_42')
        // IN_PROGRESS is a ReleaseLocationStatus name, so ReleaseLocationController saves it and
        // renders it as the selected option.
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

    /**
     * Each row gives texts the whole monitoring page must contain; the release branch in the
     * Bamboo row uses the current year, as the copied bamboo.json does.
     */
    @Unroll
    def 'the monitoring page shows the #section section'() {
        when:
        String page = new URL("$base/monitoringArea/index").getText('UTF-8')

        then:
        expected.every { page.contains(it) }

        where:
        section   | expected
        'Bamboo'  | ['PORTAL-PORTALCORE">master', 'SUCCESS', "release-${year()}-12", 'IN_PROGRESS', '45% completed', 'Fix the basket total by Bob']
        'servers' | ['The production servers of FR do not run the same version.', '9f8e7d6', 'e4f5a6b (release-2027-1, 2026-12-24 10:05)']
        'Errbit'  | ['<strong>new</strong>', 'http://localhost:8094/boreus/apps/fr-prod/problems/5f1a0002', 'Card gateway answered 502']
        'Icinga'  | ['http://localhost:8096/icinga/prod/fr']
        'TestRail'| ['http://localhost:8096/testrail']
    }

    def 'a run-out Errbit session is signed in again on the next page, and an Errbit that cannot be reached leaves the monitoring page working'() {
        when: 'Errbit forgets its sessions and sends the app to its sign-in page'
        // The first section request after the clear meets the sign-in; only the second one is
        // checked, for the error text.
        errbit.sessions.clear()
        new URL("$base/errbitSection/createSection").text

        then:
        new URL("$base/errbitSection/createSection").getText('UTF-8').contains('Card gateway answered 502')

        when: 'Errbit stops; the request of the first page fails and drops the cookie, so the next page signs in'
        // The section request made while Errbit is stopped is not checked; the monitoring page
        // requested after it must still render its Bamboo section.
        errbit.stop()
        new URL("$base/errbitSection/createSection").text

        then:
        new URL("$base/monitoringArea/index").getText('UTF-8').contains('PORTAL-PORTALCORE">master')

        cleanup:
        errbit.server.start()
    }

    def 'a server without an answer shows DOWN, and one that runs another build than its country shows the alert'() {
        given:
        String servers = serverData.text

        when:
        serverData.text = servers.replace('"de-prod-cms"', '"gone"').replace('"127.0.0.3:8080": {"gitRevision": "a1b2c3d"', '"127.0.0.3:8080": {"gitRevision": "b2c3d4e"')
        String section = new URL("$base/serverSection/createSection").getText('UTF-8')

        then:
        section.contains('<span class="server DOWN">DOWN</span>')
        section.contains('The production servers of US do not run the same version.')

        cleanup:
        serverData.text = servers
    }

    def 'a changed server build and a changed Bamboo result each become one event and one alert mail; the events area lists them'() {
        given:
        String servers = serverData.text
        String builds = bambooData.text
        String today = new Date().format('MM/dd/yyyy')

        when:
        serverData.text = servers.replace('"127.0.0.1:8080": {"gitRevision": "a1b2c3d"', '"127.0.0.1:8080": {"gitRevision": "c3d4e5f"')
        poll('ServerCronJob') { ServerEvent.withNewSession { ServerEvent.countByName('de-prod-tomcat2') } == 2 }
        // Build 412 Successful becomes 413 Failed, and the completion time moves from 06:10 PM to
        // 07:20 PM, which the next poll looks for.
        bambooData.text = builds.replace('"number": 412, "state": "Successful"', '"number": 413, "state": "Failed"').replace('06:10 PM', '07:20 PM')
        poll('BambooCronJob') { BambooEvent.withNewSession { BambooEvent.countByBuildCompletedTime('Thu, 24 Dec, 07:20 PM') } == 1 }
        // The count after both polls is the baseline; a further server poll with an always-true
        // condition only waits for one run to finish.
        int eventCount = ServerEvent.withNewSession { ServerEvent.count() }
        poll('ServerCronJob') { true }

        then: 'the unchanged servers made no event'
        ServerEvent.withNewSession { ServerEvent.count() } == eventCount
        new PollingConditions(timeout: 10).eventually {
            // The count must be exactly 1: one changed build gives one alert mail.
            assert mails.messages.count { it.contains('Server de-prod-tomcat2 runs a new build: git revision c3d4e5f') } == 1
            // The expected text is BambooEvent.getAlertMessage with status FAILURE and
            // failedTestCount 0; a null count is also shown as 0 through ?:.
            assert mails.messages.any { it.contains('Bamboo build of branch master finished with FAILURE at Thu, 24 Dec, 07:20 PM (0 failed tests)') }
        }
        new URL("$base/eventsArea/index").getText('UTF-8').with { String events -> ['c3d4e5f', '07:20 PM'].every { events.contains(it) } }
        postText('/eventsArea/showEventsForDate', "date=$today").contains('c3d4e5f')
        postText('/eventsArea/showEventsForDate', 'date=01/01/2000').contains('There is no event for the selected date')
        postText('/eventsArea/showEvents', 'source=PRODUCTION_SERVER').contains('c3d4e5f')
        postText('/eventsArea/showEvents', 'source=BAMBOO').contains('07:20 PM')
        postText('/eventsArea/showEvents', 'source=UNKNOWN').contains('Source type no supported')

        cleanup:
        serverData.text = servers
        bambooData.text = builds
    }

    def 'the scaffolded actions list, show and delete releases and checkpoints, beside the controller actions of their own'() {
        given:
        Long releaseId = createRelease()
        Long checkpointId = DailyChecklist.withTransaction {
            new DailyChecklist(day: 3, header: 'Wednesday').addToCheckpoints(
                    new Checkpoint(name: 'Scaffolded', position: 1, status: CheckpointStatus.PENDING)).save(flush: true)
                    .checkpoints.first().id
        }

        expect:
        new URL("$base/release/list").getText('UTF-8').contains("href=\"/release/show/$releaseId\"")
        new URL("$base/release/show/$releaseId").getText('UTF-8').contains('PREPARED')
        post("/release/delete/$releaseId", '') == 302
        Release.withNewSession { Release.get(releaseId) } == null
        new URL("$base/checkpointAdmin/list").getText('UTF-8').contains("href=\"/checkpointAdmin/show/$checkpointId\"")
        new URL("$base/checkpointAdmin/show/$checkpointId").getText('UTF-8').contains('Scaffolded')
        !new URL("$base/checkpointAdmin/show/$checkpointId").getText('UTF-8').contains('/checkpointAdmin/delete/')
        new URL("$base/checkpointAdmin/delete").openConnection().responseCode == 404
    }

    def 'a release ticket is created in Jira, mailed, shown, listed with the tickets of its fix version and closed; an unknown key shows the error'() {
        given:
        Long releaseId = createRelease()

        when:
        int created = post("/jira/createTicket?releaseId=$releaseId", '')
        String key = Release.withNewSession { Release.get(releaseId).jiraTicketKey }

        then:
        created == 302
        key ==~ /KAUFDA-\d+/
        new PollingConditions(timeout: 10).eventually {
            assert mails.messages.any { it.contains("<a href='http://localhost:8097/browse/$key'>$key</a>") }
        }
        postText("/jira/showTicket?key=$key", '').contains('Release-')
        // The fix version is URL-encoded ('Release 2027-1'); the pattern counts table rows with a
        // ticket type, a name and an age in days, and exactly three are expected.
        postText('/jira/showReleaseRelatedTickets?fixVersion=Release%202027-1', '')
                .findAll(/<td>(IMPEDIMENT|LOG|STANDARD)<\/td><td>([^<]*)<\/td><td>\d+ days/).size() == 3
        postText('/jira/showReleaseTickets', '').contains(">$key</a>")
        // The first close succeeds; a second close of the same key, and a close or show of the
        // unknown KAUFDA-999, each answer with an error text.
        postText("/jira/closeTicket?key=$key", '').contains('Ticket successfully closed')
        postText("/jira/closeTicket?key=$key", '').contains('Error while trying to close the ticket')
        postText('/jira/closeTicket?key=KAUFDA-999', '').contains('Error while trying to close the ticket')
        postText('/jira/showTicket?key=KAUFDA-999', '').contains('Problem while trying to get the Ticket information')
        postText('/jira/showTicket', '').contains('Error in the parameters')
    }

    def 'the analysis area lists the open releases and analyses one from its Jira tickets, Errbit errors and events; an unknown id shows a message'() {
        given: 'two open releases, the first with its ticket, tickets of its fix version, branch builds and a German rollout'
        List<Long> releaseIds = (1..2).collect { createRelease() }
        postText('/release/updateRelease', "releaseId=${releaseIds[0]}&releaseName=release-2027-1&releaseDate=2027-01-04&jiraTicketKey=")
        post("/jira/createTicket?releaseId=${releaseIds[0]}", '')
        releaseIds.each { post("/release/openRelease?releaseId=$it", '') }
        // Ten milliseconds pass between the openings and the events saved next, so the events'
        // dateCreated lies after the opening times.
        sleep(10)
        BambooEvent.withTransaction {
            // Two builds of the release branch and one German production rollout give
            // releaseBranchBuildTimes 2, deRollouts 1 and rolloutDays 1 in the expected table.
            2.times { new BambooEvent(source: EventSource.BAMBOO, branchName: 'release-2027-1', buildCompletedTime: "build $it").save(flush: true) }
            new ServerEvent(source: EventSource.PRODUCTION_SERVER, name: 'de-prod-app', gitRevision: 'd4e5f6a').save(flush: true)
        }

        when:
        String index = new URL("$base/analysisArea/index").getText('UTF-8')
        String analysis = postText("/analysisArea/showReleaseAnalysis?releaseId=${releaseIds[0]}", '')

        then:
        releaseIds.every { index.contains("/analysisArea/showReleaseAnalysis?releaseId=$it") }
        // Each expected value must appear as a table cell whose class is its key, for example <td
        // class="deRollouts">1</td>.
        [totalTicketsIncluded: 3, impedimentTicketsIncluded: 1, logTicketsIncluded: 1, standardTicketsIncluded: 1, errbitErrorsNoticed: 3,
         releaseBranchBuildTimes: 2, rolloutDays: 1, deRollouts: 1, frRollouts: 0, usRollouts: 0].every { analysis.contains("<td class=\"${it.key}\">${it.value}</td>") }
        analysis.contains('release-2027-1 (OPEN)')
        postText('/analysisArea/showReleaseAnalysis?releaseId=987654', '').contains('There is no release to analyse with the id 987654')
    }

    /** Runs a polling job now and waits for it to end and for the condition to hold. */
    private static void poll(String job, Closure<Boolean> condition) {
        // The executed count is taken before triggering, so only a run started after this point
        // can satisfy the wait.
        int executed = QuartzGrailsPlugin.scheduler.metaData.numberOfJobsExecuted
        QuartzGrailsPlugin.scheduler.triggerJob(JobKey.jobKey(job))
        new PollingConditions(timeout: 20).eventually {
            assert QuartzGrailsPlugin.scheduler.metaData.numberOfJobsExecuted > executed
            // The condition is checked only when no job is running, so it sees the results of a
            // finished run; the wait gives up after 20 seconds.
            assert QuartzGrailsPlugin.scheduler.currentlyExecutingJobs.empty && condition()
        }
    }

    private static File copyOfData(String name) {
        // A temporary copy, deleted when the JVM exits, so the features may rewrite it without
        // touching stubs/data.
        File copy = File.createTempFile('stand-in-', name)
        copy.deleteOnExit()
        // The data's release-2026- branches are renamed to the current year, because
        // BambooEventGeneratorService asks for the branches of release-<year>.
        copy.text = new File("stubs/data/$name").text.replace('release-2026-', "release-${year()}-")
        copy
    }

    private static int year() { new GregorianCalendar().get(Calendar.YEAR) }

    /** Creates a release from the template and gives its id. */
    private Long createRelease() {
        (postText('/release/createReleaseTemplate', '') =~ /openRelease\?releaseId=(\d+)/)[0][1] as Long
    }

    private String postText(String path, String form) {
        posted(path, form).inputStream.getText('UTF-8')
    }

    /** A request to the app that does not follow redirects. */
    private HttpURLConnection open(String path) {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection()
        // This is set before the connection is made, so a 302 is returned as it is.
        connection.instanceFollowRedirects = false
        connection
    }

    private int post(String path, String form) {
        posted(path, form).responseCode
    }

    /** Posts the form to the app, not following redirects. */
    private HttpURLConnection posted(String path, String form) {
        HttpURLConnection connection = open(path)
        connection.doOutput = true
        // Writing the form sends the request as a POST; the responseCode or input stream read
        // afterwards give the answer.
        connection.outputStream.withWriter { it << form }
        connection
    }

    private static CheckpointStatus statusOf(Long checkpointId) {
        // Each call opens a new session, so the status comes from the database, not from an object
        // that an earlier session cached.
        Checkpoint.withNewSession { Checkpoint.get(checkpointId).status }
    }
}
