/*
 * Stand-in for the Grails mail plug-in's MailService, which no registry serves. It takes the
 * members EmailService calls: sendMail with a closure that sets async, to, cc, subject and html or
 * body. The message goes out through SMTP (javax.mail) to grails.mail.host and grails.mail.port of
 * the config (localhost:2525 by default); with async true it is sent on a background thread.
 */
package grails.plugin.mail

import grails.util.Holders

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

import org.apache.commons.logging.LogFactory

class MailService {

    private static final log = LogFactory.getLog(MailService)
    private final ExecutorService executor = Executors.newSingleThreadExecutor()

    /**
     * This returns the javax.mail MimeMessage, whereas the mail plugin's sendMail returns a Spring
     * MailMessage.
     */
    MimeMessage sendMail(Closure definition) {
        MessageBuilder builder = new MessageBuilder()
        Closure callable = (Closure) definition.clone()
        callable.delegate = builder
        callable.resolveStrategy = Closure.DELEGATE_FIRST
        callable.call()

        MimeMessage message = builder.createMessage(createSession())
        if (builder.async) {
            executor.submit { send(message) }
        } else {
            send(message)
        }
        return message
    }

    private static void send(MimeMessage message) {
        // A failed send is only logged here, even when it is synchronous; the mail plugin's
        // sendMail throws a Spring MailException to the caller when a synchronous send fails.
        try {
            Transport.send(message)
        } catch (Exception e) {
            log.warn("Error while sending mail '${message.subject}'", e)
        }
    }

    private static Session createSession() {
        def mailConfig = Holders.config?.grails?.mail
        Properties properties = new Properties()
        properties.put('mail.smtp.host', (mailConfig?.host ?: 'localhost').toString())
        properties.put('mail.smtp.port', (mailConfig?.port ?: 2525).toString())
        Session.getInstance(properties)
    }

    static class MessageBuilder {
        boolean async
        List<String> recipients = []
        List<String> copies = []
        String subjectText
        String text
        boolean isHtml

        void async(boolean value) { async = value }
        void to(Object... addresses) { recipients.addAll(addresses*.toString()) }
        void cc(Object... addresses) { copies.addAll(addresses*.toString()) }
        void subject(Object value) { subjectText = value?.toString() }
        void html(Object value) { text = value?.toString(); isHtml = true }
        void body(Object value) { text = value?.toString(); isHtml = false }

        MimeMessage createMessage(Session session) {
            MimeMessage message = new MimeMessage(session)
            message.setFrom(new InternetAddress((Holders.config?.grails?.mail?.default?.from ?: 'release-app@company.example').toString()))
            recipients.each { message.addRecipient(Message.RecipientType.TO, new InternetAddress(it)) }
            copies.each { message.addRecipient(Message.RecipientType.CC, new InternetAddress(it)) }
            message.setSubject(subjectText, 'UTF-8')
            if (isHtml) {
                message.setContent(text, 'text/html;charset=UTF-8')
            } else {
                message.setText(text, 'UTF-8')
            }
            return message
        }
    }
}
