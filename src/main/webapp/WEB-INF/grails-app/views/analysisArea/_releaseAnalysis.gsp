<div class="section">
    <h3>${analysis.releaseName} (${analysis.status})</h3>
    <table class="analysis">
        <g:each in="${['timeSpent', 'openDuration', 'totalTicketsIncluded', 'impedimentTicketsIncluded', 'logTicketsIncluded',
                       'standardTicketsIncluded', 'errbitErrorsNoticed', 'releaseBranchBuildTimes', 'rolloutDays', 'rolloutDates',
                       'deRollouts', 'frRollouts', 'usRollouts']}" var="figure">
            <tr><th><g:message code="analysis.label.${figure}"/></th><td class="${figure}">${analysis[figure]}</td></tr>
        </g:each>
    </table>
</div>
