/*
 * Carries one error's display data: link, message, code source, app, first and last notice dates,
 * occurrence count and a new flag.
 */
package de.soldaro.project.monitoring.errbitSection

import org.apache.commons.logging.Log
import org.apache.commons.logging.LogFactory

class ErrbitErrorViewModel {

    String link
    String codeSource
    String message
    Date firstNotice
    Date lastNotice
    String appName
    int count
    boolean isNew

    /**
     * Only link, message and the two notice dates are declared non-blank.
     */
    static constraints = {
        link(blank: false)
        message(blank: false)
        firstNotice(blank: false)
        lastNotice(blank: false)
    }

    private static Log log = LogFactory.getLog("de.soldaro.project.monitoring.errbitSection.ErrbitErrorViewModel")

}
