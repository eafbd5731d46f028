<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.tasks"/></title>
</head>
<body>
<h2><g:message code="area.tasks"/></h2>
<div id="releaseInformation">
    <g:if test="${releaseId}">
        <g:include controller="release" action="showReleaseInformation" params="[releaseId: releaseId]"/>
    </g:if>
    <g:else>
        <p><g:message code="release.none"/></p>
        <g:remoteLink controller="release" action="createReleaseTemplate" update="releaseInformation"><g:message code="release.create"/></g:remoteLink>
    </g:else>
</div>
</body>
</html>
