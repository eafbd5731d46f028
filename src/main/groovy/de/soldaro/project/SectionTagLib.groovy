/*
 * Defines a GSP tag that renders the createSection action of the controller named by the name
 * attribute.
 */
package de.soldaro.project

import org.apache.commons.lang.Validate

class SectionTagLib {
    static namespace = 'ns_section'

	/**
	 * Throws IllegalArgumentException when name is null or empty, before anything is written to
	 * out.
	 */
	def section = { attrs ->
        Validate.notEmpty((String) attrs?.name, 'Attribute name must be not empty string')
        out << g.include([controller:attrs.name, action:'createSection'])
    }

}
