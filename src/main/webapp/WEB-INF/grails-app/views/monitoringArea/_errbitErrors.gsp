<ul class="errbit-errors">
    <g:each in="${errors}" var="error">
        <li><g:if test="${error.isNew}"><strong><g:message code="monitoring.errbit.label.new"/></strong></g:if>
            <a href="${error.link}">${error.message}</a> ${error.appName} ${error.codeSource} &middot;
            <g:message code="monitoring.errbit.label.count"/> ${error.count} &middot;
            <g:message code="monitoring.errbit.label.lastNotice"/> <g:formatDate date="${error.lastNotice}" format="yyyy-MM-dd HH:mm"/></li>
    </g:each>
</ul>
