<div class="section">
    <h3><g:message code="section.monitoring.servers.title"/></h3>
    <h4><g:message code="monitoring.servers.stage.title"/></h4>
    <g:render template="/monitoringArea/stageServerStatus" model="[status: model.stage.status]"/>
    <h4><g:message code="monitoring.servers.production.title"/></h4>
    <g:if test="${flash.productionMessage}"><p class="error">${flash.productionMessage}</p></g:if>
    <table class="server-status">
        <tr><th><g:message code="monitoring.servers.label.country"/></th>
            <g:each in="${['cms', 'portal', 'tomcat1', 'tomcat2']}" var="server"><th><g:message code="monitoring.servers.label.${server}"/></th></g:each></tr>
        <g:each in="${model.production.status}" var="countryStatus">
            <tr><td>${countryStatus.key}</td>
                <g:each in="${['cms', 'portal', 'portal_tomcat_1', 'portal_tomcat_2']}" var="server">
                    <td><g:render template="/monitoringArea/showServerStatus" model="[status: countryStatus.value[server]]"/></td>
                </g:each></tr>
        </g:each>
    </table>
</div>
