/*
 * Renders the release detail fragment as HTML from the `release` model and the flash scope: flash
 * notices, a spinner, status-dependent open and close links, release and team fields, sorted
 * locations, a Jira ticket area and event sections. Fixed HTML chunks are written by index through
 * printHtmlPart, with dynamic values between them. Values are HTML-encoded and written through
 * codecOut. The remoteLink tags request controller actions and swap the response into named page
 * regions such as releaseInformation.
 */
import de.soldaro.project.enums.ReleaseStatus

import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_release_show_gsp extends PrecompiledGroovyPage {
    String getGroovyPageFileName() { "/WEB-INF/grails-app/views/release/_show.gsp" }

public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// The message is printed before flash.clear() so it shows once; clearing empties the whole flash,
// so when both message and error are set the error block below finds nothing.
if(true && (flash.message)) {
printHtmlPart(1)
codecOut.print(flash.message)
printHtmlPart(2)
codecOut.print(flash.clear())
printHtmlPart(3)
}
printHtmlPart(3)
if(true && (flash.error)) {
printHtmlPart(1)
codecOut.print(flash.error)
printHtmlPart(4)
codecOut.print(flash.clear())
printHtmlPart(3)
}
printHtmlPart(5)
invokeTag('img','r',18,['uri':("/images/spinner.gif")],-1)
printHtmlPart(6)
// Only a PREPARED release gets the open link and only an OPEN one gets the close link, so at most
// one of the two appears.
if(true && (release?.status == ReleaseStatus.PREPARED)) {
printHtmlPart(7)
createClosureForHtmlPart(8, 2)
invokeTag('remoteLink','g',28,['controller':("release"),'action':("openRelease"),'params':([releaseId:release?.id]),'update':("releaseInformation")],2)
printHtmlPart(9)
}
printHtmlPart(10)
if(true && (release?.status == ReleaseStatus.OPEN)) {
printHtmlPart(11)
createClosureForHtmlPart(12, 2)
invokeTag('remoteLink','g',34,['controller':("release"),'action':("closeRelease"),'params':([releaseId:release?.id]),'before':("spinner('close-option')"),'update':("releaseInformation")],2)
printHtmlPart(9)
}
printHtmlPart(13)
codecOut.print(release?.status?.encodeAsHTML())
printHtmlPart(14)
codecOut.print(release?.releaseName?.encodeAsHTML())
printHtmlPart(15)
codecOut.print(release?.releaseDate?.encodeAsHTML())
printHtmlPart(16)
codecOut.print(release?.jiraTicketKey?.encodeAsHTML())
printHtmlPart(17)
// From here on `release` itself is dereferenced without safe navigation, so this view needs a
// non-null release.
codecOut.print(release.releaseTeam?.manager?.encodeAsHTML())
printHtmlPart(18)
codecOut.print(release.releaseTeam?.managerTeam?.encodeAsHTML())
printHtmlPart(19)
codecOut.print(release.releaseTeam?.assistant?.encodeAsHTML())
printHtmlPart(18)
codecOut.print(release.releaseTeam?.assistantTeam?.encodeAsHTML())
printHtmlPart(20)
codecOut.print(release.releaseTeam?.opsRepresentant?.encodeAsHTML())
printHtmlPart(21)
codecOut.print(release.releaseTeam?.qaRepresentant?.encodeAsHTML())
printHtmlPart(22)
// Stores the sorted locations in the page variable sortedLocations, which the loop below reads.
invokeTag('set','g',108,['var':("sortedLocations"),'value':(release.getSortedReleaseLocations())],-1)
printHtmlPart(23)
for( location in (sortedLocations) ) {
printHtmlPart(24)
codecOut.print(location?.countryType.getCountryName()?.encodeAsHTML())
printHtmlPart(25)
codecOut.print(location?.status?.encodeAsHTML())
printHtmlPart(26)
codecOut.print(location?.stableGitTag?.encodeAsHTML())
printHtmlPart(27)
}
printHtmlPart(28)
createClosureForHtmlPart(29, 1)
invokeTag('remoteLink','g',136,['controller':("release"),'action':("editReleaseInformation"),'params':([releaseId:release.id]),'before':("spinner('release-page-header')"),'update':("release-page-header")],1)
printHtmlPart(30)
// With a ticket key the ticket is embedded with a close button that refreshes ticket-information;
// without one, a create button appears unless the release is CLOSED.
if(true && (release?.jiraTicketKey)) {
printHtmlPart(31)
invokeTag('include','g',148,['controller':("jira"),'action':("showTicket"),'params':([key:release?.jiraTicketKey])],-1)
printHtmlPart(32)
createClosureForHtmlPart(33, 2)
invokeTag('remoteLink','g',155,['class':("button secondary"),'controller':("jira"),'action':("closeTicket"),'params':([key:release?.jiraTicketKey]),'update':("ticket-information")],2)
printHtmlPart(34)
}
else {
printHtmlPart(35)
if(true && (release?.status != ReleaseStatus.CLOSED)) {
printHtmlPart(36)
createClosureForHtmlPart(37, 3)
invokeTag('remoteLink','g',165,['class':("button secondary"),'controller':("jira"),'action':("createTicket"),'params':([releaseId:release?.id]),'update':("releaseInformation")],3)
printHtmlPart(35)
}
printHtmlPart(10)
}
printHtmlPart(38)
// Both event templates render when either list is non-empty, each receiving only its own list.
if(true && (release?.bambooEvents || release?.serverEvents)) {
printHtmlPart(39)
invokeTag('render','g',175,['template':("/eventsArea/bambooEventsSection"),'model':([bambooEvents:release.bambooEvents])],-1)
printHtmlPart(36)
invokeTag('render','g',179,['template':("/eventsArea/serverEventsSection"),'model':([serverEvents:release.serverEvents])],-1)
printHtmlPart(34)
}
printHtmlPart(40)
}
public static final Map JSP_TAGS = new HashMap()
/**
 * Every page instance shares the same static JSP tag map.
 */
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1400506464000L
public static final String DEFAULT_CODEC = null
}
