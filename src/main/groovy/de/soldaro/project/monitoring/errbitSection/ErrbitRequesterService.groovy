/*
 * Fetches unresolved problems from an Errbit server's problems API and turns them into view
 * models. A session cookie for each server URL comes from the authentication service on first use
 * and is cached. An exception from connect clears that cookie, so the next call logs in again.
 * connect reads the response text with the cookie and parses it as a JSON array.
 */
package de.soldaro.project.monitoring.errbitSection

import de.soldaro.project.monitoring.MonitoringRequesterService

import java.text.ParseException
import java.text.SimpleDateFormat

import org.codehaus.groovy.grails.web.json.JSONArray
import org.codehaus.groovy.grails.web.json.JSONElement

class ErrbitRequesterService extends MonitoringRequesterService {

	ErrbitAuthenticationService errbitAuthenticationService

	private static final String API_PROBLEMS = '/api/v1/problems'

	/**
	 * Keyed by server URL; a null or empty entry means no valid session.
	 */
	private Map sessionCookies = [:]

	private String getCookie(String serverUrl) {
		if(!sessionCookies?.getAt(serverUrl)) {
			String cookie = errbitAuthenticationService.login(serverUrl)
			sessionCookies."${serverUrl}" = cookie
		}

		return sessionCookies?.getAt(serverUrl)
	}

	/**
	 * Gets the list of unresolved errors/exceptions.
	 *
	 * @return List of errors/exceptions
	 */
	List<ErrbitErrorViewModel> getErrors(String serverUrl) {
		String url = serverUrl + API_PROBLEMS

		JSONElement data = null
		try {
			// a failed sign-in, such as to an Errbit that cannot be reached, ends here too
			data = connect(url, getCookie(serverUrl))
		} catch (Exception e) {
			log.warn("Error while trying to access Errbit API", e)
			// Clearing the entry makes getCookie log in again on the next call.
			sessionCookies."${serverUrl}" = null
			return null
		}

		// Empty or unparsable data returns null, while data holding only resolved problems returns
		// an empty list.
		if (!data) {
			return null
		}

		List errors = []
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

		data.each { jsonError ->
			if (!jsonError.resolved) {
				// Also used as the message when the problem has none.
				String link = "${serverUrl}/apps/${jsonError.app_id}/problems/${jsonError._id}"
				ErrbitErrorViewModel error = new ErrbitErrorViewModel(
						link: link,
						codeSource: jsonError.where,
						message: jsonError.message ? jsonError.message.replaceAll("\"", "'") : link,
						count: jsonError.notices_count,
						appName: jsonError.app_name
				)

				try {
					// An offset such as +01:00 is cut off before parsing, so the time is read in
					// the JVM default zone.
					Date firstNotice = jsonError.first_notice_at ? simpleDateFormat.parse(jsonError.first_notice_at.replaceAll("\\+.*", "")) : null
					error.firstNotice = firstNotice
				} catch (ParseException e) {
					// A bad date leaves the field null but the error is still listed.
					log.warn("Error while parsing error first notice date", e)
				}

				try {
					Date lastNotice = jsonError.last_notice_at ? simpleDateFormat.parse(jsonError.last_notice_at.replaceAll("\\+.*", "")) : null
					error.lastNotice = lastNotice
				} catch (ParseException e) {
					log.warn("Error while parsing error last notice date", e)
				}

				errors << error
			}
		}

		return errors
	}

	/**
	 * Connects to the API and gets the data.
	 *
	 * @param url URL to access
	 * @param cookie cookie to send
	 *
	 * @return JSON data
	 */
	JSONElement connect(String url, String cookie) {
		if (!url) {
			return null
		}
		String text = errbitAuthenticationService.getTextWithCookie(url, cookie, 'utf-8')

		JSONElement data
		try {
			data = new JSONArray(text)
		} catch (Exception e) {
			// A reply that is no JSON list of problems, such as the sign-in page for a session that
			// has run out, reaches getErrors, which clears the cookie so the next call logs in again.
			log.warn("Error parsing the data from Errbit", e)
			throw e
		}

		return data
	}
}
