/*
 * Stand-in for the SMTP server the app mails through: a local mail sink on the served subethasmtp
 * server. It takes every message, keeps it and prints it (headers and body) to the console.
 */
package standins

import org.subethamail.smtp.MessageContext
import org.subethamail.smtp.helper.BasicMessageListener
import org.subethamail.smtp.server.SMTPServer

class SmtpSink {

    final List<String> messages = Collections.synchronizedList([])
    private SMTPServer server

    SmtpSink start(int port) {
        server = SMTPServer.port(port).messageHandler({ MessageContext context, String from, String to, byte[] data ->
            String message = new String(data, 'UTF-8')
            messages << message
            println "---- mail from $from to $to\n$message"
        } as BasicMessageListener).build()
        server.start()
        this
    }

    int getPort() { server.portAllocated }

    void stop() { server.stop() }
}
