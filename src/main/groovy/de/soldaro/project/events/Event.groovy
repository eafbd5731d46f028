/*
 * Grails domain entity for something that happened on a monitored system; subclasses are stored
 * in the same table and each tells its own alert message.
 */
package de.soldaro.project.events

import de.soldaro.project.enums.EventSource
import grails.persistence.Entity

@Entity
class Event {

    EventSource source
    Date dateCreated

    String getAlertMessage() {
        "${source} event at ${dateCreated}"
    }
}
