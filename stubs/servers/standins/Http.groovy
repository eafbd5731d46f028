/*
 * What the HTTP stand-ins share: a Jetty server on an address that hands every request to a closure,
 * and answering a request, with text or as JSON.
 */
package standins

import groovy.json.JsonOutput

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.eclipse.jetty.server.Request
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.handler.AbstractHandler

/**
 * Starts a Jetty server that marks each request handled and passes it to one closure, and writes
 * the status, UTF-8 content type and body.
 */
class Http {

    static Server serve(int port, Closure handler) {
        serve(new InetSocketAddress(port), handler)
    }

    static Server serve(InetSocketAddress address, Closure handler) {
        Server server = new Server(address)
        server.handler = jettyHandler(handler)
        server.start()
        server
    }

    static AbstractHandler jettyHandler(Closure handler) {
        new AbstractHandler() {
            void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response) {
                base.handled = true
                handler(request, response)
            }
        }
    }

    static void answer(HttpServletResponse response, int status, String contentType, String body) {
        response.status = status
        response.contentType = "${contentType};charset=UTF-8"
        response.writer.write(body)
    }

    static void json(HttpServletResponse response, int status, Object body) {
        answer(response, status, 'application/json', JsonOutput.toJson(body))
    }

    static String cookie(HttpServletRequest request, String name) {
        request.cookies?.find { it.name == name }?.value
    }
}
