/*
 * Queries a Bamboo build server's REST API, at the server address read from application config, to
 * report on the main plan and its release branches. Every request goes through connect, which
 * fetches a URL with short timeouts and parses the reply as JSON. Any failure or empty reply
 * becomes null, so the public methods return null instead of throwing. Branch keys found by
 * release name feed getBranchInformation, which reads the latest result, probes the next build
 * number to catch a build in progress, then fetches that build's changes. A missing branch key
 * falls back to the main plan key when building links and URLs.
 */
package de.soldaro.project.monitoring.bambooSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.monitoring.MonitoringRequesterService

import grails.converters.JSON
import grails.util.Holders

import org.codehaus.groovy.grails.web.json.JSONElement

class BambooRequesterService extends MonitoringRequesterService {

    /**
     * Milliseconds; connect uses these as the connect and read limits of each request.
     */
    private static final Integer DEFAULT_CONNECTION_TIMEOUT = 500
    private static final Integer DEFAULT_READ_TIMEOUT = 2000

    private static final String MAIN_KEY = 'PORTAL-PORTALCORE'
    private static final String GENERAL_EXPAND_BRANCH = '/rest/api/latest/plan/' + MAIN_KEY + '/branch.json'
    private static final String LATEST_RESULT = '/rest/api/latest/result/'
    private static final String EXPAND_CHANGES = '?expand=changes.change'
    private static final String EXPAND_RESULT = '?expand=results.result'

    /**
     * Get the keys of all branches whose short name contains the release name
     * @param releaseName
     * @return
     */
    List<String> getReleaseBranchKeys(String releaseName) {
        String expandBranchUrl = Holders.config.external.service.bamboo.server + GENERAL_EXPAND_BRANCH
        JSONElement data = this.connect(expandBranchUrl)
        if (!data) {
            return null
        }
        // This is a substring match, so one release name can give several keys. A reply without
        // branches gives null through safe navigation, and a name that matches nothing gives an
        // empty list.
        List<String> keys = data?.branches?.branch?.findAll({ it.shortName.contains(releaseName) })?.key
        return keys
    }

    /**
     * Get the key for the given branch by the releasename
     * @param releaseName
     * @return
     */
    String getReleaseBranchKey(String releaseName) {
        String expandBranchUrl = Holders.config.external.service.bamboo.server + GENERAL_EXPAND_BRANCH
        JSONElement data = this.connect(expandBranchUrl)
        if (!data) {
            return null
        }
        // Unlike getReleaseBranchKeys, this needs an exact name; the first match wins and no match
        // gives null.
        String key = data?.branches?.branch?.find({it.shortName == releaseName})?.key
        return key
    }

    /**
     * Get url to trunk page or for the release branchpage on bamboo
     * @param releaseBranchKey
     * @return
     */
    String getJobMainLink(String releaseBranchKey) {
        // A null or empty key links to the main plan page instead.
        String key = releaseBranchKey ? releaseBranchKey : MAIN_KEY
        String link = Holders.config.external.service.bamboo.server + '/browse/' + key
        return link
    }

    /**
     * Get the information for a specific branch
     * @param releaseBranchKey
     * @return
     */
    Map getBranchInformation(String releaseBranchKey) {

        // 1. get last build (completed)
        String url = this.getBranchLastResultsUrl(releaseBranchKey)
        JSONElement data = this.connect(url)
        if (!data) {
            return null
        }
        // A branch with no results yields null rather than failing on first().
        if (!data.results.result) {
            return null
        }
        // The first listed result is taken as the latest completed build.
        JSONElement lastBuild = data.results.result.first()

        // 2. get last build in progress
        JSONElement buildInProgressData = this.getBuildInProgressData(releaseBranchKey, lastBuild.number)
        // If build 42 answers after completed build 41, it is shown instead, so status and
        // progress describe the running build.
        if (buildInProgressData) {
            lastBuild = buildInProgressData
        }

        // 3. get last changes found in last build
        String lastChangesUrl = this.getBranchLastChangesUrl(releaseBranchKey, lastBuild.number)
        Map info = [:]
        info.changes = this.getLastChanges(lastChangesUrl)
        info.status = lastBuild.state
        info.name = lastBuild.plan.shortName
        info.buildCompletedTime = lastBuild.prettyBuildCompletedTime
        info.failedTestCount = lastBuild.failedTestCount
        // Only a running build carries progress, hence the safe navigation.
        info.percentageCompleted = lastBuild.progress?.percentageCompletedPretty
        return info
    }

    /**
     * Get all changes for the given changes url
     * @param lastChangesUrl
     * @return
     */
    List<String> getLastChanges(String lastChangesUrl) {
        JSONElement data = this.connect(lastChangesUrl)
        if (!data) {
            return null
        }
        List changesJSON = data.changes.change
        List changes = []
        // Each change becomes one "comment by author" string; a reply with no changes leaves an
        // empty list.
        changesJSON.each { it ->
            String comment = it.comment
            String author = it.author
            changes << "${comment} by ${author}"
        }
        return changes
    }

    /**
     * Connects to the given url; tries to convert the result into JSON
     * @param url
     * @return
     */
    private JSONElement connect(String url) {
        // A null or empty URL returns null without making a request.
        if (!url) {
            return null
        }
        try {
            String text = url.toURL().getText(connectTimeout: DEFAULT_CONNECTION_TIMEOUT, readTimeout: DEFAULT_READ_TIMEOUT)
            JSONElement data = JSON.parse(text)
            return data
        } catch (Exception e) {
            log.warn('Error while getting information from url', e)
            return null
        }
    }

    /**
     * Get url for getting the results for the given branch
     * @param branchKey
     * @param buildNumber appended to the branch key after a '-'; empty by default
     * @return
     */
    private String getBranchLastResultsUrl(String branchKey, String buildNumber = '') {
        String key = branchKey ? branchKey : MAIN_KEY
        // For example, key K and build number '42' give server +
        // /rest/api/latest/result/K-42.json?expand=results.result.
        String url = Holders.config.external.service.bamboo.server + LATEST_RESULT + key + '-' + buildNumber + '.json' + EXPAND_RESULT
        return url
    }

    /**
     * Get url for getting the changes for the given branch
     * @param branchKey
     * @param buildNumber needs a number
     * @return
     */
    private String getBranchLastChangesUrl(String branchKey, int buildNumber) {
        String key = branchKey ? branchKey : MAIN_KEY
        String url = Holders.config.external.service.bamboo.server + LATEST_RESULT + key + '-' + buildNumber.toString() + '.json' + EXPAND_CHANGES
        return url
    }

    // Not implemented; always returns null
    List<String> getBranchErrors() {
        return null
    }

    /**
     * Get data for current build that is in progress (urls differs from last completed build)
     * @param branchKey
     * @param lastBuildNumber
     * @return
     */
    private JSONElement getBuildInProgressData(String branchKey, int lastBuildNumber) {
        // Asks for the build after the latest completed one, because a running build is not yet
        // listed among the completed results.
        String nextBuildUrl = this.getBranchLastResultsUrl(branchKey, (lastBuildNumber + 1).toString())
        JSONElement newData = this.connect(nextBuildUrl)
        return newData
    }

    String getBambooLinkForStage(CountryType countryType) {
        String key = countryType.getStageBambooKey()
        // Without this check, a stage with no key would get the main plan link through
        // getJobMainLink's fallback.
        if (!key) {
            return null
        }
        return this.getJobMainLink(key)
    }
}
