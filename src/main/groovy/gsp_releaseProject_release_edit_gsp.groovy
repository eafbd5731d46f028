/*
 * Renders the release edit page as three groups of POST forms, each sending its fields by a remote
 * call to a controller action and putting the reply into a named page region. The first form edits
 * the release, the second edits its release team, and one more form is written for each of the
 * release's sorted locations. The page variable release is set from the model first, and every
 * later tag body reads it. A closing link reloads the release information panel.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

public class gsp_releaseProject_release_edit_gsp extends PrecompiledGroovyPage {

public static final Map JSP_TAGS = new HashMap()


public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/release/_edit.gsp" }
public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Must come before the form bodies, which read release, including release.releaseTeam and its
// sorted locations.
invokeTag('set','g',3,['var':("release"),'value':(model.release)],-1)
printHtmlPart(1)
createTagBody(1, {->
printHtmlPart(2)
invokeTag('hiddenField','g',10,['name':("releaseId"),'value':(release.id)],-1)
printHtmlPart(3)
invokeTag('render','g',12,['template':("/release/releaseForm")],-1)
printHtmlPart(4)
invokeTag('submitToRemote','g',16,['value':("Save changes"),'url':([controller: 'release', action: 'updateRelease']),'update':("release-form")],-1)
printHtmlPart(5)
})
invokeTag('form','g',16,['method':("post")],1)
printHtmlPart(6)
createTagBody(1, {->
printHtmlPart(2)
invokeTag('hiddenField','g',24,['name':("releaseTeamId"),'value':(release.releaseTeam.id)],-1)
printHtmlPart(7)
invokeTag('render','g',26,['template':("/release/releaseTeamForm"),'model':([releaseTeam: release.releaseTeam])],-1)
printHtmlPart(4)
invokeTag('submitToRemote','g',29,['value':("Save changes"),'url':([controller: 'releaseTeam', action: 'updateReleaseTeam']),'update':("release-team-form")],-1)
printHtmlPart(5)
})
invokeTag('form','g',30,['method':("post")],1)
printHtmlPart(8)
// With no locations the loop writes no location forms.
invokeTag('set','g',43,['var':("sortedLocations"),'value':(release.getSortedReleaseLocations())],-1)
printHtmlPart(2)
for( location in (sortedLocations) ) {
printHtmlPart(9)
createTagBody(2, {->
printHtmlPart(10)
invokeTag('hiddenField','g',49,['name':("releaseLocationId"),'value':(location.id)],-1)
printHtmlPart(11)
codecOut.print(location.id)
printHtmlPart(12)
invokeTag('render','g',52,['template':("/release/releaseLocationForm"),'model':([location: location])],-1)
printHtmlPart(13)
// The target region carries the location id, so location 7 updates only release-location-form-7.
invokeTag('submitToRemote','g',56,['value':("Save changes"),'url':([controller: 'releaseLocation', action: 'updateReleaseLocation']),'update':("release-location-form-${location.id}")],-1)
printHtmlPart(14)
})
invokeTag('form','g',57,['method':("post")],2)
printHtmlPart(15)
}
printHtmlPart(16)
createClosureForHtmlPart(17, 1)
// Runs the spinner on the page header before the request, then reloads releaseInformation for this
// releaseId.
invokeTag('remoteLink','g',69,['controller':("release"),'action':("showReleaseInformation"),'params':([releaseId: release.id]),'before':("spinner('release-page-header')"),'update':("releaseInformation")],1)
printHtmlPart(18)
}
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1400079376000L
public static final String DEFAULT_CODEC = null
}
