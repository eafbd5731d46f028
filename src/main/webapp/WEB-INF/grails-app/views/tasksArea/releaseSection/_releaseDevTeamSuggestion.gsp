<p class="release-dev-team-suggestion">
    <g:message code="releaseTeam.suggestion" args="${[releaseTeam?.managerTeam, releaseTeam?.assistantTeam]}"/>
</p>
