/*
 * Renders a release form fragment: notification templates, then the release status and fields for
 * name, date and ticket key, interleaved with static HTML parts printed in order.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_release_releaseForm_gsp extends PrecompiledGroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1399280924000L
public static final String DEFAULT_CODEC = null
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/release/_releaseForm.gsp" }
public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
invokeTag('render','g',1,['template':("/./main/messageNotification")],-1)
printHtmlPart(0)
invokeTag('render','g',2,['template':("/./main/errorNotification")],-1)
printHtmlPart(1)
// Binds model.release to a page variable that later lines read with safe navigation, so a null
// release leaves the fields empty.
invokeTag('set','g',6,['var':("release"),'value':(model.release)],-1)
printHtmlPart(2)
codecOut.print(release?.status)
printHtmlPart(3)
// Elvis operator: a null or empty name falls back to model.releaseNameSuggestion.
invokeTag('textField','g',20,['name':("releaseName"),'value':(release?.releaseName ?: model.releaseNameSuggestion)],-1)
printHtmlPart(4)
invokeTag('textField','g',25,['name':("releaseDate"),'precision':("day"),'value':(release?.releaseDate)],-1)
printHtmlPart(5)
invokeTag('textField','g',30,['name':("jiraTicketKey"),'value':(release?.jiraTicketKey)],-1)
printHtmlPart(6)
}
@Override
protected void init() {
this.jspTags = JSP_TAGS
}
}
