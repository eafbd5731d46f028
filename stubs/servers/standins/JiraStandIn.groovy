/*
 * Stand-in for the Jira REST API that the app calls: the session login (a JSESSIONID cookie that
 * every other call needs), the search by fix version and by component (the JQL the app sends),
 * one issue with its time tracking, the transitions of an issue and performing one, the project's
 * versions and components, the issue types and priorities, creating an issue, and a plain page
 * under /browse/<key>. It starts from stubs/data/jira.json and keeps the tickets it creates and
 * their status changes while it runs.
 */
package standins

import groovy.json.JsonSlurper

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.eclipse.jetty.server.Server

/**
 * Loads the tickets from the data file, numbers new ones after the highest existing key, and runs
 * every API call under one lock on the ticket map once the session cookie checks out.
 */
class JiraStandIn {

    private static final String API = '/rest/api/latest/'
    private final Set<String> sessions = Collections.synchronizedSet([] as Set)
    private final Map<String, Map> tickets = Collections.synchronizedMap([:])
    private Map data
    private int nextNumber
    Server server

    JiraStandIn start(int port, File file) {
        data = new JsonSlurper().parse(file, 'UTF-8') as Map
        data.tickets.each { Map ticket -> tickets[ticket.key] = ticket }
        nextNumber = (tickets.keySet().collect { it.tokenize('-')[1] as int }.max() ?: 0) + 1
        server = Http.serve(port) { HttpServletRequest request, HttpServletResponse response ->
            String path = request.requestURI
            if (path == '/rest/auth/latest/session' && request.method == 'POST') {
                login(request, response)
            } else if (path.startsWith('/browse/') && tickets[path - '/browse/']) {
                Map ticket = tickets[path - '/browse/']
                Http.answer(response, 200, 'text/html', "<html><body><h1>${ticket.key}</h1><p>${ticket.summary}</p><p>${ticket.status}</p></body></html>")
            } else if (!path.startsWith(API)) {
                Http.json(response, 404, [errorMessages: ['Not found']])
            } else if (!(Http.cookie(request, 'JSESSIONID') in sessions)) {
                Http.json(response, 401, [errorMessages: ['You are not authenticated.']])
            } else {
                synchronized (tickets) {
                    api(path - API, request, response)
                }
            }
        }
        this
    }

    void stop() { server.stop() }

    private void login(HttpServletRequest request, HttpServletResponse response) {
        Map credentials = new JsonSlurper().parseText(request.reader.text) as Map
        if (!credentials.username || !credentials.password) {
            Http.json(response, 401, [errorMessages: ['Login failed']])
            return
        }
        String session = UUID.randomUUID().toString()
        sessions << session
        Http.json(response, 200, [session: [name: 'JSESSIONID', value: session]])
    }

    private void api(String path, HttpServletRequest request, HttpServletResponse response) {
        String projectPath = "project/${data.project.key}/"
        def issue = path =~ '^issue/([A-Z]+-\\d+)(/transitions)?$'
        String key = issue.matches() ? issue.group(1) : null
        boolean transitionPath = key && issue.group(2)
        if (path == 'search') {
            search(request.getParameter('jql'), request.getParameter('maxResults'), response)
        } else if (path in ['issue', 'issue/'] && request.method == 'POST') {
            create(new JsonSlurper().parseText(request.reader.text).fields as Map, response)
        } else if (key && !tickets[key]) {
            Http.json(response, 404, [errorMessages: ['Issue Does Not Exist']])
        } else if (transitionPath && request.method == 'POST') {
            transition(tickets[key], new JsonSlurper().parseText(request.reader.text).transition?.id?.toString(), response)
        } else if (transitionPath) {
            Http.json(response, 200, [transitions: transitions(tickets[key]).collect { [id: it.id, name: it.name, to: [name: it.to]] }])
        } else if (key) {
            Http.json(response, 200, issueJson(tickets[key]))
        } else if (path == projectPath + 'versions') {
            Http.json(response, 200, data.versions)
        } else if (path == projectPath + 'components') {
            Http.json(response, 200, data.components)
        } else if (path in ['issuetype', 'issuetype/']) {
            Http.json(response, 200, data.issueTypes)
        } else if (path in ['priority', 'priority/']) {
            Http.json(response, 200, data.priorities)
        } else {
            Http.json(response, 404, [errorMessages: ["No resource ${path}"]])
        }
    }

    /** The JQL the app sends: fixVersion = "<name>" or component ~ "<text>". */
    private void search(String jql, String maxResults, HttpServletResponse response) {
        // Only these two JQL forms are understood, and any other query gets a 400, whereas real
        // Jira accepts any valid JQL.
        def fixVersion = jql =~ '^fixVersion = "(.*)"$'
        def component = jql =~ '^component ~ "(.*)"$'
        List<Map> found
        if (fixVersion.matches()) {
            found = tickets.values().findAll { fixVersion.group(1) in it.fixVersions }
        } else if (component.matches()) {
            String text = component.group(1).toLowerCase()
            found = tickets.values().findAll { it.components.any { String name -> name.toLowerCase().contains(text) } }
        } else {
            Http.json(response, 400, [errorMessages: ["Error in the JQL Query: ${jql}"]])
            return
        }
        int max = maxResults ? maxResults as int : 50
        Http.json(response, 200, [startAt: 0, maxResults: max, total: found.size(), issues: found.take(max).collect { issueJson(it) }])
    }

    private void create(Map fields, HttpServletResponse response) {
        if (fields?.project?.id?.toString() != data.project.id || !fields.summary) {
            Http.json(response, 400, [errors: [project: 'project and summary are required']])
            return
        }
        List<String> componentIds = fields.components*.id*.toString()
        String key = "${data.project.key}-${nextNumber++}"
        tickets[key] = [key: key, summary: fields.summary, description: fields.description, status: 'Open',
                created: now(), fixVersions: [], timeSpentSeconds: 0,
                components: data.components.findAll { it.id in componentIds }*.name]
        // The id returned is the number from the key and self is a relative path, unlike Jira,
        // which returns its internal issue id and an absolute URL.
        Http.json(response, 201, [id: key.tokenize('-')[1], key: key, self: "${API}issue/${key}"])
    }

    private void transition(Map ticket, String id, HttpServletResponse response) {
        Map chosen = transitions(ticket).find { it.id == id }
        if (!chosen) {
            Http.json(response, 400, [errorMessages: ["Transition id '${id}' is not valid for this issue."]])
            return
        }
        ticket.status = chosen.to
        ticket.resolutiondate = chosen.to == 'Closed' ? now() : null
        Http.answer(response, 204, 'application/json', '')
    }

    private List<Map> transitions(Map ticket) {
        ticket.status == 'Closed' ? data.transitions.findAll { it.to == 'Reopened' }
                : data.transitions.findAll { it.to != ticket.status && it.to != 'Reopened' }
    }

    private static Map issueJson(Map ticket) {
        int seconds = ticket.timeSpentSeconds ?: 0
        [key: ticket.key, fields: [
                summary: ticket.summary, status: [name: ticket.status],
                assignee: ticket.assignee ? [displayName: ticket.assignee] : null,
                created: ticket.created, resolutiondate: ticket.resolutiondate, timespent: seconds ?: null,
                timetracking: seconds ? [timeSpent: timeSpent(seconds), timeSpentSeconds: seconds] : [:],
                fixVersions: ticket.fixVersions.collect { [name: it] }, components: ticket.components.collect { [name: it] }]]
    }

    /** Jira's way of writing logged time, such as 3h 30m. */
    private static String timeSpent(int seconds) {
        // Hours are never folded into days or weeks, so 36000 seconds gives 10h, where Jira with
        // its default working day writes 1d 2h.
        int hours = seconds.intdiv(3600)
        int minutes = (seconds % 3600).intdiv(60)
        [hours ? "${hours}h" : null, minutes ? "${minutes}m" : null].findAll().join(' ')
    }

    private static String now() {
        new Date().format("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }
}
