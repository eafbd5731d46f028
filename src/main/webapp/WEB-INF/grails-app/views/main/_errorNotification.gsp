<g:if test="${flash.error}"><div class="error">${flash.error}</div></g:if>
