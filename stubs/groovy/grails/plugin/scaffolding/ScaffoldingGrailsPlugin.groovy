/*
 * Stand-in for the Grails scaffolding plug-in, which no registry serves. A controller that declares
 * `static scaffold = true` (for the domain class named like the controller) or `= <domain class>`
 * gets the default actions it does not define itself: index (to the list), list, show, create,
 * save, edit, update and delete, on plain generic pages built from the domain class's persistent
 * properties. The controller's own actions win; the pages link only to generated actions.
 */
package grails.plugin.scaffolding

import grails.web.Action
import groovy.xml.MarkupBuilder
import org.codehaus.groovy.grails.commons.GrailsClassUtils
import org.codehaus.groovy.grails.commons.GrailsDomainClass
import org.codehaus.groovy.grails.commons.GrailsDomainClassProperty
import org.springframework.dao.DataIntegrityViolationException

class ScaffoldingGrailsPlugin {
    def version = '1.0'
    def grailsVersion = '2.5 > *'
    def loadAfter = ['controllers', 'domainClass', 'hibernate4']

    static final List<String> ACTIONS = ['index', 'list', 'show', 'create', 'save', 'edit', 'update', 'delete']

    def doWithDynamicMethods = { ctx ->
        application.controllerClasses.each { controllerClass ->
            def scaffold = GrailsClassUtils.getStaticPropertyValue(controllerClass.clazz, 'scaffold')
            if (!scaffold) {
                return
            }
            GrailsDomainClass domainClass = scaffold instanceof Class ? application.getDomainClass(scaffold.name)
                    : application.domainClasses.find { it.logicalPropertyName == controllerClass.logicalPropertyName }
            List<String> generated = ACTIONS.findAll { String action ->
                !controllerClass.clazz.methods.any { it.name == action && it.getAnnotation(Action) }
            }
            generated.each { String action ->
                controllerClass.metaClass."get${action.capitalize()}" = { ->
                    def controller = delegate
                    return { -> new Scaffold(controller, domainClass, generated)."$action"() }
                }
                controllerClass.registerMapping(action)
            }
        }
    }

    /** The generated actions of one request. */
    static class Scaffold {
        final def controller
        final GrailsDomainClass domainClass
        final List<String> generated

        Scaffold(controller, GrailsDomainClass domainClass, List<String> generated) {
            this.controller = controller
            this.domainClass = domainClass
            this.generated = generated
        }

        void index() {
            controller.redirect(action: 'list')
        }

        void list() {
            // All instances are listed on one page, sorted by id; the plugin's scaffolded list
            // paginates through params.max (10 by default) and shows paging links.
            List instances = domainClass.clazz.list(sort: 'id')
            List<GrailsDomainClassProperty> properties = domainClass.persistentProperties.findAll { !it.oneToMany && !it.manyToMany }
            page("${domainClass.naturalName} List") { html ->
                if ('create' in generated) {
                    html.p { a(href: link('create'), "New ${domainClass.naturalName}") }
                }
                html.table {
                    tr { th('Id'); properties.each { th(it.naturalName) } }
                    instances.each { instance ->
                        tr {
                            td { 'show' in generated ? a(href: link('show', instance.id), instance.id) : mkp.yield(instance.id) }
                            properties.each { td(text(instance, it)) }
                        }
                    }
                }
            }
        }

        void show() {
            def instance = find()
            if (!instance) {
                return
            }
            page("Show ${domainClass.naturalName}") { html ->
                html.table {
                    tr { th('Id'); td(instance.id) }
                    domainClass.persistentProperties.each { property -> tr { th(property.naturalName); td(text(instance, property)) } }
                }
                if ('edit' in generated) {
                    html.p { a(href: link('edit', instance.id), 'Edit') }
                }
                if ('delete' in generated) {
                    html.form(action: link('delete', instance.id), method: 'post') { input(type: 'submit', value: 'Delete') }
                }
            }
        }

        void create() {
            form(domainClass.newInstance(), 'save')
        }

        void save() {
            write(domainClass.newInstance(), 'save')
        }

        void edit() {
            def instance = find()
            if (instance) {
                form(instance, 'update')
            }
        }

        void update() {
            def instance = find()
            if (instance) {
                write(instance, 'update')
            }
        }

        void delete() {
            def instance = find()
            if (!instance) {
                return
            }
            try {
                domainClass.clazz.withTransaction { instance.delete(flush: true) }
                controller.flash.message = "${domainClass.naturalName} ${instance.id} deleted"
                controller.redirect(action: 'list')
            } catch (DataIntegrityViolationException e) {
                controller.flash.error = "${domainClass.naturalName} ${instance.id} could not be deleted"
                controller.redirect(action: 'show', id: instance.id)
            }
        }

        private find() {
            def instance = controller.params.id ? domainClass.clazz.get(controller.params.id) : null
            if (!instance) {
                controller.flash.error = "${domainClass.naturalName} not found with id ${controller.params.id}"
                controller.redirect(action: 'list')
            }
            instance
        }

        private void write(instance, String action) {
            // All request params are bound and saved without comparing a submitted version; the
            // plugin's scaffolded update rejects an edit whose version is older than the stored
            // one.
            instance.properties = controller.params
            domainClass.clazz.withTransaction { instance.validate() && instance.save(flush: true) }
            if (instance.hasErrors()) {
                form(instance, action)
                return
            }
            controller.flash.message = "${domainClass.naturalName} ${instance.id} saved"
            controller.redirect(action: 'show' in generated ? 'show' : 'list', id: instance.id)
        }

        private void form(instance, String action) {
            List<GrailsDomainClassProperty> properties = domainClass.persistentProperties.findAll {
                !it.oneToMany && !it.manyToMany && !(it.name in ['dateCreated', 'lastUpdated'])
            }
            page("${instance.id ? 'Edit' : 'Create'} ${domainClass.naturalName}") { html ->
                if (instance.hasErrors()) {
                    html.ul(class: 'errors') {
                        instance.errors.allErrors.each { li(controller.message(error: it)) }
                    }
                }
                html.form(action: link(action, instance.id), method: 'post') {
                    table {
                        properties.each { property -> tr { th { label(for: property.name, property.naturalName) }; td { field(delegate, instance, property) } } }
                    }
                    input(type: 'submit', value: 'Save')
                }
            }
        }

        private static void field(html, instance, GrailsDomainClassProperty property) {
            def value = instance[property.name]
            if (property.manyToOne || property.oneToOne) {
                html.select(id: property.name, name: "${property.name}.id") {
                    option(value: 'null', '')
                    property.referencedDomainClass.clazz.list().each { option(value: it.id, selected: it.id == value?.id ? 'selected' : null, it.id) }
                }
            } else if (property.enum) {
                html.select(id: property.name, name: property.name) {
                    option(value: '', '')
                    property.type.values().each { option(value: it.name(), selected: it == value ? 'selected' : null, it.name()) }
                }
            } else if (property.type in [Boolean, boolean]) {
                html.input(type: 'hidden', name: "_${property.name}")
                html.input(type: 'checkbox', id: property.name, name: property.name, checked: value ? 'checked' : null)
            } else {
                // Dates appear as a plain text field in this stub; the plugin's scaffolded forms
                // use a date picker for Date properties.
                html.input(type: 'text', id: property.name, name: property.name, value: value instanceof Date ? value.format('yyyy-MM-dd HH:mm:ss.S') : value)
            }
        }

        private static String text(instance, GrailsDomainClassProperty property) {
            def value = instance[property.name]
            if (property.oneToMany || property.manyToMany) {
                return value*.id?.sort()?.join(', ')
            }
            if (property.association) {
                return value?.id
            }
            value instanceof Date ? value.format('yyyy-MM-dd HH:mm:ss') : value?.toString()
        }

        private String link(String action, id = null) {
            "${controller.request.contextPath}/${controller.controllerName}/${action}${id ? '/' + id : ''}"
        }

        /**
         * Each page is built here as inline HTML with no layout; the plugin renders GSP views
         * generated from its scaffolding templates, which an application can install and change.
         */
        private void page(String title, Closure body) {
            StringWriter out = new StringWriter()
            MarkupBuilder html = new MarkupBuilder(out)
            html.omitNullAttributes = true
            html.expandEmptyElements = true
            html.doubleQuotes = true
            html.html {
                head { delegate.title(title) }
                delegate.body {
                    h2(title)
                    ['message', 'error'].each { kind ->
                        if (controller.flash[kind]) {
                            div(class: kind, controller.flash[kind])
                        }
                    }
                    if ('list' in generated) {
                        p { a(href: link('list'), "${domainClass.naturalName} List") }
                    }
                    body(html)
                }
            }
            controller.render(text: out.toString(), contentType: 'text/html', encoding: 'UTF-8')
        }
    }
}
