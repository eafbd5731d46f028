/*
 * Renders a server status fragment: when status is non-empty it prints a country heading, then per
 * country its key, the showServerStatus template given that country's portal data, and a Bamboo
 * link with logo.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage
import org.codehaus.groovy.grails.web.util.GrailsPrintWriter

class gsp_releaseProject_monitoringArea_stageServerStatus_gsp extends PrecompiledGroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/monitoringArea/_stageServerStatus.gsp" }
public Object run() {
Writer out = getOut()
Writer codecOut = getCodecOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Groovy truth means a null or empty status skips everything after the first fragment.
if(true && (status)) {
printHtmlPart(1)
invokeTag('message','g',5,['code':("monitoring.servers.label.country")],-1)
printHtmlPart(2)
// Iterates map entries; each value must expose portal and bambooLink.
for( countryStatus in status ) {
printHtmlPart(3)
((GrailsPrintWriter) codecOut).print(countryStatus.key)
printHtmlPart(4)
invokeTag('render','g',14,['template':("/monitoringArea/showServerStatus"),'model':([status:countryStatus.value.portal])],-1)
printHtmlPart(5)
((GrailsPrintWriter) codecOut).print(countryStatus.value.bambooLink)
printHtmlPart(6)
((GrailsPrintWriter) codecOut).print(resource(dir: 'images/services', file: 'bamboo_logo.png'))
printHtmlPart(7)
}
printHtmlPart(8)
}
}
    /**
     * Shared empty map that init installs, so no JSP tags are registered.
     */
    public static final Map JSP_TAGS = new HashMap()
    protected void init() {
        this.jspTags = JSP_TAGS
    }
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1396857607000L
/* Default Codec */
public static final String DEFAULT_CODEC = null
}
