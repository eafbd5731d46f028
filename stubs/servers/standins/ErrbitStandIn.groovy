/*
 * Stand-in for the Errbit servers (one per path, such as /boreus and /rackspace): the sign-in page
 * with its authenticity token, the sign-in form that answers with a session cookie, and the
 * problems API, which needs that cookie and answers with the problems of
 * stubs/data/errbit/<path>.json, read anew on every request; without a valid cookie it sends the
 * caller to the sign-in page.
 */
package standins

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

import org.eclipse.jetty.server.Server

class ErrbitStandIn {

    private final Set<String> tokens = Collections.synchronizedSet([] as Set)
    private final Set<String> sessions = Collections.synchronizedSet([] as Set)
    Server server

    ErrbitStandIn start(int port, File dataDirectory) {
        server = Http.serve(port) { HttpServletRequest request, HttpServletResponse response ->
            String path = request.requestURI
            String name = path.tokenize('/')[0]
            File problems = new File(dataDirectory, "${name}.json")
            if (!problems.file) {
                Http.answer(response, 404, 'text/plain', 'no such Errbit')
            } else if (path.endsWith('/users/sign_in') && request.method == 'GET') {
                String token = UUID.randomUUID().toString()
                tokens << token
                Http.answer(response, 200, 'text/html', """<html><body>
<form action="/${name}/users/sign_in" method="post">
<input name="utf8" type="hidden" value="&#x2713;" /><input name="authenticity_token" type="hidden" value="${token}" />
<input name="user[email]" type="text" /><input name="user[password]" type="password" />
</form></body></html>""")
            } else if (path.endsWith('/users/sign_in')) {
                if (!tokens.remove(request.getParameter('authenticity_token')) || !request.getParameter('user[email]')) {
                    Http.answer(response, 422, 'text/plain', 'invalid authenticity token')
                } else {
                    String session = UUID.randomUUID().toString()
                    sessions << session
                    response.addHeader('Set-Cookie', "_errbit_session=${session}; path=/; HttpOnly")
                    Http.answer(response, 200, 'text/html', 'signed in')
                }
            } else if (path.endsWith('/api/v1/problems')) {
                if (!(Http.cookie(request, '_errbit_session') in sessions)) {
                    response.sendRedirect("/${name}/users/sign_in")
                } else {
                    Http.answer(response, 200, 'application/json', problems.getText('UTF-8'))
                }
            } else {
                Http.answer(response, 404, 'text/plain', 'not found')
            }
        }
        this
    }

    void stop() { server.stop() }
}
