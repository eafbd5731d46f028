<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.analysis"/></title>
</head>
<body>
<h2><g:message code="area.analysis"/></h2>
<h3><g:message code="analysis.releases.open"/></h3>
<g:if test="${releases}">
    <ul class="releases">
        <g:each in="${releases}" var="release">
            <li><g:remoteLink action="showReleaseAnalysis" params="[releaseId: release.id]" update="release-analysis">${release.releaseName}</g:remoteLink>
                (<g:message code="analysis.release.opened"/> <g:formatDate date="${release.dateOpened}" format="yyyy-MM-dd"/>)</li>
        </g:each>
    </ul>
</g:if>
<g:else><p><g:message code="analysis.releases.none"/></p></g:else>
<div id="release-analysis"></div>
</body>
</html>
