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
