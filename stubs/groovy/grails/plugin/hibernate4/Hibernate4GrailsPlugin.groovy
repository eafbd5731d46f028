/*
 * Stand-in for the Grails hibernate4 plug-in, which no registry serves. It hands on to the served
 * GORM for Hibernate jar (grails-datastore-gorm-hibernate4), whose HibernatePluginSupport builds the
 * session factory from DataSource.groovy and gives the domain classes their GORM methods.
 */
package grails.plugin.hibernate4

class Hibernate4GrailsPlugin {
    def version = '4.3.10'
    def grailsVersion = '2.5 > *'
    def loadAfter = ['controllers', 'domainClass']
    def observe = ['services', 'domainClass']

    def doWithSpring = HibernatePluginSupport.doWithSpring
    def doWithDynamicMethods = HibernatePluginSupport.doWithDynamicMethods
    def onChange = HibernatePluginSupport.onChange
}
