/*
 * Serves event listings by asking the events service for data and rendering it into view
 * templates. The index and date views build a model map, and the date view warns when it finds
 * nothing. showEvents routes a source string to one of three section renderers, and both server
 * kinds share one template.
 */
package de.soldaro.project.events

import de.soldaro.project.enums.EventSource

class EventsAreaController {

    EventsAreaService eventsAreaService

    def index() {
        Map model = [:]
        model.events = eventsAreaService.getAllEvents()

        [model: model]
    }

    def showEventsForDate(String date) {
        Map model = [:]
        model.events = eventsAreaService.getAllEventsInDate(date)

        // The message is set only when both the bambooSource and serverSource entries are empty or
        // missing, and the template renders either way.
        if((!model.events.bambooSource) &&
                (!model.events.serverSource)) {
            flash.message = "There is no event for the selected date"
        }

        render template: 'generalEventsView', model: [model: model]
    }

    def showEvents(String source) {
        if (!source) {
            flash.error = "Error in parameters"
            return render(template: '/main/errorNotification')
        }

        switch (source) {
            // Cases match the exact string form of each enum constant, so the source parameter
            // must equal it exactly, case included.
            case EventSource.BAMBOO.toString():
                return showBambooEvents()
            case EventSource.STAGE_SERVER.toString():
                return showStageServerEvents()
            case EventSource.PRODUCTION_SERVER.toString():
                return showProductionServerEvents()
            default:
                flash.error = "Source type no supported"
                return render(template: '/main/errorNotification')
        }
    }

    def showBambooEvents() {
        List bambooEvents = eventsAreaService.getAllBambooEvents()

        render template: 'bambooEventsSection', model: [bambooEvents: bambooEvents]
    }

    def showStageServerEvents() {
        List serverEvents = eventsAreaService.getAllStageServerEvents()

        render template: 'serverEventsSection', model: [serverEvents: serverEvents]
    }

    def showProductionServerEvents() {
        List serverEvents = eventsAreaService.getAllProductionServerEvents()

        render template: 'serverEventsSection', model: [serverEvents: serverEvents]
    }
}
