/*
 * Renders an HTML fragment for one build branch from a view model: link, name, raw status, a
 * warning icon on failure or a completion percentage while in progress, build time, failed test
 * count and a list of changes. Fixed markup chunks are emitted by index through printHtmlPart,
 * with encoded model values and message tags printed between them.
 */
import de.soldaro.project.enums.BranchStatus
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_monitoringArea_branchStatus_gsp extends PrecompiledGroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/monitoringArea/_branchStatus.gsp" }
public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
// Groovy truth means a null model yields empty output.
if(true && (bambooBranchViewModel)) {
printHtmlPart(0)
codecOut.print(bambooBranchViewModel.link?.encodeAsHTML())
printHtmlPart(1)
codecOut.print(bambooBranchViewModel.name?.encodeAsHTML())
printHtmlPart(2)
codecOut.print(bambooBranchViewModel.status)
printHtmlPart(3)
// Statuses other than FAILURE or IN_PROGRESS add nothing between parts 3 and 9.
if(true && (bambooBranchViewModel.status == BranchStatus.FAILURE)) {
printHtmlPart(4)
codecOut.print(resource(dir:'images', file:'/skin/exclamation.png'))
printHtmlPart(5)
codecOut.print(bambooBranchViewModel.name?.encodeAsHTML())
printHtmlPart(6)
}
else if(true && (bambooBranchViewModel.status == BranchStatus.IN_PROGRESS)) {
printHtmlPart(7)
invokeTag('message','g',16,['code':("monitoring.bamboo.field.percentageCompleted"),'args':([bambooBranchViewModel.percentageCompleted])],-1)
printHtmlPart(8)
}
printHtmlPart(9)
invokeTag('message','g',20,['code':("monitoring.bamboo.label.buildTime")],-1)
printHtmlPart(10)
codecOut.print(bambooBranchViewModel.buildCompletedTime?.encodeAsHTML())
printHtmlPart(11)
invokeTag('message','g',24,['code':("monitoring.bamboo.label.failedTestCount")],-1)
printHtmlPart(12)
// A zero or null count is falsy, so that block is omitted.
if(true && (bambooBranchViewModel.failedTestCount)) {
printHtmlPart(13)
codecOut.print(bambooBranchViewModel.failedTestCount)
printHtmlPart(3)
}
printHtmlPart(14)
// A null or empty list skips the wrapper parts 15 and 19.
if(true && (bambooBranchViewModel.changes)) {
printHtmlPart(15)
for( change in (bambooBranchViewModel.changes) ) {
printHtmlPart(16)
// Each change is encoded and printed twice.
codecOut.print(change?.encodeAsHTML())
printHtmlPart(17)
codecOut.print(change?.encodeAsHTML())
printHtmlPart(18)
}
printHtmlPart(19)
}
printHtmlPart(20)
}
}
public static final Map JSP_TAGS = new HashMap()
@Override
protected void init() {
// Every page instance shares the same static, empty tag map.
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1399551549000L
public static final String DEFAULT_CODEC = null

}
