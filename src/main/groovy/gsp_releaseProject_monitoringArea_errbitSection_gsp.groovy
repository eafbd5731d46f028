/*
 * Renders the Errbit monitoring section as HTML by interleaving numbered static page fragments
 * with values from the model. A stage block (logo, titles, stage link) is printed only when
 * model.links is truthy. Two production blocks follow, boreus then rackspace, and each prints its
 * link and then either renders the errbitErrors template with that host's errors or prints a
 * fallback fragment.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_monitoringArea_errbitSection_gsp extends PrecompiledGroovyPage {
    public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1399649901000L
    public static final String DEFAULT_CODEC = null

    public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/monitoringArea/_errbitSection.gsp" }

    public Object run() {
		Writer out = getOut()
		Writer codecOut = getCodecOut()
		registerSitemeshPreprocessMode()
		printHtmlPart(0)
		// Groovy truth applies here, so a null or empty links map skips the whole stage block.
		if(true && ((model.links))) {
			printHtmlPart(1)
			codecOut.print(resource(dir: 'images/services', file: 'errbit_logo.png'))
			printHtmlPart(2)
			invokeTag('message','g',4,['code':("section.monitoring.errbit.title")],-1)
			printHtmlPart(3)
			invokeTag('message','g',7,['code':("monitoring.servers.stage.title")],-1)
			printHtmlPart(4)
			codecOut.print(model.links.stage)
			printHtmlPart(5)
		}
		printHtmlPart(6)
		codecOut.print(model.links?.production?.boreus)
		printHtmlPart(7)
		// An empty errors collection counts as false, so the fallback fragment is printed instead
		// of the template.
		if(true && (model.errors?.boreus)) {
			printHtmlPart(8)
			invokeTag('render','g',15,['template':("/monitoringArea/errbitErrors"),'model':([errors: model.errors.boreus])],-1)
			printHtmlPart(0)
		}
		else {
			printHtmlPart(9)
		}
		printHtmlPart(6)
		codecOut.print(model.links?.production?.rackspace)
		printHtmlPart(10)
		if(true && (model.errors?.rackspace)) {
			printHtmlPart(8)
			invokeTag('render','g',27,['template':("/monitoringArea/errbitErrors"),'model':([errors: model.errors.rackspace])],-1)
			printHtmlPart(0)
		}
		else {
			printHtmlPart(11)
		}
		printHtmlPart(12)
	}
	protected void init() {
		// init hands the shared static tag map to this page instance.
		this.jspTags = JSP_TAGS
	}
}
