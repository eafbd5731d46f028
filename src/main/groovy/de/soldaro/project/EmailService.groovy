/*
 * Sends notification mails: a ticket-created link, a plain-text alert, and an HTML release
 * overview built from an analysis DTO. The methods share no state besides the injected mail
 * service.
 */
package de.soldaro.project

import de.soldaro.project.analysis.ReleaseAnalysisDTO
import grails.plugin.mail.MailService

class EmailService implements ReleaseEmailService, TicketEmailService, EventEmailService {

    MailService mailService

    @Override
    void sendTicketNotification(String releaseName, String key, String link) {
        // With async true, the call returns to the caller before the message is delivered.
        mailService.sendMail {
            async true
            to "engineering@company.example"
            cc "recipient@company.example"
            subject "Ticket for Release: $releaseName"
            html "The ticket for the Release $releaseName has been created: <b><a href='$link'>$key</a></b>"
        }
    }

    @Override
    void sendAlertNotification(String alertMessage) {
        mailService.sendMail {
            async true
            to "recipient@company.example"
            subject "from ReleaseApp - Alert"
            body "$alertMessage"
        }
    }

    @Override
    void sendReleaseOverviewNotification(ReleaseAnalysisDTO dto) {
        // Elvis operators turn null, zero or empty values into blank text, so a timeSpent of 0
        // prints nothing, while status and the detailed fields have no guard and print null. Lines
        // ending in a backslash join the next line, so '---' and 'Rollout dates' end up on one
        // line.
        def htmlMessage = """<b>Release:</b> ${dto.releaseName ?: ''}
    </br>
    status: ${dto.status}
    </br>
    </br>
    Total time spent: ${dto.timeSpent ?: ''}</br>
    Duration: ${dto.openDuration ?: ''}</br>
    Total tickets included: ${dto.totalTicketsIncluded ?: ''}</br>
    Errbit errors noticed: ${dto.errbitErrorsNoticed ?: ''}</br>
    Builds from release branch: ${dto.releaseBranchBuildTimes ?: ''}</br>
    Amout of days rolling-out: ${dto.rolloutDays ?: ''}</br>
    </br>
    </br>
    </br>
    <i>Detailed information:</i></br>\
    Impediment-tickets: ${dto.impedimentTicketsIncluded}</br>\
    Log-tickets: ${dto.logTicketsIncluded}</br>\
    Standard-tickets: ${dto.standardTicketsIncluded}</br>\
    --- \
    Rollout dates: ${dto.rolloutDates}</br>\
    Germany (front-app) rollouts: ${dto.deRollouts}</br>\
    France (front-app) rollouts: ${dto.frRollouts}</br>\
    United States (front-app) rollouts: ${dto.usRollouts}</br>"""
        mailService.sendMail {
            async true
            to "recipient@company.example"
            subject "Release Overview: ${dto.releaseName}"
            html htmlMessage
        }

    }
}
