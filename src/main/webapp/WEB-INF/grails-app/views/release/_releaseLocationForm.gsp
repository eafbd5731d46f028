<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<table class="release-location-form">
    <tr><td>${location?.countryType?.countryName}</td>
        <td><g:select name="status" from="${de.soldaro.project.enums.ReleaseLocationStatus.values()}" value="${location?.status}"/></td>
        <td><g:textField name="stableGitTag" value="${location?.stableGitTag}"/></td></tr>
</table>
