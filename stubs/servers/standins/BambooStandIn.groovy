/*
 * Stand-in for the Bamboo REST API: the branches of the main plan, the latest results of a plan
 * or branch, one build by number (the build in progress too) and the changes of a build. It
 * answers from stubs/data/bamboo.json, read anew on every request: "branches" lists the branches
 * of the main plan, "builds" the builds of each plan or branch key, newest first; a build whose
 * state is "Unknown" is the one in progress.
 */
package standins

import groovy.json.JsonSlurper

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.eclipse.jetty.server.Server

class BambooStandIn {

    Server server

    BambooStandIn start(int port, File data) {
        server = Http.serve(port) { HttpServletRequest request, HttpServletResponse response ->
            Map plans = new JsonSlurper().parse(data, 'UTF-8') as Map
            String path = request.requestURI
            def branchList = path =~ '^/rest/api/latest/plan/([A-Z0-9-]+)/branch\\.json$'
            def result = path =~ '^/rest/api/latest/result/([A-Z]+-[A-Z0-9]+)-(\\d*)\\.json$'
            if (branchList) {
                Http.json(response, 200, [branches: [branch: plans.branches]])
            } else if (result) {
                List builds = plans.builds[result[0][1]] ?: []
                String number = result[0][2]
                if (!number) {
                    List finished = builds.findAll { it.state != 'Unknown' }
                    Http.json(response, 200, [results: [result: finished.collect { it - [changes: it.changes] }]])
                } else {
                    Map build = builds.find { it.number.toString() == number }
                    if (!build) {
                        Http.json(response, 404, [message: 'Result not found'])
                    } else if (request.getParameter('expand') == 'changes.change') {
                        Http.json(response, 200, [changes: [change: build.changes ?: []]])
                    } else {
                        Http.json(response, 200, build - [changes: build.changes])
                    }
                }
            } else {
                Http.json(response, 404, [message: 'not found'])
            }
        }
        this
    }

    void stop() { server.stop() }
}
