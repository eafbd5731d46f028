/*
 * Talks to a Jira REST API through a cached session cookie: it reads issues by fix version or by
 * the Release component, single-issue fields, transitions and project metadata, and it creates and
 * closes tickets. Every read goes through connect, which fetches the cookie lazily through
 * getCookie and parses the reply as JSON. On any failure, connect logs the error, clears the
 * cookie so the next call re-authenticates, and returns null. The two write paths, createTicket
 * and performTransition, clear the cookie in the same way. buildTicketFromDataSearch turns search
 * hits into Ticket objects and makes one more request per hit to get the logged time.
 */
package de.soldaro.project.tasks.jiraSection

import de.soldaro.project.main.RequesterService

import grails.converters.JSON
import grails.util.Holders
import groovy.json.JsonOutput

import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat

import org.codehaus.groovy.grails.web.json.JSONElement

/**
 * Rest client for Jira Api functionalities
 */
public class JiraRequesterService extends RequesterService{

	/**
	 * Default timeouts that connect passes to getTextWithCookie; getAllReleaseTickets overrides
	 * both with 7000.
	 */
	private static final Integer DEFAULT_CONNECTION_TIMEOUT = 500
	private static final Integer DEFAULT_READ_TIMEOUT = 2000

	public static final String JIRA_BASE_URL 			= Holders.config.jira.baseUrl ?: "http://jira.corp.example/"
	public static final String JIRA_API_URL 			= JIRA_BASE_URL + "rest/api/latest/"
	public static final String DEFAULT_PROJECT			= "KAUFDA"

	public static final String ISSUE_REQUEST 			= "issue/"
	public static final String ISSUE_TYPE_REQUEST		= "issuetype/"
	/**
	 * The project key is fixed into this path, so version and component lookups only ever see
	 * DEFAULT_PROJECT.
	 */
	public static final String PROJECT_REQUEST 			= "project/" + DEFAULT_PROJECT
	public static final String VERSIONS_EXPAND 			= "/versions"
	public static final String PRIORITY_REQUEST 		= "priority/"
	public static final String TRANSITIONS_EXPAND 		= "/transitions"
	public static final String COMPONENTS_EXPAND 		= "/components"

	/**
	 * Caps each search at 1000 hits; there is no paging, so further matches are not returned.
	 */
	public static final String MAX_RESULTS				= "1000"

	JiraAuthenticationUtilsService jiraAuthenticationUtilsService

	/**
	 * A null value means getCookie fetches a new cookie on the next request; every failure handler
	 * resets it to null.
	 */
	private String sessionCookie

	public String getCookie(){
		if ( !sessionCookie ){
			this.sessionCookie = jiraAuthenticationUtilsService.getSessionCookie( JIRA_BASE_URL )
		}
		return sessionCookie
	}

	public List<Ticket> getIssuesForFixVersion ( String fixVersion ){

		// The version is URL-encoded and wrapped in encoded quotes, so "Release 1.2" is sent as
		// fixVersion = "Release+1.2".
		String url = JIRA_API_URL + 'search?jql=fixVersion%20=%20%22' + URLEncoder.encode( fixVersion ) + '%22&maxResults=' + MAX_RESULTS

		JSONElement data = connect( url )

		// A failed request gives null, while a search with no matches gives an empty list.
		if ( !data ){
			return null
		}


		List tickets = []
		// Keys are compared as strings, so KAUFDA-10 sorts before KAUFDA-9.
		for ( def jsonIssue : data?.issues.sort { it.key } ){
			// Each hit triggers a getLoggedTime request, so N hits cost N+1 calls.
			tickets << buildTicketFromDataSearch ( jsonIssue )
		}
		return tickets
	}

	public String getLoggedTime ( String key ){
		String url = JIRA_API_URL + ISSUE_REQUEST + key
		JSONElement data = connect( url )

		if ( !data ){
			return null
		}

		return data.fields.timetracking.timeSpent

	}

	public List<Ticket> getAllReleaseTickets(){

		JSONElement data = null

		String url = JIRA_API_URL + 'search?jql=component%20~%20%22Release%22&maxResults=' + MAX_RESULTS

		try {
			// Both timeouts are raised to 7000 for this component search.
			data = connect( url, 7000, 7000 )			
		}
		catch ( Exception e ){
			log.warn("Error while getting release issues", e )
			return null
		}

		if ( !data ){
			return null
		}

		List tickets = []
		for ( def jsonIssue : data?.issues ){
			tickets << buildTicketFromDataSearch ( jsonIssue )
		}
		// Tickets come back oldest first, ordered by their parsed creation date.
		return tickets.sort { it.creationDate }
	}

	public JSONElement getIssueInformation( String key ){
		String url = JIRA_API_URL + ISSUE_REQUEST + key

		JSONElement data = connect( url )

		return data
	}

	public String getTicketStatus( String key ){
		String url = JIRA_API_URL + ISSUE_REQUEST + key

		JSONElement data = connect( url )

		if ( !data ){
			return null
		}

		String status = data.fields.status.name

		return status
	}

	public Map getLinkToIssueCreation( String releaseName ){

		Map model = [:]
		String url = JIRA_BASE_URL + "secure/CreateIssueDetails!init.jspa"

		// Upper-cases the first character, so "release-7" becomes "Release-7"; a null or empty
		// name gives an empty summary.
		String summary = releaseName ? releaseName.charAt(0).toUpperCase().toString() + releaseName.substring(1) : ''
		String description = TicketConfigDefaultTemplate.shortDescription
		String issueId = TicketConfigDefaultTemplate.issueTypeId.toString()
		String priorityId = TicketConfigDefaultTemplate.priorityId.toString()
		String componentId = TicketConfigDefaultTemplate.componentId.toString()
		String pid = TicketConfigDefaultTemplate.projectId.toString()

		// Builds the query string for Jira's create-issue form from the template ids and the
		// URL-encoded texts; the caller combines model.url and model.params.
		String data = "pid=$pid&issuetype=$issueId&" +
				"summary=${URLEncoder.encode( summary, 'UTF-8' )}&priority=" +
				"$priorityId&components=" +
				"$componentId&description=${URLEncoder.encode( description, 'UTF-8' )}"

		model.url = url
		model.params = data
		return model

	}

	public String createTicket( String releaseName ){

		if ( !releaseName ){
			return null
		}

		String url = JIRA_API_URL + ISSUE_REQUEST

		// releaseName has already passed the empty check, so charAt(0) has a character to read.
		String summary = releaseName.charAt(0).toUpperCase().toString() + releaseName.substring(1)
		String description = TicketConfigDefaultTemplate.shortDescription
		String issueId = TicketConfigDefaultTemplate.issueTypeId
		String priorityId = TicketConfigDefaultTemplate.priorityId
		String componentId = TicketConfigDefaultTemplate.componentId
		String pid = TicketConfigDefaultTemplate.projectId.toString()

		// The JSON is assembled by string interpolation; the summary and description go in as JSON
		// strings, so quotes, backslashes and line breaks in them are escaped.
		String internalData  = "{\"project\": {\"id\":\"$pid\"}, " +
				"\"summary\":${JsonOutput.toJson( summary )}, " +
				"\"description\":${JsonOutput.toJson( description )}, " +
				"\"issuetype\": {\"id\":\"$issueId\"}, " +
				"\"priority\": {\"id\":\"$priorityId\"}, " +
				"\"components\": [{\"id\":\"$componentId\"}]}"

		// Jira's create endpoint expects the issue attributes nested under "fields".
		String data = "{\"fields\": $internalData}"

		String cookie = getCookie()

		String result = null

		try {
			result = jiraAuthenticationUtilsService.postRequestJSONWithCookie ( url, data, cookie )
		}
		catch ( Exception e ){
			log.warn("Exception creating ticket", e )
			// Dropping the cookie makes the next request log in again.
			this.sessionCookie =  null
			return null
		}

		JSONElement jsonResult = JSON.parse( result )

		// The key of the new issue is taken from the create response, e.g. KAUFDA-123.
		String key = jsonResult.key

		return key
	}

	public boolean closeTicket ( String key ){

		if ( !key ){
			return false
		}

		// Uses the id of the first transition whose name contains "Close"; without one, or when the
		// transitions cannot be read, the ticket is not closed.
		String closeTransitionId = getTicketTransitionToClose (key )?.id


		if ( !closeTransitionId || !performTransition ( key, closeTransitionId ) ){
			return false
		}

		return true
	}

	public JSONElement getTicketTransitionToClose ( String key ){

		String url = JIRA_API_URL + ISSUE_REQUEST + key + TRANSITIONS_EXPAND

		JSONElement data = connect( url )

		if ( !data ){
			return null
		}

		// The match is case-sensitive and keeps the first hit: "Close Issue" matches, "closed"
		// does not.
		JSONElement closeTransition = data.transitions.find { it.name.contains ("Close") }

		return closeTransition
	}

	/**
	 * Returns true once the request returns without throwing; the response body is not inspected.
	 */
	private boolean performTransition( String key, String transitionId ){

		String url = JIRA_API_URL + ISSUE_REQUEST + key + TRANSITIONS_EXPAND
		String data = "{\"transition\": { " + 
				" \"id\":  \"" + transitionId + "\" }  }"

		try {
			// Groovy resolves the bare cookie property through getCookie(), so a cleared cookie is
			// fetched again here.
			jiraAuthenticationUtilsService.postRequestJSONWithCookie ( url, data, cookie )
			return true
		}
		catch ( Exception e ){
			log.warn("Exception trying to perform the transition over ticket $key", e )
			this.sessionCookie =  null
			return false
		}
	}

	/**
	 * Groovy turns the defaulted parameters into overloads. Network, authentication and JSON parse
	 * errors all end in the catch block.
	 */
	private JSONElement connect ( String url, Integer connectionTimeout = DEFAULT_CONNECTION_TIMEOUT, Integer readTimeout = DEFAULT_READ_TIMEOUT ){

		String cookie = getCookie()

		try {
			String text = jiraAuthenticationUtilsService.getTextWithCookie( url, cookie, connectionTimeout, readTimeout )
			JSONElement data = JSON.parse( text )
			return data
		}catch ( Exception e ){
			log.warn( "Error while connecting to Jira API", e )

			this.sessionCookie =  null
			return null
		}

	}

	/**
	 * Maps one search hit to a Ticket; an unassigned issue gets "-" as its assignee.
	 */
	public Ticket buildTicketFromDataSearch ( JSONElement json ){
		JSONElement fields = json.fields
		// The Z pattern letter expects RFC 822 offsets such as +0100.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat ( 'yyyy-MM-dd\'T\'HH:mm:ss.SSSZ' )

		// The Elvis operator also turns a timespent of 0 into null.
		Ticket ticket = new Ticket (
				key: json.key,
				link: getTicketLink ( json.key ),
				name: fields.summary,
				assignee: fields.assignee ? fields.assignee.displayName : "-",
				timeSpentSeconds:  fields.timespent ?: null,
				timeSpent: ( getLoggedTime ( json.key ) ?: null )
				)

		// A parse failure is logged and leaves the date null instead of aborting the ticket.
		try {
			ticket.creationDate = fields.created ? simpleDateFormat.parse ( fields.created ) : null
		}catch ( ParseException e ){
			log.warn ( "Error while parsing ticket creationDate", e )
		}

		try {
			ticket.resolutionDate = fields.resolutiondate ? simpleDateFormat.parse ( fields.resolutiondate ) : null
		} catch ( ParseException e ){
			log.warn ( "Error while parsing ticket resolutionDate", e )
		}

		return ticket
	}

	public String getTicketLink ( String key ){
		return JIRA_BASE_URL + 'browse/' + key
	}

	/**
	 * ADMIN AREA
	 */
	public JSONElement getComponent ( String name ){

		JSONElement result = getComponents()

		if ( !result ){
			return null
		}

		JSONElement component = result.find { it.name == name  }

		return component
	}

	public JSONElement getIssueType ( String name ){

		JSONElement result = getIssueTypes()

		if ( !result ){
			return null
		}

		JSONElement issueType = result.find { it.name == name  }

		return issueType
	}

	public JSONElement getFixVersion ( String name ){

		JSONElement result = getFixVersions()

		if ( !result ){
			return null
		}

		JSONElement fixVersion = result.find { it.name == name  }

		return fixVersion
	}

	public JSONElement getPriority ( String name ){

		JSONElement result = getPriorities()

		if ( !result ){
			return null
		}

		JSONElement priority = result.find { it.name == name  }

		return priority
	}

	public List<String> getReleasedFixVersions(){

		JSONElement result = getFixVersions()

		if ( !result ){
			return null
		}

		// =~ used as a condition does a find, so any name containing "Release" or "release", such
		// as "Q2 Release", qualifies.
		def versions = result.findAll{it.name =~ "[R|r]elease.*"}

		return versions*.name

	}

	/**
	 * Returns the parsed JSON array, or null when connect fails; the three getters below behave
	 * the same way.
	 */
	public List<JSONElement> getFixVersions(){

		String url = JIRA_API_URL + PROJECT_REQUEST + VERSIONS_EXPAND
		JSONElement result = connect( url )

		return result
	}

	public List<JSONElement> getPriorities(){

		String url = JIRA_API_URL + PRIORITY_REQUEST
		JSONElement result = connect( url )

		return result
	}

	public List<JSONElement> getIssueTypes(){

		String url = JIRA_API_URL + ISSUE_TYPE_REQUEST
		JSONElement result = connect( url )

		return result
	}

	public List<JSONElement> getComponents(){

		String url = JIRA_API_URL + PROJECT_REQUEST + COMPONENTS_EXPAND
		JSONElement result = connect( url )

		return result
	}
}
