/*
 * Renders a checkpoint fragment only when a checkpoint is bound: a status icon chosen by pending
 * versus any other status, the status, the HTML-encoded name, description and information, then
 * mark and unmark links that carry the checkpoint id. Fixed HTML pieces are printed by index
 * between the dynamic values.
 */
import de.soldaro.project.enums.CheckpointStatus

import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_releaseProject_checkpoint_showCheckpoint_gsp extends PrecompiledGroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1399280924000L
	public static final String DEFAULT_CODEC = null

	public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/checkpoint/_showCheckpoint.gsp" }
	public Object run() {
		Writer out = getOut()
		Writer codecOut = getCodecOut()
		registerSitemeshPreprocessMode()
		if(true && (checkpoint)) {
			printHtmlPart(0)
			// Any status other than PENDING, including a null status, gets the accept icon.
			if(true && (checkpoint.status == CheckpointStatus.PENDING)) {
				printHtmlPart(1)
				codecOut.print(fam.icon([name:"exclamation"]))
				printHtmlPart(2)
			}
			else {
				printHtmlPart(1)
				codecOut.print(fam.icon([name:"accept"]))
				printHtmlPart(2)
			}
			printHtmlPart(3)
			codecOut.print(checkpoint.status)
			printHtmlPart(4)
			codecOut.print(checkpoint.name?.encodeAsHTML())
			printHtmlPart(5)
			codecOut.print(checkpoint.description?.encodeAsHTML())
			printHtmlPart(6)
			codecOut.print(checkpoint.information?.encodeAsHTML())
			printHtmlPart(7)
			// Body closure id 2 supplies the localized link text, and the link tag right after
			// refers to it by that id.
			createTagBody(2, {->
				invokeTag('message','g',24,['code':"checkpoint.action.mark"],-1)
			})
			invokeTag('link','g',24,['controller':"checkpoint",'action':"mark",'params':([checkpointId:checkpoint.id])],2)
			printHtmlPart(8)
			createTagBody(2, {->
				invokeTag('message','g',27,['code':"checkpoint.action.unmark"],-1)
			})
			invokeTag('link','g',27,['controller':"checkpoint",'action':"unmark",'params':([checkpointId:checkpoint.id])],2)
			printHtmlPart(9)
		}
	}

	@Override
	protected void init() {
		// Points the inherited tag map at the shared static JSP_TAGS map.
		this.jspTags = JSP_TAGS
	}
}
