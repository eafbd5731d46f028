<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<table class="release-team-form">
    <g:each in="${['manager', 'assistant', 'opsRepresentant', 'qaRepresentant']}" var="role">
        <tr><td><g:message code="releaseTeam.${role}"/></td><td><g:textField name="${role}" value="${releaseTeam?."$role"}"/></td></tr>
    </g:each>
    <g:each in="${['managerTeam', 'assistantTeam']}" var="team">
        <tr><td><g:message code="releaseTeam.${team}"/></td>
            <td><g:select name="${team}" from="${de.soldaro.project.enums.DevelopmentTeam.values()}" value="${releaseTeam?."$team"}" noSelection="['': '']"/></td></tr>
    </g:each>
</table>
<g:submitToRemote value="${message(code: 'releaseTeam.suggest')}" url="[controller: 'releaseTeam', action: 'suggestNextReleaseDevTeams']" update="release-dev-team-suggestion"/>
<div id="release-dev-team-suggestion"></div>
