/*
 * Stand-in for the Grails resources plug-in, which no registry serves: <r:img uri="..."/> gives an
 * image at that path of the application.
 */
package stubs

class ResourcesTagLib {
    static namespace = 'r'

    def img = { attrs ->
        out << "<img src=\"${request.contextPath}${attrs.uri}\" alt=\"\"/>"
    }
}
