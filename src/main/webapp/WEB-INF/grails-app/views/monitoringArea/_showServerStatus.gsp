<span class="server ${status?.status}">${status?.status}</span>
<g:if test="${status?.gitRevision}"><span class="revision">${status.gitRevision} (${status.gitBranch}, ${status.warBuildTime})</span></g:if>
