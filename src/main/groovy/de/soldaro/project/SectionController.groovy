package de.soldaro.project

/**
 * A controller that renders one section of an area page; the section tag includes its
 * createSection action.
 */
interface SectionController {
    def createSection()
}
