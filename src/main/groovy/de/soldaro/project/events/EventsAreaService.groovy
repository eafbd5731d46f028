/*
 * Reads Bamboo and server events through two injected data-access services and returns them either
 * as separate lists or as a map keyed bambooSource and serverSource. Server events can be narrowed
 * to stage or production by source, and the date variant fetches all events ordered by date, then
 * keeps only those from one calendar day.
 */
package de.soldaro.project.events

import de.soldaro.project.enums.EventSource
import de.soldaro.project.events.bamboo.BambooEventDataAccessService
import de.soldaro.project.events.servers.ServerEventDataAccessService

import org.apache.commons.lang.time.DateUtils

class EventsAreaService {

    BambooEventDataAccessService bambooEventDataAccessService
    ServerEventDataAccessService serverEventDataAccessService

    Map getAllEvents(){
        Map events = [:]
        events.bambooSource = bambooEventDataAccessService.findAllOrderedByDate()
        events.serverSource = serverEventDataAccessService.findAllOrderedByDate()
        events
    }

    List<BambooEvent> getAllBambooEvents(){
        bambooEventDataAccessService.findAllOrderedByDate()
    }

    List<ServerEvent> getAllStageServerEvents(){
        serverEventDataAccessService.findAllBySource(EventSource.STAGE_SERVER)
    }

    List<ServerEvent> getAllProductionServerEvents(){
        serverEventDataAccessService.findAllBySource(EventSource.PRODUCTION_SERVER)
    }


    def getAllEventsInDate(String date){
        Map events = [:]
        List bambooEvents = bambooEventDataAccessService.findAllOrderedByDate()
        List serverEvents = serverEventDataAccessService.findAllOrderedByDate()
        // The string is parsed by the java.util.Date(String) constructor, so its accepted formats
        // apply, and an unparseable string throws IllegalArgumentException before any filtering.
        events.bambooSource = getEventsInDate(bambooEvents, new Date(date))
        events.serverSource = getEventsInDate(serverEvents, new Date(date))
        events
    }

    // keeps only the events created on the same calendar day as the given date
    private List<Event> getEventsInDate(List<Event> events, Date date){
        List selectedEvents = []
        // Walking the list in order keeps the date ordering returned by the data-access services.
        events.each{ event ->
            if(DateUtils.isSameDay(event.dateCreated, date)) selectedEvents << event
        }
        selectedEvents
    }

}
