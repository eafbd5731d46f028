/*
 * Holds a checkpoint id and a daily checklist id as a validatable Grails command object.
 */
package de.soldaro.project.checklist

import grails.validation.Validateable

@Validateable
class CheckpointActionCommand {
  Long checkpointId
  Long dailyChecklistId

   static constraints = {
     checkpointId(blank: false)
     dailyChecklistId(blank: false)
  }
}
