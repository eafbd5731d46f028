<g:render template="/main/errorNotification"/>
<g:render template="/main/messageNotification"/>
<g:if test="${tickets}">
    <table class="tickets">
        <tr><th><g:message code="jira.ticket.key"/></th><th><g:message code="jira.ticket.summary"/></th><th><g:message code="jira.ticket.type"/></th>
            <th><g:message code="jira.ticket.assignee"/></th><th><g:message code="jira.ticket.open"/></th></tr>
        <g:each in="${tickets}" var="ticket">
            <tr><td><a href="${ticket.link}">${ticket.key}</a></td><td>${ticket.name}</td><td>${ticket.type}</td><td>${ticket.assignee}</td><td>${ticket.openDuration}</td></tr>
        </g:each>
    </table>
</g:if>
