/*
 * Base of the precompiled gsp_releaseProject_* pages. When Grails loads a precompiled page it reads
 * these constants from the page class; a page that does not declare one gets the value here:
 * HTML content, no codecs (the pages encode their values themselves) and no JSP tags. The pages
 * print their values to getCodecOut(), the name of the expression writer that Grails 2.5 calls
 * getExpressionOut().
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

abstract class PrecompiledGroovyPage extends GroovyPage {
    public static final Map JSP_TAGS = new HashMap()
    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 0L
    public static final String EXPRESSION_CODEC = null
    public static final String STATIC_CODEC = null
    public static final String OUT_CODEC = null
    public static final String TAGLIB_CODEC = null

    Writer getCodecOut() {
        getExpressionOut()
    }
}
