/*
 * Stand-in for the Grails jquery plug-in's JavaScript provider, which no registry serves. Grails'
 * JavascriptTagLib takes this class as its default provider when it is on the class path, so
 * g:remoteLink and g:submitToRemote work. The calls it writes use the browser's own fetch: a POST
 * to the link (with the fields of the button's form), whose answer replaces the element to update.
 */
package org.codehaus.groovy.grails.plugins.jquery

import org.codehaus.groovy.grails.plugins.web.taglib.JavascriptProvider

class JQueryProvider implements JavascriptProvider {

    def doRemoteFunction(taglib, attrs, out) {
        Map linkAttrs = attrs.url instanceof Map ? attrs.url : attrs.subMap(['controller', 'action', 'id', 'params'])
        attrs.remove('params')
        String url = attrs.url instanceof CharSequence ? attrs.url : taglib.createLink(new LinkedHashMap(linkAttrs))
        def update = attrs.update instanceof Map ? attrs.update.success : attrs.update
        String body = attrs.forSubmitTag ? ",body:new URLSearchParams(new FormData(this.form))" : ''
        out << "fetch('${escape(url)}',{method:'${attrs.method ?: 'POST'}'${body}})"
        out << ".then(function(r){return r.text()})"
        if (update) {
            out << ".then(function(t){document.getElementById('${escape(update)}').innerHTML=t})"
        }
        out << ';'
    }

    def prepareAjaxForm(attrs) {
    }

    private static String escape(Object value) {
        value.toString().replace('\\', '\\\\').replace("'", "\\'").replace('&', '&amp;').replace('"', '&quot;')
    }
}
