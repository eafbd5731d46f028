/*
 * Renders the Bamboo monitoring section of a page, but only when a model is present. It writes a
 * logo, a localized title and optional flash messages for the main and release branches. Each
 * branch's status comes from the shared branchStatus template, given that branch's view model.
 * Fixed HTML parts are emitted by index between these dynamic pieces.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_monitoringArea_bambooSection_gsp extends PrecompiledGroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/monitoringArea/_bambooSection.gsp" }
public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
// If model is null or empty, Groovy truth makes this false and the whole section renders nothing.
if(true && (model)) {
printHtmlPart(0)
codecOut.print(resource(['dir':("images/services"),'file':("bamboo_logo.png")]))
printHtmlPart(1)
invokeTag('message','g',2,['code':("section.monitoring.bamboo.title")],-1)
printHtmlPart(2)
if(true && (flash.mainBranchMessage)) {
printHtmlPart(3)
codecOut.print(flash.mainBranchMessage)
printHtmlPart(4)
}
printHtmlPart(5)
if(true && (model.mainBranch)) {
printHtmlPart(6)
// The main branch and every release branch pass through the same template under the key
// bambooBranchViewModel.
invokeTag('render','g',10,['template':("/monitoringArea/branchStatus"),'model':([bambooBranchViewModel: model.mainBranch])],-1)
printHtmlPart(7)
}
printHtmlPart(5)
if(true && (flash.releaseBranchMessage)) {
printHtmlPart(3)
codecOut.print(flash.releaseBranchMessage)
printHtmlPart(4)
}
printHtmlPart(8)
// A null releaseBranches list gives zero iterations in Groovy, so no release status blocks are
// written.
for( releaseBranch in (model.releaseBranches) ) {
printHtmlPart(6)
invokeTag('render','g',21,['template':("/monitoringArea/branchStatus"),'model':([bambooBranchViewModel: releaseBranch])],-1)
printHtmlPart(7)
}
printHtmlPart(9)
}
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1399280924000L
public static final String DEFAULT_CODEC = null
}
