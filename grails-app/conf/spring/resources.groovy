// Beans that are not Grails artefacts.

import de.soldaro.project.tasks.releaseSection.ReleaseFactory

beans = {
    releaseFactory(ReleaseFactory) { bean ->
        bean.autowire = 'byName'
    }
}
