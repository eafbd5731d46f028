/*
 * Renders the Icinga monitoring section of a page as an HTML fragment, and only does so when the
 * model supplies links. Fixed HTML parts are printed in order, interleaved with localized
 * messages, the stage link and a German production link. French and US production links are added
 * only when present. Link and enum values go through the codec writer, while the HTML parts are
 * printed directly.
 */
import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType

import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_monitoringArea_icingaSection_gsp extends PrecompiledGroovyPage {
	public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/monitoringArea/_icingaSection.gsp" }
	public Object run() {
		Writer out = getOut()
		Writer codecOut = getCodecOut()
		registerSitemeshPreprocessMode()
		printHtmlPart(0)
		// When links is null or empty, only the first HTML part is written and the section is
		// omitted.
		if(true && (model.links)) {
			printHtmlPart(1)
			codecOut.print(resource(dir: 'images/services', file: 'icinga_logo.png'))
			printHtmlPart(2)
			invokeTag('message','g',3,['code':("section.monitoring.icinga.title")],-1)
			printHtmlPart(3)
			invokeTag('message','g',6,['code':("monitoring.servers.stage.title")],-1)
			printHtmlPart(4)
			codecOut.print(model.links.stage)
			printHtmlPart(5)
			codecOut.print(EnvironmentType.STAGE)
			printHtmlPart(6)
			invokeTag('message','g',11,['code':("monitoring.servers.production.title")],-1)
			printHtmlPart(4)
			// The GString resolves to the enum's string form, so the production map must be keyed
			// by that name rather than by the enum itself.
			codecOut.print(model.links.production."${CountryType.DE}")
			printHtmlPart(5)
			codecOut.print(CountryType.DE)
			printHtmlPart(7)
			// By Groovy truth, a missing, null or empty French link skips its whole entry; the US
			// block below follows the same rule.
			if(true && (model.links.production."${CountryType.FR}")) {
				printHtmlPart(8)
				codecOut.print(model.links.production."${CountryType.FR}")
				printHtmlPart(5)
				codecOut.print(CountryType.FR)
				printHtmlPart(7)
			}
			printHtmlPart(9)
			if(true && (model.links.production."${CountryType.US}")) {
				printHtmlPart(8)
				codecOut.print(model.links.production."${CountryType.US}")
				printHtmlPart(5)
				codecOut.print(CountryType.US)
				printHtmlPart(7)
			}
			printHtmlPart(10)
		}
		
	}
	public static final Map JSP_TAGS = new HashMap()
	protected void init() {
		this.jspTags = JSP_TAGS
	}
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1396857607000L
	public static final String DEFAULT_CODEC = null
}
