// Settings of the application.

grails.project.groupId = 'de.soldaro.project'
grails.mime.types = [
        html: ['text/html', 'application/xhtml+xml'],
        json: ['application/json', 'text/json'],
        all : '*/*'
]
grails.views.gsp.codecs.expression = 'html'
grails.views.gsp.encoding = 'UTF-8'
grails.converters.encoding = 'UTF-8'

log4j.main = {
    error 'org.codehaus.groovy.grails', 'org.springframework', 'org.hibernate'
}

// The team's best practices page, linked from the checklist area.
confluence.bestPracticesLink = System.getProperty('confluence.bestPracticesLink', 'http://localhost:8090/checklistArea/index')

// When the polling jobs ask Bamboo and the servers, and when the daily checklists are reset.
monitoring.sections.requester.cronExpression = System.getProperty('monitoring.sections.requester.cronExpression', '0 0/5 * * * ?')
checklist.cleaner.cronExpression = System.getProperty('checklist.cleaner.cronExpression', '0 0 0 * * ?')

// The SMTP server the mails go through (the SMTP sink of stubs/servers by default).
grails.mail.host = System.getProperty('grails.mail.host', 'localhost')
grails.mail.port = Integer.getInteger('grails.mail.port', 2525)

// The outside services; by default the stand-ins of stubs/servers on this machine.
String standIns = System.getProperty('standins.host', 'http://localhost')
external.service.bamboo.server = "${standIns}:8093".toString()
external.service.icinga.stage = "${standIns}:8096/icinga/stage".toString()
external.service.testRails.global = "${standIns}:8096/testrail".toString()
external.service.errbit.stage = "${standIns}:8094/stage".toString()
external.service.errbit.prod.boreus = "${standIns}:8094/boreus".toString()
external.service.errbit.prod.rackspace = "${standIns}:8094/rackspace".toString()
// JiraRequesterService's base address (ends with /); without it, its own default
jira.baseUrl = "${standIns}:8097/".toString()
// The service accounts that the app signs in to Jira and Errbit with
jira.user = System.getProperty('jira.user', 'service.user')
jira.password = System.getProperty('jira.password', 'PASSWORD_PLACEHOLDER')
errbit.user = System.getProperty('errbit.user', 'app.user@company.example')
errbit.password = System.getProperty('errbit.password', '<password>')
['de', 'fr', 'us'].eachWithIndex { String country, int index ->
    external.service.icinga.prod."$country" = "${standIns}:8096/icinga/prod/${country}".toString()
    ['stage', 'prod'].each { String environment ->
        external.server."$environment"."$country".portal = "${standIns}:8095/${country}-${environment}-portal".toString()
        external.server."$environment"."$country".cms = "https://localhost:8443/${country}-${environment}-cms".toString()
    }
    // the production Tomcats, on ports 8080 and 8081
    external.server.production."$country".appServer = "http://127.0.0.${index + 1}".toString()
}
// The CA certificate that the CMS's HTTPS certificate is checked against.
external.server.cms.caFile = System.getProperty('external.server.cms.caFile', '/home/deploy/app/workspace/release-project/ca.example.crt.pem')
