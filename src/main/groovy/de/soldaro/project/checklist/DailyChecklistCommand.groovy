/*
 * Validatable command object carrying a day number, header and goals text.
 */
package de.soldaro.project.checklist

import grails.validation.Validateable

@Validateable
class DailyChecklistCommand {

	int day
	String header
	String goals

	static constraints = {
		day blank: false
	}
}
